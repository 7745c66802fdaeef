// Stand-in for NeoForge's mod container.
package net.neoforged.fml;

import java.nio.file.Path;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, Path configFolder) {
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        // Ignores type here, while NeoForge picks the file name from it.
        spec.load(configFolder.resolve(modId + "-client.toml"));
    }
}
