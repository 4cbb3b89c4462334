/*
 * Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus: the mod's event bus, which the
 * stand-in host hands around without firing events.
 */
package net.minecraftforge.eventbus.api;

public interface IEventBus {
}
