/*
 * Drives the mod with standin.Game's text moves and checks the camera view after each group of
 * moves. Game starts once for the whole class, so the player, the Minecraft singleton and the temp
 * config file carry over between tests, and reset returns them to default settings and first
 * person after each test.
 */
package evmerel;

import static net.minecraft.client.CameraType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent.Start;
import standin.Game;

class BowUsePerspectiveTest {
    /**
     * Move format: use, then the registry id, then the use animation name.
     */
    static final String BOW = "use minecraft:bow bow";
    @TempDir
    static Path config;

    @BeforeAll
    static void start() { Game.start(config); }

    @AfterEach
    void reset() throws Exception { setConfig(""); assertCamera(FIRST_PERSON, "release", "tick 100", "view first_person"); }

    static void setConfig(String line) throws Exception {
        // Rewrites the whole file, so the reload puts keys set by earlier tests back to their
        // defaults.
        Files.writeString(config.resolve("evmerel-client.toml"), "[general]\n" + line);
        Game.move("reload");
    }

    static void assertCamera(CameraType expected, String... moves) {
        for (String move : moves) Game.move(move);
        assertEquals(expected, Minecraft.getInstance().options.getCameraType());
    }

    @Test
    void bowSwitchesToThirdPersonWhileDrawn() {
        assertCamera(THIRD_PERSON_BACK, BOW, "tick 20");
    }

    @Test
    void releaseReturnsWhenLingerRunsOut() throws Exception {
        // The back view holds for 9 ticks after release, with a Finish in between, and the tenth
        // tick restores first person.
        assertCamera(THIRD_PERSON_BACK, BOW, "release", "tick 5", "finish", "tick 4");
        assertCamera(FIRST_PERSON, "tick");
        assertCamera(THIRD_PERSON_BACK, BOW, "release", "tick 5", BOW, "tick 20");
        setConfig("linger_seconds = 0.0");
        // A zero linger restores the view on the first tick after release.
        assertCamera(FIRST_PERSON, BOW, "release", "tick");
    }

    @Test
    void crossbowSwitchesOnlyWhenEnabled() throws Exception {
        assertCamera(FIRST_PERSON, "use minecraft:crossbow crossbow", "release");
        setConfig("crossbow_enabled = true");
        assertCamera(THIRD_PERSON_BACK, "use minecraft:crossbow crossbow");
    }

    @Test
    void blacklistedItemDoesNotSwitch() throws Exception {
        // Spaces and capitals still match the minecraft:bow id.
        setConfig("blacklist_item_ids = [\" Minecraft:BOW \"]");
        assertCamera(FIRST_PERSON, BOW);
    }

    @Test
    void disablingRestoresAndStopsSwitching() throws Exception {
        assertCamera(THIRD_PERSON_BACK, BOW);
        setConfig("enabled = false");
        assertCamera(FIRST_PERSON, "tick");
        assertCamera(FIRST_PERSON, "release", BOW);
    }

    @Test
    void leavesOtherViewsEntitiesAndSidesAlone() {
        var bow = new ItemStack(new Item(UseAnim.BOW));
        // A non-player entity and a player on a server-side level switch nothing.
        NeoForge.EVENT_BUS.post(new Start(new LivingEntity(new Level(true)), bow));
        NeoForge.EVENT_BUS.post(new Start(new LocalPlayer(new Level(false)), bow));
        assertCamera(FIRST_PERSON);
        // A front view set by the player survives use, release and ticks.
        assertCamera(THIRD_PERSON_FRONT, "view third_person_front", BOW);
        assertCamera(THIRD_PERSON_FRONT, "release", "tick 20");
    }
}
