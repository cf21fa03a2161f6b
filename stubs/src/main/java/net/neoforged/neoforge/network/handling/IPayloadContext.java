// Stand-in for NeoForge: where a payload came from; the mod's handlers read nothing from it.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
}
