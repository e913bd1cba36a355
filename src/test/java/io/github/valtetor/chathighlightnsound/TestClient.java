package io.github.valtetor.chathighlightnsound;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * The stand-in client, started once for all tests (the rules file's path is fixed when
 * HighlightConfig loads) in a new game folder, with the player Steve.
 */
final class TestClient {
    static final Path GAME_DIR;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("chas-test");
            Main.start(GAME_DIR, "Steve");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Runs console commands as typed, and returns what they printed. */
    static String run(String... lines) {
        return printed(() -> {
            for (String line : lines) Main.command(line);
        });
    }

    static String printed(Runnable action) {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    static Path file(String name) {
        return GAME_DIR.resolve("config").resolve(name);
    }
}
