// Stands in for Minecraft's block tags: those the mod names.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

/**
 * Keys here carry only a bare name, unlike Minecraft's, which also hold a registry and namespaced
 * location.
 */
public class BlockTags {
    public static final TagKey<Block> COAL_ORES = new TagKey<>("coal_ores");
    public static final TagKey<Block> IRON_ORES = new TagKey<>("iron_ores");
    public static final TagKey<Block> COPPER_ORES = new TagKey<>("copper_ores");
    public static final TagKey<Block> GOLD_ORES = new TagKey<>("gold_ores");
    public static final TagKey<Block> DIAMOND_ORES = new TagKey<>("diamond_ores");
    public static final TagKey<Block> REDSTONE_ORES = new TagKey<>("redstone_ores");
    public static final TagKey<Block> LAPIS_ORES = new TagKey<>("lapis_ores");
    public static final TagKey<Block> EMERALD_ORES = new TagKey<>("emerald_ores");
    public static final TagKey<Block> DEEPSLATE_ORE_REPLACEABLES = new TagKey<>("deepslate_ore_replaceables");
    public static final TagKey<Block> STONE_ORE_REPLACEABLES = new TagKey<>("stone_ore_replaceables");
    public static final TagKey<Block> LOGS = new TagKey<>("logs");
    public static final TagKey<Block> REPLACEABLE_BY_TREES = new TagKey<>("replaceable_by_trees");
}
