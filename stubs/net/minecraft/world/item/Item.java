// Stands in for Minecraft's item: its shown name and item tags.
package net.minecraft.world.item;

import java.util.Set;
import net.minecraft.tags.TagKey;

public record Item(String name, Set<TagKey<Item>> tags) {
    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public interface TooltipContext {}
}
