// Stand-in for Minecraft's living entity.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity {
    private final Level level;
    public ItemStack useItem = ItemStack.EMPTY;

    public LivingEntity(Level level) { this.level = level; }

    public Level level() { return level; }
    /**
     * Any stack but EMPTY counts as use here; Minecraft reads an entity flag.
     */
    public boolean isUsingItem() { return useItem != ItemStack.EMPTY; }
    public ItemStack getUseItem() { return useItem; }
}
