/*
 * Mod entry point: it registers the item data components and hooks two events that feed tool
 * mastery. After a block break, a main-hand pickaxe or axe that has the mastery enchantment is
 * passed, with the block details, to PickaxeMastery or AxeMastery. After a living entity dies from
 * a player's attack, an enchanted main-hand axe is passed to the kill overload of AxeMastery. A
 * tool without the enchantment earns nothing on either path.
 */
package net.fenvivex;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fenvivex.components.DataComponents;
import net.fenvivex.mastery.AxeMastery;
import net.fenvivex.mastery.PickaxeMastery;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TheAdvancedToolMastery implements ModInitializer {
    public static final String MOD_ID = "the-advanced-tool-mastery";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Hello Fabric world!");

        // Touching the class runs its static registrations, so the components exist before any
        // stack reads or writes them.
        DataComponents.initialize();

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            ItemStack tool = player.getMainHandItem();

            // getOrThrow throws if the key is absent from the enchantment registry. A level of 0
            // means the tool is not enchanted, so the handler stops here.
            if (EnchantmentHelper.getItemEnchantmentLevel(
                    player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ModEnchantments.TOOL_MASTERY),
                    tool
            ) <= 0) return;

            if (!tool.isEmpty()) {
                // Pickaxes are checked first, so an item in both tags is handled only as a
                // pickaxe.
                if (tool.is(ItemTags.PICKAXES)) {
                    PickaxeMastery.pickaxe(tool, world, player, pos, state, blockEntity);
                } else if (tool.is(ItemTags.AXES)) {
                    AxeMastery.axe(tool, world, player, pos, state, blockEntity);
                }
            }
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            Entity attacker = damageSource.getEntity();
            Level world = entity.level();

            // Only a kill whose damage source names a player as its causing entity is credited.
            if (attacker instanceof Player player) {
                ItemStack tool = player.getMainHandItem();

                if (EnchantmentHelper.getItemEnchantmentLevel(
                        player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ModEnchantments.TOOL_MASTERY),
                        tool
                ) <= 0) return;

                // Only axes gain from kills; kills made with any other main-hand item are ignored.
                if (!tool.isEmpty() && tool.is(ItemTags.AXES)) {
                    AxeMastery.axe(tool, world, player);
                }
            }
        });
    }

}
