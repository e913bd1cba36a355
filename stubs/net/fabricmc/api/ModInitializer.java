// Stand-in for Fabric's ModInitializer: a Fabric mod's entry point.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
