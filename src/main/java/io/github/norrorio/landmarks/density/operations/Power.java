/*
 * Raises one density function to the power of another at each position using Math.pow, and reports
 * bounds taken from the four pairings of the two arguments' range ends. Both arguments are
 * evaluated at the same position, and the visitor rebuilds the node from both visited children.
 */
package io.github.norrorio.landmarks.density.operations;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record Power(DensityFunction argument1, DensityFunction argument2) implements DensityFunction {
    public static final MapCodec<Power> CODEC = RecordCodecBuilder.mapCodec(instance -> {
        return instance.group(
                DensityFunction.f_208218_.fieldOf("argument1").forGetter(Power::argument1),
                DensityFunction.f_208218_.fieldOf("argument2").forGetter(Power::argument2)
        ).apply(instance, Power::new);
    });
    public static final KeyDispatchDataCodec<Power> CODEC_HOLDER = KeyDispatchDataCodec.m_216238_(
            CODEC
    );

    @Override
    public double m_207386_(FunctionContext pos) {
        // Math.pow rules apply: a negative base with a non-integer exponent gives NaN, and any
        // base to the power 0 gives 1.
        return Math.pow(argument1.m_207386_(pos), argument2.m_207386_(pos));
    }

    @Override
    public void m_207362_(double[] densities, ContextProvider applier) {
        applier.m_207207_(densities, this);
    }

    @Override
    public DensityFunction m_207456_(Visitor visitor) {
        return visitor.m_214017_(new Power(
                this.argument1.m_207456_(visitor), this.argument2.m_207456_(visitor)
        ));
    }

    @Override
    public double m_207402_() {
        // Bases [2, 3] with exponents [1, 2] give corners 2, 4, 3 and 9, so the lower bound is 2
        // and the upper is 9; a NaN corner makes the result NaN, because Math.min propagates it.
        return Math.min(Math.min(Math.pow(argument1.m_207402_(), argument2.m_207402_()),
                        Math.pow(argument1.m_207402_(), argument2.m_207401_())),
                Math.min(Math.pow(argument1.m_207401_(), argument2.m_207402_()),
                        Math.pow(argument1.m_207401_(), argument2.m_207401_())));
    }

    @Override
    public double m_207401_() {
        return Math.max(Math.max(Math.pow(argument1.m_207402_(), argument2.m_207402_()),
                        Math.pow(argument1.m_207402_(), argument2.m_207401_())),
                Math.max(Math.pow(argument1.m_207401_(), argument2.m_207402_()),
                        Math.pow(argument1.m_207401_(), argument2.m_207401_())));
    }

    @Override
    public KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC_HOLDER;
    }
}
