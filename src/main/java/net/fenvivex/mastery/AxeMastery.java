/*
 * Applies axe mastery. One overload handles block breaks and the other handles kills. Each first
 * applies the bonus of the tool's current specialization, then adds counters and XP through
 * MasteryManager, shows the running XP and level, and announces a level-up. Reaching exactly level
 * 10 assigns Lumberjack, Berserker or Forester from the three stored counters.
 */
package net.fenvivex.mastery;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class AxeMastery {
    /**
     * Break handler. The bonus is judged before this block's XP is added, so it uses the level the
     * tool had before the break.
     */
    public static void axe(ItemStack tool, Level world, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
        // Specialization bonuses based on level
        if (MasteryManager.getSpecialization(tool).equals("Lumberjack") && state.is(BlockTags.LOGS)) {
            // Lumberjack gets a 10% chance per log to lower damage by one point, rising to 15%
            // from level 25. For example, at level 30 the chance is 0.15.
            float chance = 0.1f;

            if (MasteryManager.getLevel(tool) >= 25) {
                chance = 0.15f;
            }

            if (player.getRandom().nextFloat() < chance) {
                tool.setDamageValue(tool.getDamageValue() - 1);
            }

            player.addEffect(new MobEffectInstance (
                    MobEffects.HASTE,
                    220,
                    0,
                    true,
                    false,
                    false
            ));
        } else if (MasteryManager.getSpecialization(tool).equals("Forester") && state.is(BlockTags.REPLACEABLE_BY_TREES)) {
            // The later ifs overwrite the earlier ones, so the highest threshold reached wins. The
            // chance is 2%, then 4% at 25, 8% at 50 and 10% at 100; at level 60 it is 0.08.
            float chance = 0.02f;

            if (MasteryManager.getLevel(tool) >= 25) {
                chance = 0.04f;
            }
            if (MasteryManager.getLevel(tool) >= 50) {
                chance = 0.08f;
            }
            if (MasteryManager.getLevel(tool) >= 100) {
                chance = 0.1f;
            }

            if (player.getRandom().nextFloat() < chance) {
                player.addItem(Items.BONE_MEAL.getDefaultInstance());
            }
        }

        // Captured before any XP is added so that a change of level can be detected below.
        int oldLevel = MasteryManager.getLevel(tool);

        // The two checks are independent. A block in both tags is credited twice, giving 5 XP in
        // total.
        if (state.is(BlockTags.LOGS)) {
            MasteryManager.addLogsMined(tool, 1);
            MasteryManager.addXP(tool, 3);
            updatePlayer(world, player, tool);
        }
        if (state.is(BlockTags.REPLACEABLE_BY_TREES)) {
            MasteryManager.addFoliageMined(tool, 1);
            MasteryManager.addXP(tool, 2);
            updatePlayer(world, player, tool);
        }

        // Level up check
        int newLevel = MasteryManager.getLevel(tool);

        // A log at 299 XP gives 302 XP, so the level goes from 2 to 3. Each call adds at most 5 XP
        // and levels are 100 XP apart, so a single call crosses at most one level.
        if (newLevel > oldLevel) {
            player.sendSystemMessage(
                    Component.empty()
                            .append(tool.getHoverName())
                            .append(Component.literal(" leveled up! " + oldLevel + " → " + newLevel))
            );

            // Since XP only rises, and by less than one level per call, the tool reaches level 10
            // once. The choice made here replaces any specialization already stored.
            if (newLevel == 10) {
                int logs = MasteryManager.getLogsMined(tool);
                int kills = MasteryManager.getMobsKilled(tool);
                int foliage = MasteryManager.getFoliageMined(tool);

                String specialization;

                // Ties go to Lumberjack first, then Berserker. Forester wins only when foliage is
                // strictly greater than both; for example, logs 200, kills 200 and foliage 100
                // gives Lumberjack.
                if (logs >= kills && logs >= foliage) {
                    specialization = "Lumberjack";
                } else if (kills >= logs && kills >= foliage) {
                    specialization = "Berserker";
                } else {
                    specialization = "Forester";
                }

                MasteryManager.setSpecialization(tool, specialization);

                player.sendSystemMessage(Component.literal(tool.getHoverName().getString() + " has unlocked specialization!"));
            }
        }
    }

    /**
     * Kill handler. It is called once for each credited death while the player holds an enchanted
     * axe.
     */
    public static void axe(ItemStack tool, Level world, Player player) {
        if (MasteryManager.getSpecialization(tool).equals("Berserker")) {
            float chance = 0.14f;

            if (MasteryManager.getLevel(tool) >= 25) {
                chance = 0.2f;
            }
            if (MasteryManager.getLevel(tool) >= 50) {
                chance = 0.25f;
            }

            if (player.getRandom().nextFloat() < chance) {
                player.addEffect(new MobEffectInstance(
                        MobEffects.SPEED,
                        220,
                        0,
                        true,
                        false,
                        false
                ));
            }
        }

        int oldLevel = MasteryManager.getLevel(tool);

        // Each kill adds 1 to the kill counter and 5 XP, so 20 kills make one level.
        MasteryManager.addMobsKilled(tool, 1);
        MasteryManager.addXP(tool, 5);
        updatePlayer(world, player, tool);

        // Level up check
        int newLevel = MasteryManager.getLevel(tool);

        if (newLevel > oldLevel) {
            player.sendSystemMessage(
                    Component.empty()
                            .append(tool.getHoverName())
                            .append(Component.literal(" leveled up! " + oldLevel + " → " + newLevel))
            );

            // Uses the same selection and tie order as the break handler, so both paths pick a
            // specialization the same way.
            if (newLevel == 10) {
                int logs = MasteryManager.getLogsMined(tool);
                int kills = MasteryManager.getMobsKilled(tool);
                int foliage = MasteryManager.getFoliageMined(tool);

                String specialization;

                if (logs >= kills && logs >= foliage) {
                    specialization = "Lumberjack";
                } else if (kills >= logs && kills >= foliage) {
                    specialization = "Berserker";
                } else {
                    specialization = "Forester";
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
