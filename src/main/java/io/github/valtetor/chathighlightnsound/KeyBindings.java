/*
 * Registers one client-only key binding, defaulting to GLFW's U key, then adds an end-of-tick
 * listener that opens a HighlightEntriesScreen when the binding's method_1436 check is true and
 * the client's field_1755 is null.
 */
package io.github.valtetor.chathighlightnsound;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KeyBindings {
    public static class_304 configKey;

    public static void register() {
        // Assigned before the tick listener is registered, so the lambda never reads configKey as
        // null.
        KeyBindings.configKey =
                KeyBindingHelper.registerKeyBinding(
                        new class_304(
                                "key.chat_highlight_n_sound.config",
                                class_3675.class_307.field_1668,
                                GLFW.GLFW_KEY_U,
                                "key.category.chat_highlight_n_sound.all"));

        ClientTickEvents.END_CLIENT_TICK.register((client) -> {
            // Because field_1755 must be null here, the screen constructor below always receives
            // null.
            if (configKey.method_1436() && client.field_1755 == null) {
                class_310.method_1551().method_1507(new HighlightEntriesScreen(client.field_1755));
            }
        });
    }
}
