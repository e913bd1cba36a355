/*
 * Registers two client-side command trees, "chathighlightandsound" and its shorter twin "chas",
 * when Forge fires the client command registration event. Each root, and its "edit" child, builds
 * a HighlightEntriesScreen from mc.f_91080_ and hands it to mc.m_91152_, while "enable" and
 * "disable" set ClientConfig.ENABLED and then save ClientConfig.CLIENT_SPEC. The two trees are
 * built separately with identical bodies, so a change to one must be copied to the other.
 */
package io.github.valtetor.chathighlightnsound;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Subscribing on the FORGE bus is what lets the static handler below receive
 * RegisterClientCommandsEvent; without it neither command exists.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RegisterClientCommands {

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {

        // Typing the root alone behaves exactly like the "edit" subcommand.
        LiteralArgumentBuilder<CommandSourceStack> base = Commands.m_82127_("chathighlightandsound")
                .executes(ctx -> {
                    var mc = Minecraft.m_91087_();
                    mc.m_91152_(new HighlightEntriesScreen(mc.f_91080_));
                    // Returning 1 reports a single success to the Brigadier dispatcher.
                    return 1;
                })
                .then(Commands.m_82127_("edit").executes(ctx -> {
                            var mc = Minecraft.m_91087_();
                            mc.m_91152_(new HighlightEntriesScreen(mc.f_91080_));
                            return 1;
                        }
                ))
                .then(Commands.m_82127_("enable").executes(ctx -> {
                            ClientConfig.ENABLED.set(true);
                            // Saving straight after set writes the flag to the config file, so the
                            // choice survives a restart instead of living only in memory.
                            ClientConfig.CLIENT_SPEC.save();
                            return 1;
                        }
                ))
                .then(Commands.m_82127_("disable").executes(ctx -> {
                            ClientConfig.ENABLED.set(false);
                            ClientConfig.CLIENT_SPEC.save();
                            return 1;
                        }
                ));

        // The alias is a full copy of the base tree rather than a redirect, so each subcommand is
        // defined twice.
        LiteralArgumentBuilder<CommandSourceStack> alias = Commands.m_82127_("chas")
                .executes(ctx -> {
                    var mc = Minecraft.m_91087_();
                    mc.m_91152_(new HighlightEntriesScreen(mc.f_91080_));
                    return 1;
                })
                .then(Commands.m_82127_("edit").executes(ctx -> {
                            var mc = Minecraft.m_91087_();
                            mc.m_91152_(new HighlightEntriesScreen(mc.f_91080_));
                            return 1;
                        }
                ))
                .then(Commands.m_82127_("enable").executes(ctx -> {
                            ClientConfig.ENABLED.set(true);
                            ClientConfig.CLIENT_SPEC.save();
                            return 1;
                        }
                ))
                .then(Commands.m_82127_("disable").executes(ctx -> {
                            ClientConfig.ENABLED.set(false);
                            ClientConfig.CLIENT_SPEC.save();
                            return 1;
                        }
                ));

        // Building a tree does nothing by itself; each root must be registered with the
        // dispatcher.
        event.getDispatcher().register(base);
        event.getDispatcher().register(alias);
    }
}
