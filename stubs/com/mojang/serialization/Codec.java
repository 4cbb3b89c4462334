/*
 * Stand-in for Mojang's codec library (DataFixerUpper), which no registry here serves: a codec
 * reads and writes JSON through Gson and throws on bad input where the library returns an error.
 */
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.util.Optional;

public interface Codec<A> {
    A decode(JsonElement json);

    JsonElement encode(A value);

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(json -> {
            if (!json.has(name)) {
                throw new JsonParseException("No key " + name + " in " + json);
            }
            return decode(json.get(name));
        }, (value, json) -> json.add(name, encode(value)));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>(json -> Optional.ofNullable(json.get(name)).map(this::decode),
                (value, json) -> value.ifPresent(present -> json.add(name, encode(present))));
    }
}
