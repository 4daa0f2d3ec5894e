// Stands in for Minecraft's item tags: those the mod names.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public class ItemTags {
    public static final TagKey<Item> PICKAXES = new TagKey<>("pickaxes");
    public static final TagKey<Item> AXES = new TagKey<>("axes");
}
