/*
 * Holds the resource key for the mastery enchantment. Both event handlers resolve this key through
 * the level's registry to read a tool's enchantment level.
 */
package net.fenvivex;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class ModEnchantments {
    public static final ResourceKey<Enchantment> TOOL_MASTERY = ResourceKey.create(
            Registries.ENCHANTMENT,
            Identifier.fromNamespaceAndPath(TheAdvancedToolMastery.MOD_ID, "tool_mastery")
    );


    /**
     * Empty body; calling it only makes the class load.
     */
    public static void initialize() {}
}
