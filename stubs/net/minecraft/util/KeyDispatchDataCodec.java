/*
 * Stand-in for Minecraft 1.19.2's net.minecraft.util.KeyDispatchDataCodec: the codec that a
 * density function type is registered with; m_216238_ is Minecraft's "of".
 */
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public record KeyDispatchDataCodec<A>(Codec<A> f_216232_) {
    public static <A> KeyDispatchDataCodec<A> m_216238_(MapCodec<A> codec) {
        return new KeyDispatchDataCodec<>(codec.codec());
    }
}
