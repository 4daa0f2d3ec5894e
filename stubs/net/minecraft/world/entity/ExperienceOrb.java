// Stands in for Minecraft's experience orb: its position and value.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public record ExperienceOrb(Vec3 pos, int value) {
    public static void award(ServerLevel level, Vec3 pos, int amount) {
        level.orbs.add(new ExperienceOrb(pos, amount));
    }
}
