// Stands in for Minecraft's enchantment: an entry of the enchantment registry.
package net.minecraft.world.item.enchantment;

public class Enchantment {}
