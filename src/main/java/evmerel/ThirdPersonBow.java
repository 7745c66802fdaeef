/*
 * Client-only entry point whose constructor registers the client config spec with its container,
 * then registers a new handler on NeoForge's game event bus.
 */
package evmerel;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import evmerel.client.BowUsePerspectiveHandler;
import evmerel.config.ClientConfig;

@Mod(value = "evmerel", dist = Dist.CLIENT)
public final class ThirdPersonBow {
    public ThirdPersonBow(ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        NeoForge.EVENT_BUS.register(new BowUsePerspectiveHandler());
    }
}
