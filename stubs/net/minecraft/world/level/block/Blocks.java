// Stands in for Minecraft's blocks: a few, in their real tags.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.tags.BlockTags;

/**
 * Each has at most one tag; Minecraft's belong to several.
 */
public class Blocks {
    public static final Block STONE = new Block(Set.of(BlockTags.STONE_ORE_REPLACEABLES));
    public static final Block DEEPSLATE = new Block(Set.of(BlockTags.DEEPSLATE_ORE_REPLACEABLES));
    public static final Block IRON_ORE = new Block(Set.of(BlockTags.IRON_ORES));
    public static final Block OAK_LOG = new Block(Set.of(BlockTags.LOGS));
    public static final Block OAK_LEAVES = new Block(Set.of(BlockTags.REPLACEABLE_BY_TREES));
    public static final Block DIRT = new Block(Set.of());
}
