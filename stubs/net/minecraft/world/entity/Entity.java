// Stands in for Minecraft's entity: its level, height and random source.
package net.minecraft.world.entity;

import java.util.Random;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    public double y;
    public RandomSource random = new Random()::nextFloat;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public double getY() {
        return y;
    }

    public RandomSource getRandom() {
        return random;
    }
}
