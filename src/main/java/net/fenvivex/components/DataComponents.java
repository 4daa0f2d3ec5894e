/*
 * Registers the per-stack data components that hold mastery state: total tool XP, the chosen
 * specialization name, and six activity counters. Each one is registered under the mod's namespace
 * when the class loads. Each is built as persistent with a codec, so its value is saved with the
 * item. MasteryManager reads these with defaults when a component is absent.
 */
package net.fenvivex.components;

import com.mojang.serialization.Codec;

import net.fenvivex.TheAdvancedToolMastery;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class DataComponents {
    /**
     * Total XP. The level is derived from it as XP / 100, and the tooltip shows only on stacks
     * that have this component.
     */
    public static final DataComponentType<Integer> TOOL_XP = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(TheAdvancedToolMastery.MOD_ID, "tool_xp"),
            DataComponentType.<Integer>builder().persistent(Codec.INT).build()
    );

    /**
     * Stores a specialization name that the mastery classes compare by exact string. An unset
     * value reads as "None".
     */
    public static final DataComponentType<String> TOOL_SPECIALIZATION = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(TheAdvancedToolMastery.MOD_ID, "tool_specialization"),
            DataComponentType.<String>builder().persistent(Codec.STRING).build()
    );

    /**
     * Stone counter. At level 10 it is compared with ores and deepslate to pick a pickaxe
     * specialization.
     */
    public static final DataComponentType<Integer> STONE_MINED = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(TheAdvancedToolMastery.MOD_ID, "stone_mined"),
            DataComponentType.<Integer>builder().persistent(Codec.INT).build()
    );

    /**
     * Counts blocks in any of the eight ore tags mined with a pickaxe.
     */
    public static final DataComponentType<Integer> ORES_MINED = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(TheAdvancedToolMastery.MOD_ID, "ores_mined"),
            DataComponentType.<Integer>builder().persistent(Codec.INT).build()
    );

    /**
     * Counts blocks in the deepslate ore-replaceable tag.
     */
    public static final DataComponentType<Integer> DEEPSLATE_MINED = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(TheAdvancedToolMastery.MOD_ID, "deepslate_mined"),
            DataComponentType.<Integer>builder().persistent(Codec.INT).build()
    );

    /**
     * Axe counter. Together with kills and foliage it decides the axe specialization.
     */
    public static final DataComponentType<Integer> LOGS_MINED = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(TheAdvancedToolMastery.MOD_ID, "logs_mined"),
            DataComponentType.<Integer>builder().persistent(Codec.INT).build()
    );

    /**
     * Incremented once for each credited kill made with an enchanted axe.
     */
    public static final DataComponentType<Integer> MOBS_KILLED = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(TheAdvancedToolMastery.MOD_ID, "mobs_killed"),
            DataComponentType.<Integer>builder().persistent(Codec.INT).build()
    );

    /**
     * Counts blocks in the replaceable-by-trees tag broken with an axe.
     */
    public static final DataComponentType<Integer> FOLIAGE_MINED = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(TheAdvancedToolMastery.MOD_ID, "foliage_mined"),
            DataComponentType.<Integer>builder().persistent(Codec.INT).build()
    );

    /**
     * Empty body; calling it only triggers the static registrations above.
     */
    public static void initialize() {}
}
