/*
 * Yields a single constant at every position regardless of the context, with that constant chosen
 * through create on a new instance. The reported range stays at plus or minus 3.0E7, independent
 * of the value.
 */
package io.github.norrorio.landmarks.density.feature.constants;

import com.mojang.serialization.MapCodec;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public class FeatureOriginZ implements DensityFunction.SimpleFunction {
    public static final MapCodec<FeatureOriginZ> CODEC = MapCodec.unit(new FeatureOriginZ());
    public static final KeyDispatchDataCodec<FeatureOriginZ> CODEC_HOLDER = KeyDispatchDataCodec.m_216238_(
            CODEC
    );
    private double value = 0;

    /**
     * Works as a factory: it neither reads nor changes the receiver's own value, and the returned
     * instance is separate from the shared one the codec decodes to.
     */
    public FeatureOriginZ create(double value) {
        var copy = new FeatureOriginZ();
        copy.value = value;
        return copy;
    }

    @Override
    public double m_207386_(FunctionContext pos) {
        return value;
    }

    @Override
    public double m_207402_() {
        return -3.0E7;
    }

    @Override
    public double m_207401_() {
        return 3.0E7;
    }

    @Override
    public KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC_HOLDER;
    }
}
