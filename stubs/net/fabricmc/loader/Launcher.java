// Stands in for the game and Fabric Loader: starts the mods of fabric.mod.json, then plays one player from typed commands.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Launcher {
    /** Creates every main entry point and calls onInitialize, then every client one, as the loader does on a client. */
    public static List<Object> loadMods() throws Exception {
        ClassLoader loader = Launcher.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints"));
            }
        }
        List<Object> started = new ArrayList<>();
        for (String side : List.of("main", "client")) {
            for (JsonObject entrypoints : mods) {
                if (entrypoints == null || !entrypoints.has(side)) continue;
                for (JsonElement name : entrypoints.getAsJsonArray(side)) {
                    // Each entry is read as a bare class name; Fabric Loader also accepts an
                    // object entry with adapter and value, which getAsString here rejects with an
                    // exception.
                    Object entrypoint = Class.forName(name.getAsString(), true, loader).getDeclaredConstructor().newInstance();
                    if (side.equals("main")) {
                        ((ModInitializer) entrypoint).onInitialize();
                    } else {
                        ((ClientModInitializer) entrypoint).onInitializeClient();
                    }
                    started.add(entrypoint);
                }
            }
        }
        return started;
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        loadMods();
        ServerLevel level = new ServerLevel();
        Player player = new Player(level);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            String[] words = line.trim().split("\\s+");
            int chat = player.chat.size(), overlay = player.overlay.size(), effects = player.effects.size();
            int items = player.items.size(), orbs = level.orbs.size();
            try {
                switch (words[0]) {
                    case "give" -> player.mainHand = ((Item) constant(Items.class, "item", words[1])).getDefaultInstance();
                    case "enchant" -> player.getMainHandItem().enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                            .getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(words[1]))), 1);
                    case "tp" -> player.y = Double.parseDouble(words[1]);
                    case "break" -> {
                        BlockState state = ((Block) constant(Blocks.class, "block", words[1])).defaultBlockState();
                        for (int i = count(words, 2); i > 0; i--) {
                            ItemStack held = player.getMainHandItem();
                            // Every break adds one damage, whereas Minecraft adds none for blocks
                            // that break instantly and lets Unbreaking skip some.
                            if (!held.isEmpty()) held.setDamageValue(held.getDamageValue() + 1);
                            BlockPos pos = new BlockPos(0, (int) Math.floor(player.getY()), 0);
                            PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, null);
                        }
                    }
                    case "kill" -> {
                        for (int i = count(words, 1); i > 0; i--) {
                            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(new LivingEntity(level), new DamageSource(player));
                        }
                    }
                    case "tooltip" -> {
                        List<Component> lines = new ArrayList<>(List.of(player.getMainHandItem().getHoverName()));
                        ItemTooltipCallback.EVENT.invoker().getTooltip(player.getMainHandItem(), null, null, lines);
                        lines.forEach(text -> out.println("[tooltip] " + text.getString()));
                    }
                    default -> throw new IllegalArgumentException("unknown command: " + words[0]);
                }
            } catch (Exception e) {
                out.println("error: " + e.getMessage());
                continue;
            }
            player.chat.subList(chat, player.chat.size()).forEach(text -> out.println("[chat] " + text));
            if (player.overlay.size() > overlay) out.println("[overlay] " + player.overlay.get(player.overlay.size() - 1));
            player.effects.subList(effects, player.effects.size()).forEach(effect -> out.println("[effect] " + effect.effect()));
            player.items.subList(items, player.items.size()).forEach(stack -> out.println("[item] " + stack.getHoverName().getString()));
            level.orbs.subList(orbs, level.orbs.size()).forEach(orb -> out.println("[orb] " + orb.value() + " xp"));
            ItemStack held = player.getMainHandItem();
            out.println("[held] " + held.getHoverName().getString() + ", damage " + held.getDamageValue());
        }
    }

    private static int count(String[] words, int index) {
        return words.length > index ? Integer.parseInt(words[index]) : 1;
    }

    private static Object constant(Class<?> holder, String kind, String name) {
        try {
            return holder.getField(name.toUpperCase(Locale.ROOT)).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown " + kind + ": " + name);
        }
    }
}
