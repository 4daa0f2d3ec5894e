// Stands in for Minecraft's block state: its block's tags.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
    public boolean is(TagKey<Block> tag) {
        return block.tags().contains(tag);
    }
}
