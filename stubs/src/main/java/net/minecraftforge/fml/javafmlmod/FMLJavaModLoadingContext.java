// Stand-in for Forge: what the loader hands a mod's constructor; the mod reads nothing from it.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
