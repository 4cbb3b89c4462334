/*
 * Samples an input density function at a displaced position, where each axis offset is an optional
 * density function rounded to a whole number. The offsets are evaluated at the original position,
 * not the shifted one, and absent offsets add nothing. The bounds come straight from the input,
 * because only the sampling point moves.
 */
package io.github.norrorio.landmarks.density.operations;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record Shift(
        DensityFunction input, Optional<DensityFunction> xShift, Optional<DensityFunction> yShift,
        Optional<DensityFunction> zShift
) implements DensityFunction {
    public static final MapCodec<Shift> CODEC = RecordCodecBuilder.mapCodec(instance -> {
        // optionalFieldOf yields an empty Optional when the key is absent, so any subset of the
        // three shifts may be given.
        return instance.group(
                DensityFunction.f_208218_.fieldOf("input").forGetter(Shift::input),
                DensityFunction.f_208218_.optionalFieldOf("x_shift").forGetter(Shift::xShift),
                DensityFunction.f_208218_.optionalFieldOf("y_shift").forGetter(Shift::yShift),
                DensityFunction.f_208218_.optionalFieldOf("z_shift").forGetter(Shift::zShift)
        ).apply(instance, Shift::new);
    });
    public static final KeyDispatchDataCodec<Shift> CODEC_HOLDER = KeyDispatchDataCodec.m_216238_(
            CODEC
    );

    @Override
    public double m_207386_(FunctionContext pos) {
        // Math.round rounds halves upward: offset 2.5 becomes 3 and -2.5 becomes -2, so a pos with
        // first coordinate 10 and x_shift 2.5 samples at 13.
        return this.input.m_207386_(new DensityFunction.SinglePointContext(
                pos.m_207115_() + xShift.map(f -> (int) Math.round(f.m_207386_(pos))).orElse(0),
                pos.m_207114_() + yShift.map(f -> (int) Math.round(f.m_207386_(pos))).orElse(0),
                pos.m_207113_() + zShift.map(f -> (int) Math.round(f.m_207386_(pos))).orElse(0)
        ));
    }

    @Override
    public void m_207362_(double[] densities, ContextProvider applier) {
        applier.m_207207_(densities, this);
    }

    @Override
    public DensityFunction m_207456_(Visitor visitor) {
        // Mapping each Optional keeps an absent shift absent after visiting.
        return visitor.m_214017_(new Shift(
                this.input.m_207456_(visitor), this.xShift.map(d -> d.m_207456_(visitor)),
                this.yShift.map(d -> d.m_207456_(visitor)),
                this.zShift.map(d -> d.m_207456_(visitor))
        ));
    }

    @Override
    public double m_207402_() {
        return this.input.m_207402_();
    }

    @Override
    public double m_207401_() {
        return this.input.m_207401_();
    }

    @Override
    public KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC_HOLDER;
    }
}
