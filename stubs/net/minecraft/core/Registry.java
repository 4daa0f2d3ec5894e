// Stands in for Minecraft's registry: entries by id, registered or loaded from the data pack.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, T> entries = new HashMap<>();
    private final Function<Identifier, T> loader;

    public Registry(Function<Identifier, T> loader) {
        this.loader = loader;
    }

    public static <T> T register(Registry<? super T> registry, Identifier id, T value) {
        // Overwrites a repeated id silently; Minecraft's registry rejects duplicate keys.
        registry.entries.put(id, value);
        return value;
    }

    public boolean containsKey(Identifier id) {
        return entries.containsKey(id);
    }

    public T getOrThrow(ResourceKey<T> key) {
        T value = entries.computeIfAbsent(key.location(), loader);
        if (value == null) {
            throw new IllegalStateException("Missing element " + key);
        }
        return value;
    }
}
