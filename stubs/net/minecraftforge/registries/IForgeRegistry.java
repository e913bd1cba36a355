// Stand-in for Forge's IForgeRegistry: the registered objects of one kind, by id.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<T> {
    private final Map<ResourceLocation, T> entries = new HashMap<>();

    public void register(ResourceLocation id, T value) {
        entries.put(id, value);
    }
}
