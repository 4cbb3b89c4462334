/*
 * Stand-in for Minecraft 1.19.2's net.minecraft.world.level.levelgen.DensityFunction, with the
 * SRG names the mod uses: m_207386_ compute, m_207362_ fill an array, m_207456_ map all,
 * m_207402_ minimum, m_207401_ maximum, m_214023_ its codec. f_208218_ reads a JSON number as a
 * constant and a JSON object through the codec registered under its "type".
 */
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.util.KeyDispatchDataCodec;

public interface DensityFunction {
    Codec<DensityFunction> f_208218_ = new Codec<>() {
        @Override
        public DensityFunction decode(JsonElement json) {
            if (json.isJsonPrimitive()) {
                // Any number is accepted here, whereas Minecraft's codec only accepts constants
                // from -1000000 to 1000000.
                return new Constant(json.getAsDouble());
            }
            // An object without "type" throws a NullPointerException here, and an unknown type
            // throws below. Minecraft's codec returns an error result in both cases.
            var type = json.getAsJsonObject().get("type").getAsString();
            var codec = Registry.get(Registry.f_211075_).get(type);
            if (codec == null) {
                throw new JsonParseException("Unknown density function type: " + type);
            }
            return codec.decode(json);
        }

        @Override
        @SuppressWarnings("unchecked")
        public JsonElement encode(DensityFunction value) {
            if (value instanceof Constant constant) {
                return new JsonPrimitive(constant.value());
            }
            var codec = value.m_214023_().f_216232_();
            var json = new JsonObject();
            json.addProperty("type", Registry.get(Registry.f_211075_).getKey(codec));
            ((Codec<DensityFunction>) codec).encode(value).getAsJsonObject().entrySet()
                    .forEach(entry -> json.add(entry.getKey(), entry.getValue()));
            return json;
        }
    };

    double m_207386_(FunctionContext pos);

    void m_207362_(double[] densities, ContextProvider applier);

    DensityFunction m_207456_(Visitor visitor);

    double m_207402_();

    double m_207401_();

    KeyDispatchDataCodec<? extends DensityFunction> m_214023_();

    interface FunctionContext {
        int m_207115_();

        int m_207114_();

        int m_207113_();
    }

    record SinglePointContext(int x, int y, int z) implements FunctionContext {
        @Override
        public int m_207115_() {
            return x;
        }

        @Override
        public int m_207114_() {
            return y;
        }

        @Override
        public int m_207113_() {
            return z;
        }
    }

    interface ContextProvider {
        void m_207207_(double[] densities, DensityFunction function);
    }

    interface Visitor {
        DensityFunction m_214017_(DensityFunction function);
    }

    interface SimpleFunction extends DensityFunction {
        @Override
        default void m_207362_(double[] densities, ContextProvider applier) {
            applier.m_207207_(densities, this);
        }

        @Override
        default DensityFunction m_207456_(Visitor visitor) {
            return visitor.m_214017_(this);
        }
    }

    /** The function a JSON number decodes to: that value everywhere. */
    record Constant(double value) implements SimpleFunction {
        @Override
        public double m_207386_(FunctionContext pos) {
            return value;
        }

        @Override
        public double m_207402_() {
            return value;
        }

        @Override
        public double m_207401_() {
            return value;
        }

        @Override
        public KeyDispatchDataCodec<? extends DensityFunction> m_214023_() {
            // Minecraft also registers a "minecraft:constant" type read from {"type":
            // "minecraft:constant", "argument": ...}. No such type is registered here, so that
            // form fails to decode.
            return new KeyDispatchDataCodec<>(f_208218_);
        }
    }
}
