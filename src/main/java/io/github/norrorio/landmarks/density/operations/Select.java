/*
 * Chooses between two density functions at each position by the sign of a third, and evaluates
 * only the chosen branch. The bounds are the union of both branches' ranges, since the condition's
 * range is not consulted.
 */
package io.github.norrorio.landmarks.density.operations;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.KeyDispatchDataCodec;
import net.minecraft.world.level.levelgen.DensityFunction;

public record Select(
        DensityFunction condition, DensityFunction argument1, DensityFunction argument2
) implements DensityFunction {
    public static final MapCodec<Select> CODEC = RecordCodecBuilder.mapCodec(instance -> {
        return instance.group(
                DensityFunction.f_208218_.fieldOf("condition").forGetter(Select::condition),
                DensityFunction.f_208218_.fieldOf("argument1").forGetter(Select::argument1),
                DensityFunction.f_208218_.fieldOf("argument2").forGetter(Select::argument2)
        ).apply(instance, Select::new);
    });
    public static final KeyDispatchDataCodec<Select> CODEC_HOLDER = KeyDispatchDataCodec.m_216238_(
            CODEC
    );

    @Override
    public double m_207386_(FunctionContext pos) {
        // A condition of exactly 0 counts as non-negative and picks argument1; only a negative
        // condition picks argument2.
        return this.condition.m_207386_(pos) >= 0 ? argument1.m_207386_(pos) : argument2.m_207386_(pos);
    }

    @Override
    public void m_207362_(double[] densities, ContextProvider applier) {
        applier.m_207207_(densities, this);
    }

    @Override
    public DensityFunction m_207456_(Visitor visitor) {
        // The children follow the constructor's order: condition, then argument1, then argument2.
        return visitor.m_214017_(new Select(
                this.condition.m_207456_(visitor), this.argument1.m_207456_(visitor),
                this.argument2.m_207456_(visitor)
        ));
    }

    @Override
    public double m_207402_() {
        // Argument ranges [0, 1] and [-5, 2] give bounds [-5, 2], even if the condition would only
        // ever pick one branch.
        return Math.min(argument1.m_207402_(), argument2.m_207402_());
    }

    @Override
    public double m_207401_() {
        return Math.max(argument1.m_207401_(), argument2.m_207401_());
    }

    @Override
    public KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
        return CODEC_HOLDER;
    }
}
