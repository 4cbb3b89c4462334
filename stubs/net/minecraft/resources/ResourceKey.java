/*
 * Stand-in for Minecraft 1.19.2's net.minecraft.resources.ResourceKey: names a registry.
 */
package net.minecraft.resources;

/**
 * Holds one string, where Minecraft's key holds a registry name and a location.
 */
public record ResourceKey<T>(String location) {
}
