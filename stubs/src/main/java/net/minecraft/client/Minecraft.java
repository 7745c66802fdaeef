// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    /**
     * Made eagerly here; Minecraft sets its instance when the client is constructed.
     */
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public LocalPlayer player;

    public static Minecraft getInstance() { return INSTANCE; }
}
