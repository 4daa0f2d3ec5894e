// Stands in for Minecraft's registry access: the enchantment registry, from data/<namespace>/enchantment/<path>.json files.
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class RegistryAccess {
    /**
     * Only checks the JSON file exists and ignores its contents; Minecraft parses each definition.
     */
    private final Registry<Enchantment> enchantments = new Registry<>(id -> RegistryAccess.class.getClassLoader()
            .getResource("data/" + id.namespace() + "/enchantment/" + id.path() + ".json") == null ? null : new Enchantment());

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
        if (!key.equals(Registries.ENCHANTMENT)) {
            throw new IllegalStateException("Missing registry " + key);
        }
        return (Registry<T>) enchantments;
    }
}
