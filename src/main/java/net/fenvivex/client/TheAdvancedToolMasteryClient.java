package net.fenvivex.client;

import net.fabricmc.api.ClientModInitializer;
import net.fenvivex.ModTooltips;

/**
 * Client entry point. It registers the tooltip lines, which only a client shows.
 */
public class TheAdvancedToolMasteryClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ModTooltips.register();
    }
}
