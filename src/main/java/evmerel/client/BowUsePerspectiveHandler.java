/*
 * Switches the camera from first person to third-person-back while the local player draws an item
 * that has the bow use animation, or the crossbow animation if enabled, and puts the earlier view
 * back afterwards. The Start event does the switch. Stop, Finish and the per-tick check each begin
 * a linger countdown. Only onClientTick counts down and restores the camera. All four handlers
 * share the instance fields, so the same instance must receive every subscribed event.
 */
package evmerel.client;

import java.util.Locale;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;

import evmerel.config.ClientConfig;

/**
 * Robust third-person switcher for bows/crossbows using NeoForge events only.
 * Ensures we return to the player's original view even if multiple "stop/finish" events fire.
 */
public class BowUsePerspectiveHandler {
    /**
     * True from the moment this handler changes the camera until it restores it; while false, the
     * stop, finish and tick handlers do nothing.
     */
    private boolean weSwitched = false;
    /**
     * View written back on restore; onStartUse only sets it when the camera is in first person.
     */
    private CameraType prevType = CameraType.FIRST_PERSON;
    /**
     * Client ticks left before restoring; zero or less means no countdown is pending.
     */
    private int lingerTicksRemaining = 0;
    /**
     * Records that a target item was in use, so the first tick or event after release starts the
     * linger exactly once.
     */
    private boolean wasUsingTarget = false;

    public BowUsePerspectiveHandler() {
    }

    @SubscribeEvent
    public void onStartUse(LivingEntityUseItemEvent.Start event) {
        // Events fire for every living entity and on both sides, so only the client's own player
        // is handled.
        if (!(event.getEntity() instanceof LocalPlayer)) return;
        if (!event.getEntity().level().isClientSide) return;
        if (!isEnabled()) return;
        ItemStack stack = event.getItem();
        if (!isTargetItem(stack)) return;

        var mc = Minecraft.getInstance();
        var current = mc.options.getCameraType();
        // Only switch if currently first person
        if (current == CameraType.FIRST_PERSON) {
            prevType = current;
            mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            weSwitched = true;
            wasUsingTarget = true;
            lingerTicksRemaining = 0;
        }
    }

    @SubscribeEvent
    public void onStopUse(LivingEntityUseItemEvent.Stop event) {
        restoreIfNeeded(event);
    }

    @SubscribeEvent
    public void onFinishUse(LivingEntityUseItemEvent.Finish event) {
        restoreIfNeeded(event);
    }

    /**
     * Never restores the camera itself; it only arms the countdown that onClientTick finishes.
     */
    private void restoreIfNeeded(LivingEntityUseItemEvent event) {
        if (!(event.getEntity() instanceof LocalPlayer)) return;
        if (!event.getEntity().level().isClientSide) return;
        if (!weSwitched) return;

        // The guard below keeps a countdown already started by one of Stop or Finish from being
        // restarted when the other also fires.
        wasUsingTarget = false;
        // Compute linger in ticks from config seconds
        if (lingerTicksRemaining <= 0) {
            lingerTicksRemaining = getLingerTicks();
        }
        // Don't switch back yet; we will restore when target no longer in use and linger expires (see onClientTick)
    }

    private boolean isTargetItem(ItemStack stack) {
        // Check blacklist first
        var id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (id != null) {
            String idStr = id.toString().toLowerCase(Locale.ROOT);
            var list = ClientConfig.BLACKLIST_ITEM_IDS.get();
            if (list != null) {
                for (String s : list) {
                    // Config entries are trimmed and lower-cased, so " Minecraft:Bow " still
                    // blocks minecraft:bow; a blacklisted item is rejected even if it has a bow
                    // animation.
                    if (s != null && idStr.equals(s.trim().toLowerCase(Locale.ROOT))) {
                        return false;
                    }
                }
            }
        }

        if (stack.getUseAnimation() == UseAnim.BOW) return true;
        // Crossbow animations count only while crossbow_enabled is set, which defaults to false.
        if (ClientConfig.CROSSBOW_ENABLED.get() && stack.getUseAnimation() == UseAnim.CROSSBOW) return true;
        return false;
    }

    private static boolean isEnabled() {
        return ClientConfig.ENABLED.get();
    }

    private static int getLingerTicks() {
        double s = ClientConfig.LINGER_SECONDS.get();
        if (s <= 0.0) return 0;
        // Converts seconds to 20-per-second client ticks, e.g. the default 0.5 gives 10 and 0.33
        // gives round(6.6) = 7.
        return (int) Math.max(0, Math.round(s * 20.0));
    }

    @SubscribeEvent
    public void onClientTick(ClientTickEvent.Post event) {
        if (!weSwitched) return;
        var mc = Minecraft.getInstance();
        // If disabled at any time, revert immediately to the original perspective and stop tracking
        if (!isEnabled()) {
            mc.options.setCameraType(prevType);
            weSwitched = false;
            return;
        }
        var lp = mc.player;
        if (lp == null || !lp.level().isClientSide) {
            // Safety fallback
            mc.options.setCameraType(prevType);
            weSwitched = false;
            return;
        }
        // Rechecks each tick, so a blacklist or crossbow setting changed mid-draw takes effect at
        // once.
        boolean usingNow = lp.isUsingItem() && isTargetItem(lp.getUseItem());
        if (usingNow) {
            wasUsingTarget = true;
            lingerTicksRemaining = 0; // stay in third-person while using
            return;
        }

        // Not using target item now
        if (wasUsingTarget) {
            wasUsingTarget = false;
            if (lingerTicksRemaining <= 0) {
                lingerTicksRemaining = getLingerTicks();
            }
        }

        // With 10 ticks armed, the tenth tick brings the count to zero and restores; with a linger
        // of 0 the else branch restores on the first tick after release.
        if (lingerTicksRemaining > 0) {
            lingerTicksRemaining--;
            if (lingerTicksRemaining <= 0) {
                // Linger ended: restore
                mc.options.setCameraType(prevType);
                weSwitched = false;
            }
        } else {
            // No linger configured: restore immediately
            mc.options.setCameraType(prevType);
            weSwitched = false;
        }
    }
}
