// Stand-in for Minecraft's item registry, holding the id of each item.
package net.minecraft.core.registries;

import java.util.HashMap;

import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry ITEM = new Registry();

    public static class Registry extends HashMap<Item, String> {
        public String getKey(Item item) { return get(item); }
    }
}
