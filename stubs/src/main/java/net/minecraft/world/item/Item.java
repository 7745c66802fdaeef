// Stand-in for Minecraft's item.
package net.minecraft.world.item;

public class Item {
    private final UseAnim useAnimation;

    public Item(UseAnim useAnimation) { this.useAnimation = useAnimation; }

    /**
     * Takes no stack, unlike Minecraft's getUseAnimation(ItemStack).
     */
    public UseAnim getUseAnimation() { return useAnimation; }
}
