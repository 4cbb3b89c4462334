/*
 * Returns the reciprocal of another density function at each position, with bounds derived from
 * the argument's range. When that range lies wholly on one side of zero, its ends swap under the
 * reciprocal; otherwise both bounds open to infinity.
 */
package io.github.norrorio.landmarks.density.operations;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record Invert(DensityFunction argument) implements DensityFunction {
    public static final MapCodec<Invert> CODEC = RecordCodecBuilder.mapCodec(instance -> {
        return instance.group(
                DensityFunction.f_208218_.fieldOf("argument").forGetter(Invert::argument)
        ).apply(instance, Invert::new);
    });
    public static final KeyDispatchDataCodec<Invert> CODEC_HOLDER = KeyDispatchDataCodec.m_216238_(
            CODEC
    );

    @Override
    public double m_207386_(FunctionContext pos) {
        // A zero argument gives an infinite result under Java double division rather than an
        // exception.
        return 1.0 / this.argument.m_207386_(pos);
    }

    @Override
    public double m_207402_() {
        // A positive range [2, 4] gives 1/4 = 0.25, and a negative range [-4, -2] gives 1/-2 =
        // -0.5; a range touching or crossing zero falls through to negative infinity.
        return this.argument.m_207402_() > 0.0
                ? 1.0 / this.argument.m_207401_()
                : this.argument.m_207401_() < 0.0
                ? 1.0 / this.argument.m_207401_()
                : Double.NEGATIVE_INFINITY;
    }

    @Override
    public double m_207401_() {
        // The same cases mirrored: [2, 4] gives 1/2 = 0.5 and [-4, -2] gives 1/-4 = -0.25, while a
        // range touching or crossing zero gives positive infinity.
        return this.argument.m_207402_() > 0.0
                ? 1.0 / this.argument.m_207402_()
                : this.argument.m_207401_() < 0.0
                ? 1.0 / this.argument.m_207402_()
                : Double.POSITIVE_INFINITY;
    }

    @Override
    public void m_207362_(double[] densities, ContextProvider applier) {
        applier.m_207207_(densities, this);
    }

    @Override
    public DensityFunction m_207456_(Visitor visitor) {
        return visitor.m_214017_(
                new Invert(
                        argument.m_207456_(visitor)
                )
        );
    }

    @Override
    public KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC_HOLDER;
    }
}
