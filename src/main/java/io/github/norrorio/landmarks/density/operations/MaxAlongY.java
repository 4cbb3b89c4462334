/*
 * Takes the largest value of a density function over a vertical column of whole-number heights at
 * the caller's horizontal position, with the column's ends given by density functions. The lower
 * bound is negative infinity, and the upper bound is the argument's own upper bound.
 */
package io.github.norrorio.landmarks.density.operations;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record MaxAlongY(
        DensityFunction argument, DensityFunction minY, DensityFunction maxY
) implements DensityFunction {
    public static final MapCodec<MaxAlongY> CODEC = RecordCodecBuilder.mapCodec(instance -> {
        return instance.group(
                DensityFunction.f_208218_.fieldOf("argument").forGetter(MaxAlongY::argument),
                DensityFunction.f_208218_.fieldOf("min_y").forGetter(MaxAlongY::minY),
                DensityFunction.f_208218_.fieldOf("max_y").forGetter(MaxAlongY::maxY)
        ).apply(instance, MaxAlongY::new);
    });
    public static final KeyDispatchDataCodec<MaxAlongY> CODEC_HOLDER = KeyDispatchDataCodec.m_216238_(
            CODEC
    );

    @Override
    public double m_207386_(FunctionContext pos) {
        // Starting at negative infinity lets the first sample win, and it is also the result when
        // the column is empty, which is why the lower bound must be negative infinity.
        var max = Double.NEGATIVE_INFINITY;
        // The ends are truncated toward zero, and the upper end is evaluated again on each pass;
        // min_y -2.7 and max_y 1.5 give heights -2 to 1, four samples.
        for (int y = (int) minY.m_207386_(pos); y <= (int) maxY.m_207386_(pos); y++) {
            max = Math.max(max, argument.m_207386_(new SinglePointContext(pos.m_207115_(),
                    y, pos.m_207113_())));
        }
        return max;
    }

    @Override
    public void m_207362_(double[] densities, ContextProvider applier) {
        applier.m_207207_(densities, this);
    }

    @Override
    public DensityFunction m_207456_(Visitor visitor) {
        return visitor.m_214017_(new MaxAlongY(
                this.argument.m_207456_(visitor), this.minY.m_207456_(visitor), this.maxY.m_207456_(visitor)
        ));
    }

    @Override
    public double m_207402_() {
        return Double.NEGATIVE_INFINITY;
    }

    @Override
    public double m_207401_() {
        return this.argument.m_207401_();
    }

    @Override
    public KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC_HOLDER;
    }
}
