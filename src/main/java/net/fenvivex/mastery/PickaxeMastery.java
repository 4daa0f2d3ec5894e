/*
 * Applies pickaxe mastery after a block break. It first applies the bonus for the tool's current
 * specialization. It then credits the ore, deepslate and stone counters with XP and shows the
 * running totals. At exactly level 10 it picks Stonebreaker, Prospector or Deep Miner from those
 * counters. All state lives on the tool stack and is accessed through MasteryManager.
 */
package net.fenvivex.mastery;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class PickaxeMastery {
    /**
     * The bonus uses the level from before this block's XP is added.
     */
    public static void pickaxe(ItemStack tool, Level world, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        // Specialization bonuses based on level
        if (MasteryManager.getSpecialization(tool).equals("Prospector")) {
            // Prospector applies to any block broken, not only ores. It has a 5% chance per break,
            // and the orb is spawned only on a server level.
            if (player.getRandom().nextFloat() < 0.05f) {
                if (world instanceof ServerLevel serverLevel) {
                    ExperienceOrb.award(
                    serverLevel,
                    Vec3.atCenterOf(pos),
                        1 + (MasteryManager.getLevel(tool) / 25)
                    );
                }
            }
        } else if (MasteryManager.getSpecialization(tool).equals("Stonebreaker") && state.is(BlockTags.STONE_ORE_REPLACEABLES)) {
            // Stonebreaker gets a 10% chance, or 15% from level 25, to lower damage by one point
            // when breaking stone-replaceable blocks.
            float chance = 0.1f;

            if (MasteryManager.getLevel(tool) >= 25) {
                chance = 0.15f;
            }

            if (player.getRandom().nextFloat() < chance) {
                tool.setDamageValue(tool.getDamageValue() - 1);
            }
        } else if (MasteryManager.getSpecialization(tool).equals("Deep Miner") && player.getY() < 0) {
            player.addEffect(new MobEffectInstance (
                    MobEffects.NIGHT_VISION,
                    220,
                    0,
                    true,
                    false,
                    false
            ));

            player.addEffect(new MobEffectInstance (
                    MobEffects.HASTE,
                    220,
                    0,
                    true,
                    false,
                    false
            ));
        }

        // XP checks based on blocks mined
        int oldLevel = MasteryManager.getLevel(tool);

        // A block in any of the eight ore tags adds 1 to the ore counter and 3 XP.
        if (state.is(BlockTags.COAL_ORES)
                || state.is(BlockTags.IRON_ORES)
                || state.is(BlockTags.COPPER_ORES)
                || state.is(BlockTags.GOLD_ORES)
                || state.is(BlockTags.DIAMOND_ORES)
                || state.is(BlockTags.REDSTONE_ORES)
                || state.is(BlockTags.LAPIS_ORES)
                || state.is(BlockTags.EMERALD_ORES)
        ) {
            MasteryManager.addOresMined(tool, 1);
            MasteryManager.addXP(tool, 3);
            updatePlayer(world, player, tool);
        }
        // The three checks are independent, so a block in several tags is credited once for each
        // tag it matches.
        if (state.is(BlockTags.DEEPSLATE_ORE_REPLACEABLES)) {
            MasteryManager.addDeepslateMined(tool, 1);
            MasteryManager.addXP(tool, 2);
            updatePlayer(world, player, tool);
        }
        // Stone gives 1 XP, so 100 stone blocks alone make one level.
        if (state.is(BlockTags.STONE_ORE_REPLACEABLES)) {
            MasteryManager.addStoneMined(tool, 1);
            MasteryManager.addXP(tool, 1);
            updatePlayer(world, player, tool);
        }

        // Level up check
        int newLevel = MasteryManager.getLevel(tool);

        // Each call adds at most 6 XP, which is less than one level, so a single break crosses at
        // most one level.
        if (newLevel > oldLevel) {
            player.sendSystemMessage(
                    Component.empty()
                            .append(tool.getHoverName())
                            .append(Component.literal(" leveled up! " + oldLevel + " → " + newLevel))
            );

            // XP only rises, so level 10 is reached once; the choice made here replaces any stored
            // specialization.
            if (newLevel == 10) {
                int stone = MasteryManager.getStoneMined(tool);
                int ores = MasteryManager.getOresMined(tool);
                int deepslate = MasteryManager.getDeepslateMined(tool);

                String specialization;

                // Ties go to Stonebreaker first, then Prospector. Deep Miner wins only when
                // deepslate is strictly greater than both; for example, stone 300, ores 300 and
                // deepslate 100 gives Stonebreaker.
                if (stone >= ores && stone >= deepslate) {
                    specialization = "Stonebreaker";
                } else if (ores >= stone && ores >= deepslate) {
                    specialization = "Prospector";
                } else {
                    specialization = "Deep Miner";
                }

                MasteryManager.setSpecialization(tool, specialization);

                player.sendSystemMessage(Component.literal(tool.getHoverName().getString() + " has unlocked specialization!"));
            }
        }
    }

    /**
     * Shows the XP and level in the overlay. It is sent only when the level is not the client
     * side.
     */
    private static void updatePlayer(Level world, Player player, ItemStack tool) {
        if (!world.isClientSide()) {
            player.sendOverlayMessage(
                    Component.literal(
                            "XP: " + MasteryManager.getXP(tool)
                                    + " | Level: " + MasteryManager.getLevel(tool)
                    )
            );
        }
    }
}
