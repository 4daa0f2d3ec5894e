package net.fenvivex.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client entry point. It registers nothing of its own.
 */
public class TheAdvancedToolMasteryClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
