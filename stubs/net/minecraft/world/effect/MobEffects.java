// Stands in for Minecraft's status effects: those the mod gives, by name.
package net.minecraft.world.effect;

public class MobEffects {
    public static final String HASTE = "Haste";
    public static final String SPEED = "Speed";
    public static final String NIGHT_VISION = "Night Vision";
}
