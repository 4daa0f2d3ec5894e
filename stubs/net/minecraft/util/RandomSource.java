// Stands in for Minecraft's random source.
package net.minecraft.util;

public interface RandomSource {
    float nextFloat();
}
