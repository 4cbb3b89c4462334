/*
 * Stand-in for Mojang's codec library (DataFixerUpper): reads a value from the keys of a JSON
 * object and writes it into one.
 */
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<JsonObject, A> decoder;
    private final BiConsumer<A, JsonObject> encoder;

    public MapCodec(Function<JsonObject, A> decoder, BiConsumer<A, JsonObject> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>(json -> value, (ignored, json) -> { });
    }

    public A decode(JsonObject json) {
        return decoder.apply(json);
    }

    public void encode(A value, JsonObject json) {
        encoder.accept(value, json);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Codec<A> codec() {
        return new Codec<>() {
            @Override
            public A decode(JsonElement json) {
                // An element that is not a JSON object throws Gson's IllegalStateException here,
                // where the library's codec returns an error result instead of throwing.
                return MapCodec.this.decode(json.getAsJsonObject());
            }

            @Override
            public JsonElement encode(A value) {
                var json = new JsonObject();
                MapCodec.this.encode(value, json);
                return json;
            }
        };
    }
}
