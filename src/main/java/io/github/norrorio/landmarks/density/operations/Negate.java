/*
 * Flips the sign of another density function at each position, and swaps and negates the
 * argument's bounds so they still enclose the result.
 */
package io.github.norrorio.landmarks.density.operations;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record Negate(DensityFunction argument) implements DensityFunction {
    public static final MapCodec<Negate> CODEC = RecordCodecBuilder.mapCodec(instance -> {
        return instance.group(
                DensityFunction.f_208218_.fieldOf("argument").forGetter(Negate::argument)
        ).apply(instance, Negate::new);
    });
    public static final KeyDispatchDataCodec<Negate> CODEC_HOLDER = KeyDispatchDataCodec.m_216238_(
            CODEC
    );

    @Override
    public double m_207386_(FunctionContext pos) {
        return -this.argument.m_207386_(pos);
    }

    @Override
    public double m_207402_() {
        // The lowest negated value comes from the argument's highest: range [-1, 3] gives lower
        // bound -3 and, in the next method, upper bound 1.
        return -this.argument.m_207401_();
    }

    @Override
    public double m_207401_() {
        return -this.argument.m_207402_();
    }

    @Override
    public void m_207362_(double[] densities, ContextProvider applier) {
        applier.m_207207_(densities, this);
    }

    @Override
    public DensityFunction m_207456_(Visitor visitor) {
        // The argument is visited before the rebuilt node is passed to the visitor, so the visitor
        // sees the already-transformed argument.
        return visitor.m_214017_(
                new Negate(
                        argument.m_207456_(visitor)
                )
        );
    }

    @Override
    public KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC_HOLDER;
    }
}
