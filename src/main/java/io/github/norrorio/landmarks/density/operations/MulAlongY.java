/*
 * Multiplies the values of a density function over a vertical column of whole-number heights at
 * the caller's horizontal position, with the column's ends given by density functions. Both bounds
 * are left open, and the visitor rebuilds the node from its three visited children.
 */
package io.github.norrorio.landmarks.density.operations;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record MulAlongY(
        DensityFunction argument, DensityFunction minY, DensityFunction maxY
) implements DensityFunction {
    public static final MapCodec<MulAlongY> CODEC = RecordCodecBuilder.mapCodec(instance -> {
        return instance.group(
                DensityFunction.f_208218_.fieldOf("argument").forGetter(MulAlongY::argument),
                DensityFunction.f_208218_.fieldOf("min_y").forGetter(MulAlongY::minY),
                DensityFunction.f_208218_.fieldOf("max_y").forGetter(MulAlongY::maxY)
        ).apply(instance, MulAlongY::new);
    });
    public static final KeyDispatchDataCodec<MulAlongY> CODEC_HOLDER = KeyDispatchDataCodec.m_216238_(
            CODEC
    );

    @Override
    public double m_207386_(FunctionContext pos) {
        // The product starts at 1.0, so an empty column, where max_y truncates below min_y, yields
        // 1.0.
        double product = 1.0;
        // The ends are truncated, and the upper end is evaluated again on each pass; an argument
        // of 2.0 sampled at heights 0 to 2 gives 2 × 2 × 2 = 8.0.
        for (int y = (int) minY.m_207386_(pos); y <= (int) maxY.m_207386_(pos); y++) {
            product *= argument.m_207386_(new DensityFunction.SinglePointContext(pos.m_207115_(), y, pos.m_207113_()));
        }
        return product;
    }

    @Override
    public void m_207362_(double[] densities, ContextProvider applier) {
        applier.m_207207_(densities, this);
    }

    @Override
    public DensityFunction m_207456_(Visitor visitor) {
        return visitor.m_214017_(new MulAlongY(
                this.argument.m_207456_(visitor), this.minY.m_207456_(visitor), this.maxY.m_207456_(visitor)
        ));
    }

    /**
     * Both bounds are unbounded because the number of factors and their signs vary, so no finite
     * limit on the product follows from the argument's range.
     */
    @Override
    public double m_207402_() {
        return Double.NEGATIVE_INFINITY;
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
