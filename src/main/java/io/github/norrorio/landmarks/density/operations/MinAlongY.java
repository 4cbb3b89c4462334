/*
 * Takes the smallest value of a density function over a vertical column of whole-number heights at
 * the caller's horizontal position, with the column's ends given by density functions. The lower
 * bound is the argument's own lower bound, and the upper bound is positive infinity.
 */
package io.github.norrorio.landmarks.density.operations;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record MinAlongY(
        DensityFunction argument, DensityFunction minY, DensityFunction maxY
) implements DensityFunction {
    public static final MapCodec<MinAlongY> CODEC = RecordCodecBuilder.mapCodec(instance -> {
        return instance.group(
                DensityFunction.f_208218_.fieldOf("argument").forGetter(MinAlongY::argument),
                DensityFunction.f_208218_.fieldOf("min_y").forGetter(MinAlongY::minY),
                DensityFunction.f_208218_.fieldOf("max_y").forGetter(MinAlongY::maxY)
        ).apply(instance, MinAlongY::new);
    });
    public static final KeyDispatchDataCodec<MinAlongY> CODEC_HOLDER = KeyDispatchDataCodec.m_216238_(
            CODEC
    );

    @Override
    public double m_207386_(FunctionContext pos) {
        // Starting at positive infinity lets the first sample win, and it is also the result for
        // an empty column, which is why the upper bound must be positive infinity.
        var min = Double.POSITIVE_INFINITY;
        // min_y 0.4 and max_y 3.9 truncate to heights 0 to 3; a NaN sample stays as the result,
        // since Math.min propagates NaN.
        for (int y = (int) minY.m_207386_(pos); y <= (int) maxY.m_207386_(pos); y++) {
            min = Math.min(min, argument.m_207386_(new SinglePointContext(pos.m_207115_(),
                    y, pos.m_207113_())));
        }
        return min;
    }

    @Override
    public void m_207362_(double[] densities, ContextProvider applier) {
        applier.m_207207_(densities, this);
    }

    @Override
    public DensityFunction m_207456_(Visitor visitor) {
        return visitor.m_214017_(new MinAlongY(
                this.argument.m_207456_(visitor), this.minY.m_207456_(visitor), this.maxY.m_207456_(visitor)
        ));
    }

    @Override
    public double m_207402_() {
        return this.argument.m_207402_();
    }

    @Override
    public double m_207401_() {
        return Double.POSITIVE_INFINITY;
    }

    @Override
    public KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC_HOLDER;
    }
}
