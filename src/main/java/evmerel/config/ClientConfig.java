/*
 * Builds the NeoForge client config spec for the bow camera feature: an on/off switch, a linger
 * time, a crossbow switch and an item blacklist, all in a "general" section. The static fields are
 * read live by the camera handler.
 */
package evmerel.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-only configuration for Third Person Bow.
 */
public final class ClientConfig {
    /**
     * Built last, after every value has been defined on the builder; this is the object registered
     * as the config.
     */
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.DoubleValue LINGER_SECONDS; // 0.0 to 5.0 seconds
    public static final ModConfigSpec.BooleanValue CROSSBOW_ENABLED;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BLACKLIST_ITEM_IDS; // item ids like "mod:item"

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Every key defined before the matching pop is stored under the "general" section.
        builder.comment("Client-only settings for Third Person Bow").push("general");

        ENABLED = builder
                .comment("Enable Third Person Bow behavior (switch to third-person while drawing a bow)")
                .translation("config.evmerel.enabled")
                .define("enabled", true);

        LINGER_SECONDS = builder
                .comment("How long (in seconds) to stay in third person after releasing or canceling use")
                .translation("config.evmerel.linger_seconds")
                .defineInRange("linger_seconds", 0.5, 0.0, 5.0);

        CROSSBOW_ENABLED = builder
                .comment("Also apply behavior to crossbows")
                .translation("config.evmerel.crossbow_enabled")
                .define("crossbow_enabled", false);

        BLACKLIST_ITEM_IDS = builder
                .comment("Item IDs to ignore for third-person switching, e.g. \"waystones:warp_stone\"")
                .translation("config.evmerel.blacklist_item_ids")
                .defineList("blacklist_item_ids",
                        List.of(),
                        o -> o instanceof String);

        builder.pop();

        SPEC = builder.build();
    }

    private ClientConfig() {}
}
