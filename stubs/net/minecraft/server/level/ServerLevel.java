// Stands in for Minecraft's server level: keeps the experience orbs spawned in it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<ExperienceOrb> orbs = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }
}
