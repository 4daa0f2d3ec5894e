/*
 * Adds mastery lines to the tooltip of any stack that carries the tool XP component, reading the
 * level and specialization through MasteryManager.
 */
package net.fenvivex;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fenvivex.components.DataComponents;
import net.fenvivex.mastery.MasteryManager;
import net.minecraft.network.chat.Component;

public class ModTooltips {
    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, type, list) -> {
            if (!stack.has(DataComponents.TOOL_XP)) return;

            int level = MasteryManager.getLevel(stack);
            // Index 1 is just below the item name. The specialization line is inserted at 1
            // afterwards and pushes this line down, so the specialization shows first.
            list.add(1, Component.literal("§6Mastery Level: " + level));

            String specialization = MasteryManager.getSpecialization(stack);
            // "None" is the default when no specialization is stored.
            if (!specialization.equals("None")) {
                list.add(1, Component.literal("§a§kxx§r§d " + specialization + " §a§kxx§r"));
            }
        });
    }
}
