/*
 * The constructor, which the host runs once when it loads the mod, fills a DeferredRegister with
 * eleven name-to-codec suppliers. The register is tied to the density-function-type registry
 * (Registry.f_211075_) and the mod id. It is then attached to the mod event bus, which is the step
 * that moves the entries into the registry.
 */
package io.github.norrorio.landmarks;

import com.mojang.serialization.Codec;

import io.github.norrorio.landmarks.density.feature.constants.FeatureMaxX;
import io.github.norrorio.landmarks.density.feature.constants.FeatureOriginZ;
import io.github.norrorio.landmarks.density.operations.AddAlongY;
import io.github.norrorio.landmarks.density.operations.Invert;
import io.github.norrorio.landmarks.density.operations.MaxAlongY;
import io.github.norrorio.landmarks.density.operations.MinAlongY;
import io.github.norrorio.landmarks.density.operations.MulAlongY;
import io.github.norrorio.landmarks.density.operations.Negate;
import io.github.norrorio.landmarks.density.operations.Power;
import io.github.norrorio.landmarks.density.operations.Select;
import io.github.norrorio.landmarks.density.operations.Shift;

import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.DensityFunction;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Registers the mod's density function types, so that world-generation JSON can name them as
 * "landmarks:&lt;name&gt;".
 */
@Mod(Landmarks.MOD_ID)
public class Landmarks {
    public static final String MOD_ID = "landmarks";

    public Landmarks() {
        DeferredRegister<Codec<? extends DensityFunction>> densityFunctionTypes =
                DeferredRegister.create(Registry.f_211075_, MOD_ID);
        // Each supplier is a method reference bound to its class's CODEC_HOLDER. The holder field
        // is read, and its class initialised, right here in the constructor. Its codec accessor
        // f_216232_ runs only later, when the register hands its entries to the registry.
        densityFunctionTypes.register("add_along_y", AddAlongY.CODEC_HOLDER::f_216232_);
        densityFunctionTypes.register("mul_along_y", MulAlongY.CODEC_HOLDER::f_216232_);
        densityFunctionTypes.register("max_along_y", MaxAlongY.CODEC_HOLDER::f_216232_);
        densityFunctionTypes.register("min_along_y", MinAlongY.CODEC_HOLDER::f_216232_);
        densityFunctionTypes.register("invert", Invert.CODEC_HOLDER::f_216232_);
        densityFunctionTypes.register("negate", Negate.CODEC_HOLDER::f_216232_);
        densityFunctionTypes.register("power", Power.CODEC_HOLDER::f_216232_);
        densityFunctionTypes.register("select", Select.CODEC_HOLDER::f_216232_);
        densityFunctionTypes.register("shift", Shift.CODEC_HOLDER::f_216232_);
        densityFunctionTypes.register("feature_max_x", FeatureMaxX.CODEC_HOLDER::f_216232_);
        densityFunctionTypes.register("feature_origin_z", FeatureOriginZ.CODEC_HOLDER::f_216232_);
        // Must stay after every named register call: attaching to the bus is what lets the entries
        // reach the registry. The host used by the tests and stubs/example copies them at this
        // very call, so a name added after it would be missing there.
        densityFunctionTypes.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
