// Stands in for Minecraft's item stack: its data components, enchantments and damage.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Here isEmpty is true only for the EMPTY instance itself, whereas Minecraft also treats any air
 * item or zero count as empty.
 */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(new Item("Air", Set.of()));

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    private int damage;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public boolean is(TagKey<Item> tag) {
        return item.tags().contains(tag);
    }

    public Component getHoverName() {
        return Component.literal(item.name());
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T defaultValue) {
        return (T) components.getOrDefault(type, defaultValue);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = Math.max(0, damage);
    }

    public void enchant(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return enchantments;
    }
}
