// Stand-in for Minecraft: the model manager, whose apply step ends every resource reload.
package net.minecraft.client.resources.model;

public class ModelManager {
    /** Takes the freshly loaded models into use; the stand-in draws items by name and keeps none. */
    public void apply() {
    }
}
