// Stands in for Minecraft's damage source: the entity that dealt the damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity entity) {
    public Entity getEntity() {
        return entity;
    }
}
