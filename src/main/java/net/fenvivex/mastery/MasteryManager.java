/*
 * Reads and updates mastery state stored in a stack's data components. The getters return 0, or
 * "None" for the specialization, when a component is absent. Each add method reads with that
 * default, adds, and sets the result, so the first add creates the component. The level is not
 * stored; it is derived from XP.
 */
package net.fenvivex.mastery;

import net.fenvivex.components.DataComponents;
import net.minecraft.world.item.ItemStack;

public class MasteryManager {
    public static int getXP (ItemStack stack) {
        // A stack that has never earned XP reads as 0, which is level 0.
        return stack.getOrDefault(DataComponents.TOOL_XP, 0);
    }

    public static void addXP (ItemStack stack, int amount) {
        int currentXP = getXP(stack);
        // Plain int addition with no cap: a total beyond Integer.MAX_VALUE wraps to a negative
        // number, and a negative amount lowers XP.
        stack.set(DataComponents.TOOL_XP, currentXP + amount);
    }

    public static int getLevel (ItemStack stack) {
        // Integer division gives 100 XP per level: 0–99 XP is level 0, 250 is level 2, and 1000 is
        // level 10.
        return getXP(stack) / 100;
    }

    public static String getSpecialization (ItemStack stack) {
        // The mastery classes and the tooltip compare against this "None" default to detect an
        // unset specialization.
        return stack.getOrDefault(DataComponents.TOOL_SPECIALIZATION, "None");
    }

    public static void setSpecialization (ItemStack stack, String specialization) {
        // Overwrites any stored value; the name is not checked against any list.
        stack.set(DataComponents.TOOL_SPECIALIZATION, specialization);
    }

    public static int getStoneMined (ItemStack stack) {
        return stack.getOrDefault(DataComponents.STONE_MINED, 0);
    }

    /**
     * The counters below all follow this pattern: read with a default of 0, add the amount, and
     * store the result.
     */
    public static void addStoneMined (ItemStack stack, int amount) {
        int currentStoneMined = getStoneMined(stack);
        stack.set(DataComponents.STONE_MINED, currentStoneMined + amount);
    }

    public static int getOresMined (ItemStack stack) {
        return stack.getOrDefault(DataComponents.ORES_MINED, 0);
    }

    public static void addOresMined (ItemStack stack, int amount) {
        int currentOresMined = getOresMined(stack);
        stack.set(DataComponents.ORES_MINED, currentOresMined + amount);
    }

    public static int getDeepslateMined (ItemStack stack) {
        return stack.getOrDefault(DataComponents.DEEPSLATE_MINED, 0);
    }

    public static void addDeepslateMined (ItemStack stack, int amount) {
        int currentDeepslateMined = getDeepslateMined(stack);
        stack.set(DataComponents.DEEPSLATE_MINED, currentDeepslateMined + amount);
    }

    public static int getLogsMined (ItemStack stack) {
        return stack.getOrDefault(DataComponents.LOGS_MINED, 0);
    }

    public static void addLogsMined (ItemStack stack, int amount) {
        int currentLogsMined = getLogsMined(stack);
        stack.set(DataComponents.LOGS_MINED, currentLogsMined + amount);
    }

    public static int getMobsKilled (ItemStack stack) {
        return stack.getOrDefault(DataComponents.MOBS_KILLED, 0);
    }

    public static void addMobsKilled (ItemStack stack, int amount) {
        int currentMobsKilled = getMobsKilled(stack);
        stack.set(DataComponents.MOBS_KILLED, currentMobsKilled + amount);
    }

    public static int getFoliageMined (ItemStack stack) {
        return stack.getOrDefault(DataComponents.FOLIAGE_MINED, 0);
    }

    public static void addFoliageMined (ItemStack stack, int amount) {
        int currentFoliageMined = getFoliageMined(stack);
        stack.set(DataComponents.FOLIAGE_MINED, currentFoliageMined + amount);
    }
}
