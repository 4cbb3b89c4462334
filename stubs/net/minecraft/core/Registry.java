/*
 * Stand-in for Minecraft 1.19.2's net.minecraft.core.Registry: entries by id such as
 * "landmarks:add_along_y", for the one registry the mod fills, the density function types.
 */
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.DensityFunction;

public final class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new HashMap<>();
    public static final ResourceKey<Registry<Codec<? extends DensityFunction>>> f_211075_ =
            create("worldgen/density_function_type");

    private final Map<String, T> entries = new HashMap<>();

    private static <T> ResourceKey<Registry<T>> create(String location) {
        var key = new ResourceKey<Registry<T>>(location);
        REGISTRIES.put(key, new Registry<T>());
        return key;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.get(key);
    }

    public void register(String id, T value) {
        entries.put(id, value);
    }

    public T get(String id) {
        return entries.get(id);
    }

    /**
     * Gives a String id, where Minecraft gives a ResourceLocation; null if the value is not
     * registered.
     */
    public String getKey(T value) {
        return entries.entrySet().stream().filter(entry -> entry.getValue() == value)
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
