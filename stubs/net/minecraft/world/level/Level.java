// Stands in for Minecraft's level: its registries and side.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public class Level {
    /**
     * Built here for each level, while Minecraft's Level receives its registries from outside.
     */
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public boolean isClientSide() {
        return clientSide;
    }
}
