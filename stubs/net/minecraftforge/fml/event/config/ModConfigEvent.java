// Stand-in for Forge's ModConfigEvent: a mod's config was loaded or reloaded from its file.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent {
    public static class Loading extends ModConfigEvent {
    }

    public static class Reloading extends ModConfigEvent {
    }
}
