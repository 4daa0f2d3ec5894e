/*
 * Drives the mod end to end through the stubbed loader and Fabric events. startMod runs every
 * entry point once for the whole class. Each test then builds a player holding a stack, fires
 * block-break or death events through act, and reads back XP, counters, specialization, chat,
 * overlay, effects, items, orbs and tooltip lines. The level and player fields are new for each
 * test instance, but hold and specialized replace them mid-test, so act and the predicates work on
 * the latest ones. The XP sums below follow from 100 XP per mastery level and the rewards the
 * assertions pin: 3 for an ore or log, 2 for foliage, 1 for stone or deepslate, 5 for a kill.
 */
package net.fenvivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.loader.Launcher;
import net.fenvivex.client.TheAdvancedToolMasteryClient;
import net.fenvivex.mastery.MasteryManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ToolMasteryTest {
    /**
     * Entry-point instances in the order loadMods made them: every main one first, then every
     * client one.
     */
    private static List<Object> started;
    /**
     * Everything written to System.err while the mods started; the main entry point's greeting is
     * checked in it.
     */
    private static String log;

    /**
     * Replaced by each specialized call, so lambdas that read this field see the newest level;
     * kill also builds its victim on it.
     */
    private ServerLevel level = new ServerLevel();
    /**
     * Replaced by each hold call; act and hasEffect use whichever player was made last.
     */
    private Player player = new Player(level);

    /** Starts the mod once, as the loader does, keeping what it logs. */
    @BeforeAll
    static void startMod() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        // Autoflush and UTF-8, so the captured bytes decode back to the same text below.
        System.setErr(new PrintStream(logged, true, StandardCharsets.UTF_8));
        try {
            started = Launcher.loadMods();
        } finally {
            // Restored in finally, so a throwing entry point does not leave later test output
            // captured.
            System.setErr(err);
        }
        log = logged.toString(StandardCharsets.UTF_8);
    }

    /** A new player on the given level holds a new stack of the item, with Tool Mastery when asked. */
    private ItemStack hold(Item item, Level on, boolean enchanted) {
        // Each call makes a new player, so the chat, overlay and effect lists read afterwards
        // belong to this player, not to earlier holds.
        player = new Player(on);
        player.mainHand = item.getDefaultInstance();
        if (enchanted) {
            // getOrThrow in the stub registry throws when no enchantment data file exists, so a
            // missing file fails here rather than enchanting with null.
            player.mainHand.enchant(on.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ModEnchantments.TOOL_MASTERY), 1);
        }
        return player.mainHand;
    }

    /** An enchanted tool with a specialization, at a level, whose player always rolls the given value. */
    private ItemStack specialized(Item item, String specialization, int masteryLevel, float roll) {
        // A fresh level keeps orbs from earlier rolls out of the Prospector checks.
        level = new ServerLevel();
        ItemStack tool = hold(item, level, true);
        MasteryManager.setSpecialization(tool, specialization);
        // 100 XP per level, so masteryLevel 24 gives 2400 XP and a level-24 tool.
        MasteryManager.addXP(tool, masteryLevel * 100);
        // Damage 5 leaves room to see a one-point repair as 4.
        tool.setDamageValue(5);
        // Every roll the player makes returns this value, so a roll of 0 wins any chance above
        // zero.
        player.random = () -> roll;
        return tool;
    }

    /** Breaks the block at the player's height, or, with no block, has the player kill an entity. */
    private void act(Block block) {
        if (block == null) {
            kill(player);
        } else {
            // The block sits at the player's height cut toward zero by the int cast, on the
            // player's own level, which is the client level after hold with one.
            PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(player.level(), player, new BlockPos(0, (int) player.getY(), 0), block.defaultBlockState(), null);
        }
    }

    private void kill(Entity killer) {
        // Only the killer varies between calls; the victim is always a new entity.
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(new LivingEntity(level), new DamageSource(killer));
    }

    private List<String> tooltip(ItemStack stack) {
        // The name and a following line are seeded so the assertions can show the mod inserts its
        // lines between the two.
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName(), Component.literal("Mining Speed")));
        // Context and flag are null; the assertions show the listener produces its lines without
        // them.
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, null, null, lines);
        return lines.stream().map(Component::getString).toList();
    }

    private boolean hasEffect(String effect) {
        return player.effects.stream().map(MobEffectInstance::effect).anyMatch(effect::equals);
    }

    @Test
    void mainEntryPointLogsAndRegistersTheEightComponents() {
        // Index 0 because loadMods starts all main entry points before any client one.
        assertInstanceOf(TheAdvancedToolMastery.class, started.get(0));
        assertTrue(log.contains("Hello Fabric world!"), log);
        for (String id : List.of("tool_xp", "tool_specialization", "stone_mined", "ores_mined", "deepslate_mined", "logs_mined", "mobs_killed", "foliage_mined")) {
            assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(Identifier.fromNamespaceAndPath(TheAdvancedToolMastery.MOD_ID, id)), id);
        }
    }

    /** A dedicated server has no client classes, so the main entry point must start without them. */
    @Test
    void mainEntryPointStartsOnADedicatedServer() throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(Path.of(entry).toUri().toURL());
        // The platform-loader parent holds none of the mod or stub classes, so all are defined
        // again here with their own static registries and events, leaving those other tests use
        // untouched.
        try (URLClassLoader server = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                // Hides the Fabric client API packages, as on a server; a main entry point that
                // touches one throws and fails the test.
                if (name.startsWith("net.fabricmc.fabric.api.client.")) throw new ClassNotFoundException(name);
                return super.findClass(name);
            }
        }) {
            Class<?> main = server.loadClass(TheAdvancedToolMastery.class.getName());
            // Called by reflection because the class from this loader is not the type the test was
            // compiled against.
            main.getMethod("onInitialize").invoke(main.getDeclaredConstructor().newInstance());
        }
    }

    @Test
    void clientEntryPointStarts() {
        assertEquals(2, started.size());
        assertInstanceOf(TheAdvancedToolMasteryClient.class, started.get(1));
    }

    @Test
    void onlyAToolWithToolMasteryEarns() {
        ItemStack enchanted = hold(Items.DIAMOND_PICKAXE, level, true);
        act(Blocks.STONE);
        // One XP for stone.
        assertEquals(1, MasteryManager.getXP(enchanted));

        ItemStack plain = hold(Items.DIAMOND_PICKAXE, level, false);
        act(Blocks.STONE);
        assertEquals(0, MasteryManager.getXP(plain));
        // A plain tool earns nothing and shows no overlay.
        assertEquals(List.of(), player.overlay);

        hold(Items.DIAMOND_AXE, level, false);
        act(null);
        assertEquals(List.of(), player.overlay);

        // A player with an empty hand: neither breaking nor killing may show anything.
        player = new Player(level);
        act(Blocks.STONE);
        act(null);
        assertEquals(List.of(), player.overlay);
    }

    @Test
    void pickaxeEarnsFromEachTagAndLevelsUp() {
        List<TagKey<Block>> ores = List.of(BlockTags.COAL_ORES, BlockTags.IRON_ORES, BlockTags.COPPER_ORES, BlockTags.GOLD_ORES,
                BlockTags.DIAMOND_ORES, BlockTags.REDSTONE_ORES, BlockTags.LAPIS_ORES, BlockTags.EMERALD_ORES);
        ItemStack pickaxe = hold(Items.DIAMOND_PICKAXE, level, true);
        for (TagKey<Block> ore : ores) {
            act(new Block(Set.of(ore)));
        }
        // Eight ores at 3 XP each give 24, each counted once as an ore.
        assertEquals(24, MasteryManager.getXP(pickaxe));
        assertEquals(8, MasteryManager.getOresMined(pickaxe));

        act(Blocks.DEEPSLATE);
        act(Blocks.STONE);
        act(Blocks.DIRT);
        act(Blocks.OAK_LOG);
        // Deepslate and stone add 1 each for 27; dirt and a log give a pickaxe nothing.
        assertEquals(27, MasteryManager.getXP(pickaxe));
        assertEquals(1, MasteryManager.getDeepslateMined(pickaxe));
        assertEquals(1, MasteryManager.getStoneMined(pickaxe));
        assertEquals(0, MasteryManager.getLogsMined(pickaxe));

        pickaxe = hold(Items.DIAMOND_PICKAXE, level, true);
        MasteryManager.addXP(pickaxe, 96);
        // 96 + 3 for the iron tag = 99, then + 1 for the stone tag = 100: one break counts both
        // tags, ore first, with an overlay line for each.
        act(new Block(Set.of(BlockTags.IRON_ORES, BlockTags.STONE_ORE_REPLACEABLES)));
        assertEquals(List.of("XP: 99 | Level: 0", "XP: 100 | Level: 1"), player.overlay);
        assertEquals(List.of("Diamond Pickaxe leveled up! 0 → 1"), player.chat);
        assertEquals(1, MasteryManager.getStoneMined(pickaxe));
        // Level 1 is too low to pick a specialization.
        assertEquals("None", MasteryManager.getSpecialization(pickaxe));
    }

    /** Each row: the three counters before the action that reaches level 10, then the specialization picked; levels 9 and 11 pick none. */
    private void assertPicks(Item item, Block block, List<BiConsumer<ItemStack, Integer>> counters, Object[][] rows) {
        for (Object[] row : rows) {
            ItemStack tool = hold(item, level, true);
            // 999 XP is level 9, so the one action below crosses into level 10.
            MasteryManager.addXP(tool, 999);
            for (int i = 0; i < 3; i++) {
                // The action then adds its own 1 to the first counter for a break or to the second
                // for a kill, before the pick is made.
                counters.get(i).accept(tool, (Integer) row[i]);
            }
            act(block);
            assertEquals(row[3], MasteryManager.getSpecialization(tool), Arrays.toString(row));
            String name = tool.getHoverName().getString();
            assertEquals(List.of(name + " leveled up! 9 → 10", name + " has unlocked specialization!"), player.chat);
        }
        // 899 ends at level 9; 1099 is already level 10 and ends at 11. Neither picks, so only the
        // step from 9 to 10 picks, and the one chat line is the level-up.
        for (int xp : new int[] {899, 1099}) {
            ItemStack tool = hold(item, level, true);
            MasteryManager.addXP(tool, xp);
            act(block);
            assertEquals("None", MasteryManager.getSpecialization(tool));
            assertEquals(1, player.chat.size());
        }
    }

    @Test
    void pickaxePicksItsSpecializationAtLevelTen() {
        // The break's 1 counts before the pick: {199, 200, 0} ends 200 to 200. Ties go stone, then
        // ores, then deepslate.
        assertPicks(Items.DIAMOND_PICKAXE, Blocks.STONE,
                List.of(MasteryManager::addStoneMined, MasteryManager::addOresMined, MasteryManager::addDeepslateMined), new Object[][] {
                        {199, 200, 0, "Stonebreaker"}, {299, 0, 300, "Stonebreaker"}, {0, 300, 300, "Prospector"}, {0, 200, 300, "Deep Miner"}});
    }

    /** At each level, a roll just under the chance gets the bonus and a roll at the chance does not. */
    private void assertChances(Item item, String specialization, Block block, Map<Integer, Float> chances, Predicate<ItemStack> bonus) {
        chances.forEach((masteryLevel, chance) -> {
            // Chance minus 0.001 must get the bonus and the chance itself must not, so the rule is
            // roll < chance.
            for (float roll : new float[] {chance - 0.001f, chance}) {
                // Each roll gets a fresh level and tool, so the unordered iteration of Map.of does
                // not matter.
                ItemStack tool = specialized(item, specialization, masteryLevel, roll);
                act(block);
                assertEquals(roll < chance, bonus.test(tool), specialization + " at level " + masteryLevel + ", roll " + roll);
            }
        });
    }

    @Test
    void pickaxeBonuses() {
        Predicate<ItemStack> repaired = tool -> tool.getDamageValue() == 4;
        // Stonebreaker repairs on stone at 10% for level 24 and 15% from 25.
        assertChances(Items.DIAMOND_PICKAXE, "Stonebreaker", Blocks.STONE, Map.of(24, 0.1f, 25, 0.15f), repaired);
        // Prospector drops an orb even from dirt, at 5% from level 10 through 100.
        assertChances(Items.DIAMOND_PICKAXE, "Prospector", Blocks.DIRT, Map.of(10, 0.05f, 100, 0.05f), tool -> !level.orbs.isEmpty());

        specialized(Items.DIAMOND_PICKAXE, "Prospector", 24, 0);
        act(Blocks.DIRT);
        // Below level 25 the orb holds 1 XP.
        assertEquals(1, level.orbs.get(0).value());
        specialized(Items.DIAMOND_PICKAXE, "Prospector", 25, 0);
        player.y = 7;
        act(Blocks.DIRT);
        // From level 25 it holds 2, at the centre of the broken block: x and z 0.5, y 7 + 0.5.
        assertEquals(List.of(new ExperienceOrb(new Vec3(0.5, 7.5, 0.5), 2)), level.orbs);

        ItemStack tool = specialized(Items.DIAMOND_PICKAXE, "Stonebreaker", 10, 0);
        player.y = -1;
        // Stonebreaker ignores deepslate even with a roll of 0.
        act(Blocks.DEEPSLATE);
        assertEquals(5, tool.getDamageValue());
        assertEquals(List.of(), player.effects);

        specialized(Items.DIAMOND_PICKAXE, "Deep Miner", 10, 0);
        act(Blocks.STONE);
        assertEquals(List.of(), player.effects);
        player.y = -1;
        act(Blocks.DIRT);
        // Dirt at y -1 gives Night Vision and then Haste, while stone at the starting height gave
        // nothing.
        assertEquals(List.of(MobEffects.NIGHT_VISION, MobEffects.HASTE), player.effects.stream().map(MobEffectInstance::effect).toList());
    }

    @Test
    void clientSideLevelShowsNoOverlayAndSpawnsNoOrb() {
        Level client = new Level(true);
        ItemStack pickaxe = hold(Items.DIAMOND_PICKAXE, client, true);
        MasteryManager.setSpecialization(pickaxe, "Prospector");
        // A roll of 0 wins any Prospector chance above zero, so no orb shows the client side
        // spawns none.
        player.random = () -> 0;
        act(Blocks.STONE);
        // XP still accrues client-side; only the overlay is withheld.
        assertEquals(1, MasteryManager.getXP(pickaxe));
        assertEquals(List.of(), player.overlay);
        assertEquals(List.of(), level.orbs);
        ItemStack axe = hold(Items.DIAMOND_AXE, client, true);
        act(Blocks.OAK_LOG);
        assertEquals(3, MasteryManager.getXP(axe));
        assertEquals(List.of(), player.overlay);
    }

    @Test
    void axeEarnsFromLogsAndFoliageAndLevelsUp() {
        ItemStack axe = hold(Items.DIAMOND_AXE, level, true);
        act(Blocks.OAK_LOG);
        act(Blocks.OAK_LEAVES);
        act(Blocks.STONE);
        // Log 3 + leaves 2 = 5; stone gives an axe nothing.
        assertEquals(5, MasteryManager.getXP(axe));
        assertEquals(1, MasteryManager.getLogsMined(axe));
        assertEquals(1, MasteryManager.getFoliageMined(axe));
        assertEquals(0, MasteryManager.getStoneMined(axe));

        axe = hold(Items.DIAMOND_AXE, level, true);
        MasteryManager.addXP(axe, 95);
        // 95 + 3 for the log tag = 98, then + 2 for the foliage tag = 100, each with its own
        // overlay line.
        act(new Block(Set.of(BlockTags.LOGS, BlockTags.REPLACEABLE_BY_TREES)));
        assertEquals(List.of("XP: 98 | Level: 0", "XP: 100 | Level: 1"), player.overlay);
        assertEquals(List.of("Diamond Axe leveled up! 0 → 1"), player.chat);

        // An item tagged as both pickaxe and axe earns nothing from a log.
        ItemStack both = hold(new Item("Mattock", Set.of(ItemTags.PICKAXES, ItemTags.AXES)), level, true);
        act(Blocks.OAK_LOG);
        assertEquals(0, MasteryManager.getXP(both));
    }

    @Test
    void axeCountsKillsByAPlayerHoldingIt() {
        ItemStack axe = hold(Items.DIAMOND_AXE, level, true);
        MasteryManager.addXP(axe, 95);
        act(null);
        assertEquals(1, MasteryManager.getMobsKilled(axe));
        // 95 + 5 for the kill = 100, so one overlay line and level 1.
        assertEquals(List.of("XP: 100 | Level: 1"), player.overlay);
        assertEquals(List.of("Diamond Axe leveled up! 0 → 1"), player.chat);

        // A kill by another living entity, or with no killer, leaves the count at 1.
        kill(new LivingEntity(level));
        kill(null);
        assertEquals(1, MasteryManager.getMobsKilled(axe));

        ItemStack pickaxe = hold(Items.DIAMOND_PICKAXE, level, true);
        act(null);
        assertEquals(0, MasteryManager.getXP(pickaxe));
        assertEquals(0, MasteryManager.getMobsKilled(pickaxe));
    }

    @Test
    void axePicksItsSpecializationAtLevelTenByChopOrKill() {
        List<BiConsumer<ItemStack, Integer>> counters = List.of(MasteryManager::addLogsMined, MasteryManager::addMobsKilled, MasteryManager::addFoliageMined);
        // Ties go logs, then kills, then foliage; here a log break adds the 1 to logs.
        assertPicks(Items.DIAMOND_AXE, Blocks.OAK_LOG, counters, new Object[][] {
                {199, 200, 0, "Lumberjack"}, {299, 0, 300, "Lumberjack"}, {0, 300, 300, "Berserker"}, {0, 200, 300, "Forester"}});
        // With a kill the 1 goes to kills: {200, 199, 0} ties at 200 and still picks Lumberjack.
        assertPicks(Items.DIAMOND_AXE, null, counters, new Object[][] {
                {200, 199, 0, "Lumberjack"}, {300, 0, 300, "Lumberjack"}, {0, 299, 300, "Berserker"}, {0, 200, 300, "Forester"}});
    }

    @Test
    void axeBonuses() {
        assertChances(Items.DIAMOND_AXE, "Lumberjack", Blocks.OAK_LOG, Map.of(24, 0.1f, 25, 0.15f), tool -> tool.getDamageValue() == 4);
        // The last player's roll equalled the chance and missed the repair, yet Haste is present.
        assertTrue(hasEffect(MobEffects.HASTE));
        // Forester drops Bone Meal from leaves: 2% below 25, 4% from 25, 8% from 50, 10% at 100;
        // the 49 and 99 entries pin where each step begins.
        assertChances(Items.DIAMOND_AXE, "Forester", Blocks.OAK_LEAVES, Map.of(24, 0.02f, 25, 0.04f, 49, 0.04f, 50, 0.08f, 99, 0.08f, 100, 0.1f),
                tool -> player.items.stream().anyMatch(item -> item.getHoverName().getString().equals("Bone Meal")));
        // Berserker gets Speed on kills: 14% at 24, 20% from 25, 25% from 50.
        assertChances(Items.DIAMOND_AXE, "Berserker", null, Map.of(24, 0.14f, 25, 0.2f, 49, 0.2f, 50, 0.25f), tool -> hasEffect(MobEffects.SPEED));

        ItemStack tool = specialized(Items.DIAMOND_AXE, "Lumberjack", 10, 0);
        // Lumberjack does nothing on leaves, even with a roll of 0.
        act(Blocks.OAK_LEAVES);
        assertEquals(5, tool.getDamageValue());
        assertEquals(List.of(), player.effects);
        specialized(Items.DIAMOND_AXE, "Forester", 100, 0);
        act(Blocks.OAK_LOG);
        act(null);
        // Forester gives nothing on logs or kills.
        assertEquals(List.of(), player.items);
        assertEquals(List.of(), player.effects);
    }

    @Test
    void tooltipShowsSpecializationThenLevelUnderTheName() {
        ItemStack pickaxe = hold(Items.DIAMOND_PICKAXE, level, true);
        // At 0 XP nothing is inserted.
        assertEquals(List.of("Diamond Pickaxe", "Mining Speed"), tooltip(pickaxe));

        MasteryManager.addXP(pickaxe, 999);
        act(Blocks.STONE);
        // At level 10 the specialization line, with its formatting codes, comes before the level
        // line.
        assertEquals(List.of("Diamond Pickaxe", "§a§kxx§r§d Stonebreaker §a§kxx§r", "§6Mastery Level: 10", "Mining Speed"), tooltip(pickaxe));

        ItemStack axe = hold(Items.DIAMOND_AXE, level, true);
        act(Blocks.OAK_LOG);
        // An axe with 3 XP, still level 0, shows the level line but no specialization line.
        assertEquals(List.of("Diamond Axe", "§6Mastery Level: 0", "Mining Speed"), tooltip(axe));
    }
}
