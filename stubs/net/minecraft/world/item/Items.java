// Stands in for Minecraft's items: a few, in their real tags.
package net.minecraft.world.item;

import java.util.Set;
import net.minecraft.tags.ItemTags;

public class Items {
    public static final Item DIAMOND_PICKAXE = new Item("Diamond Pickaxe", Set.of(ItemTags.PICKAXES));
    public static final Item DIAMOND_AXE = new Item("Diamond Axe", Set.of(ItemTags.AXES));
    public static final Item STICK = new Item("Stick", Set.of());
    public static final Item BONE_MEAL = new Item("Bone Meal", Set.of());
}
