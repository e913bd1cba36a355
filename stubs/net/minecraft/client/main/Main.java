// Stand-in for the game client's start: loads the mods on the classpath as Forge does, by their
// annotations, puts the player in a world, then plays the client from one console command a line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.lwjgl.glfw.GLFW;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_304;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    private static List<String> lastFrame = List.of();

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        // The name is fixed, where the game's client defaults to "Player" followed by a number
        // taken from its clock.
        String username = "Player";
        for (int i = 0; i < args.length; i += 2) {
            if (i + 1 == args.length) throw new IllegalArgumentException("no value for " + args[i]);
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[i + 1]);
                case "--username" -> username = args[i + 1];
                // An unknown setting stops the start here, where the game's client lets settings
                // it does not know pass.
                default -> throw new IllegalArgumentException("unknown setting " + args[i]);
            }
        }
        start(gameDir, username);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) command(line);
    }

    public static void start(Path gameDir, String username) throws Exception {
        FMLPaths.setGameDir(gameDir);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = classes();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            ModLoadingContext.get().activeModId = mod.value();
            // Any class marked @Mod is built, with no mods.toml needed. Forge builds only the mods
            // declared in their metadata.
            type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        // This is posted once, with no registry, where Forge posts one RegisterEvent for each
        // registry.
        modBus.post(new RegisterEvent());
        // Every registered config is loaded at start, whatever its type. Forge loads server
        // configs only when a world is loaded.
        for (ModConfig config : ModLoadingContext.get().configs) {
            FileConfig file = FileConfig.builder(FMLPaths.CONFIGDIR.get().resolve(config.fileName()), TomlFormat.instance()).sync().build();
            Files.createDirectories(FMLPaths.CONFIGDIR.get());
            file.load();
            config.spec().setConfig(file);
            modBus.post(new ModConfigEvent.Loading());
        }
        Minecraft.m_91087_().f_91074_ = new Player(new GameProfile(username));
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(COMMANDS));
    }

    /** Every class in the classpath's folders, loaded but not initialised. */
    private static List<Class<?>> classes() throws IOException, URISyntaxException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources(""))) {
            if (!url.getProtocol().equals("file")) continue;
            Path root = Path.of(url.toURI());
            List<Path> files;
            try (Stream<Path> walk = Files.walk(root)) {
                files = walk.filter(f -> f.toString().endsWith(".class") && !f.endsWith("module-info.class")).toList();
            }
            for (Path file : files) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }

    /** Runs one console command; then the screen open, if any, draws a frame. */
    public static void command(String line) {
        Minecraft minecraft = Minecraft.m_91087_();
        String trimmed = line.trim();
        String[] words = trimmed.split(" ", 4);
        try {
            if (line.startsWith("/")) {
                COMMANDS.execute(line.substring(1), new CommandSourceStack());
            } else {
                switch (words[0]) {
                    case "key" -> key(words[1]);
                    case "screen" -> {
                        if (minecraft.f_91080_ == null) System.out.println("no screen open");
                        else lastFrame.forEach(System.out::println);
                    }
                    case "chat" -> chat(Component.m_237113_(trimmed.substring(Math.min(5, trimmed.length()))));
                    case "tchat" -> {
                        String[] parts = trimmed.split(" +");
                        chat(new MutableComponent(new TranslatableContents(parts[1], (Object[]) Arrays.copyOfRange(parts, 2, parts.length))));
                    }
                    case "click" -> click(words);
                    case "type" -> {
                        click(words);
                        if (minecraft.f_91080_ != null && minecraft.f_91080_.focused() instanceof EditBox box) {
                            box.m_94144_(words.length > 3 ? words[3] : "");
                        }
                    }
                    default -> System.out.println("unknown console command: " + line);
                }
            }
        } catch (CommandSyntaxException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            System.out.println("error: " + e.getMessage());
        }
        // A frame is drawn only after a console command, with the mouse at 0,0. The game draws
        // continuously, at the pointer's place.
        Screen screen = minecraft.f_91080_;
        if (screen != null) {
            GuiGraphics graphics = new GuiGraphics();
            screen.m_88315_(graphics, 0, 0, 0);
            lastFrame = graphics.drawn();
        }
    }

    private static void click(String[] words) {
        Screen screen = Minecraft.m_91087_().f_91080_;
        if (screen != null) screen.mouseClicked(Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0);
    }

    /** A letter or ESCAPE: the screen open takes it, else the key mappings do; then a tick runs. */
    private static void key(String name) {
        int key;
        if (name.equals("ESCAPE")) key = GLFW.GLFW_KEY_ESCAPE;
        else if (name.matches("[A-Z]")) key = GLFW.GLFW_KEY_A + name.charAt(0) - 'A';
        else throw new IllegalArgumentException("unknown key " + name);
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91080_ != null) minecraft.f_91080_.keyPressed(key);
        else class_304.click(key);
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(minecraft);
    }

    /** Delivers a chat line and prints it as shown: each coloured piece as [#RRGGBB]text[/]. */
    private static void chat(Component message) {
        ClientChatReceivedEvent event = new ClientChatReceivedEvent(message);
        MinecraftForge.EVENT_BUS.post(event);
        StringBuilder shown = new StringBuilder("chat: ");
        event.getMessage().visit((text, color) -> shown.append(color == null ? text : String.format("[#%06X]%s[/]", color, text)), null);
        System.out.println(shown);
    }
}
