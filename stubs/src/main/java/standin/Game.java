// Stand-in for the game: plays moves read from standard input.
package standin;

import java.nio.file.*;
import java.util.*;

import evmerel.ThirdPersonBow;
import evmerel.config.ClientConfig;
import net.minecraft.client.*;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent.*;

import static net.neoforged.neoforge.common.NeoForge.EVENT_BUS;

public class Game {
    private static int ticks;

    public static void main(String[] args) throws Exception {
        start(Files.createDirectories(Path.of(args.length > 0 ? args[0] : "config")));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            move(in.nextLine());
            System.out.println("tick " + ticks + ": " + Minecraft.getInstance().options.getCameraType());
        }
    }

    public static void start(Path configFolder) {
        new ThirdPersonBow(new ModContainer("evmerel", configFolder));
        Minecraft.getInstance().player = new LocalPlayer(new Level(true));
    }

    public static void move(String line) {
        var mc = Minecraft.getInstance();
        var player = mc.player;
        var stack = player.useItem;
        var words = line.trim().split("\\s+");
        switch (words[0]) {
            case "view" -> mc.options.setCameraType(CameraType.valueOf(words[1].toUpperCase(Locale.ROOT)));
            case "use" -> {
                var item = new Item(UseAnim.valueOf(words[2].toUpperCase(Locale.ROOT)));
                BuiltInRegistries.ITEM.put(item, words[1]);
                // Sets the use item before Start; Minecraft posts Start before setting it.
                player.useItem = new ItemStack(item);
                EVENT_BUS.post(new Start(player, player.useItem));
            }
            case "release", "finish" -> {
                // Cleared before Stop or Finish is posted; Minecraft posts them while the item is
                // still held.
                player.useItem = ItemStack.EMPTY;
                EVENT_BUS.post(words[0].equals("release") ? new Stop(player, stack) : new Finish(player, stack));
            }
            case "tick" -> {
                for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--, ticks++) {
                    EVENT_BUS.post(new ClientTickEvent.Post());
                }
            }
            case "reload" -> ClientConfig.SPEC.reload();
        }
    }
}
