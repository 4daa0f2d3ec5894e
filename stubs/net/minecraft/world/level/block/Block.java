// Stands in for Minecraft's block: its block tags.
package net.minecraft.world.level.block;

import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public record Block(Set<TagKey<Block>> tags) {
    public BlockState defaultBlockState() {
        return new BlockState(this);
    }
}
