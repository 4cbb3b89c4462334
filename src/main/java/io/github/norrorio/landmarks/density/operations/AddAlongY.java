/*
 * Sums a density function over a vertical column of whole-number heights at the caller's
 * horizontal position, and the column's ends are themselves density functions. Evaluation walks
 * the heights one at a time. The visitor path rebuilds the node from its visited children, and the
 * lower bound follows from the sign of the argument's lower bound.
 */
package io.github.norrorio.landmarks.density.operations;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record AddAlongY(
        DensityFunction argument, DensityFunction minY, DensityFunction maxY
) implements DensityFunction {
    public static final MapCodec<AddAlongY> CODEC = RecordCodecBuilder.mapCodec(instance -> {
        return instance.group(
                DensityFunction.f_208218_.fieldOf("argument").forGetter(AddAlongY::argument),
                DensityFunction.f_208218_.fieldOf("min_y").forGetter(AddAlongY::minY),
                DensityFunction.f_208218_.fieldOf("max_y").forGetter(AddAlongY::maxY)
        ).apply(instance, AddAlongY::new);
    });
    public static final KeyDispatchDataCodec<AddAlongY> CODEC_HOLDER = KeyDispatchDataCodec.m_216238_(
            CODEC
    );

    @Override
    public double m_207386_(FunctionContext pos) {
        double sum = 0.0;
        // Both ends are evaluated at the original pos and truncated toward zero, and the condition
        // evaluates the upper end again on every pass. With min_y 1.9 and max_y 4.2 the heights
        // are 1 to 4, giving four samples, while a min above the max gives 0.
        for (int y = (int) minY.m_207386_(pos); y <= (int) maxY.m_207386_(pos); y++) {
            // Keeps pos's first and third coordinates and replaces only the middle one with y.
            sum += argument.m_207386_(new DensityFunction.SinglePointContext(pos.m_207115_(), y, pos.m_207113_()));
        }
        return sum;
    }

    @Override
    public void m_207362_(double[] densities, ContextProvider applier) {
        applier.m_207207_(densities, this);
    }

    @Override
    public DensityFunction m_207456_(Visitor visitor) {
        return visitor.m_214017_(new AddAlongY(
                this.argument.m_207456_(visitor), this.minY.m_207456_(visitor), this.maxY.m_207456_(visitor)
        ));
    }

    /**
     * Zero covers the empty range and sums of non-negative terms. An argument that can be negative
     * leaves the minimum unbounded, as the maximum is, because the count of terms is unknown.
     */
    @Override
    public double m_207402_() {
        return this.argument.m_207402_() < 0.0 ? Double.NEGATIVE_INFINITY : 0.0;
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
