/*
 * Checks the start-up work of the mod in the shared test client: the sounds are registered, the
 * client TOML is written, and the rules load on the config event. It also checks that /chas and
 * /chathighlightandsound set the same enabled flag and save it, that both commands and the U key
 * open the entries screen and Escape closes it, and that an unknown command does not stop the
 * console. Finally it checks which sound each sound id plays.
 */
package io.github.valtetor.chathighlightnsound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

class StartTest {
    @Test
    void theStartRegistersTheSoundsTheConfigAndLoadsTheRules() throws Exception {
        assertTrue(Files.exists(TestClient.file("chat_highlight_n_sound-client.toml")));
        assertEquals("chat_highlight_n_sound:sound1", ModSounds.SOUND_1.get().location().toString());

        Path rules = TestClient.file("chat_highlight_and_sound.json");
        Files.deleteIfExists(rules);
        HighlightConfig.entries.clear();
        // Posting the loading event on the mod bus runs the rules load again. That rewrites the
        // deleted file and fills the cleared list with the two defaults.
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading());
        assertTrue(Files.exists(rules));
        assertEquals(2, HighlightConfig.entries.size());
    }

    @Test
    void enableAndDisableAreSavedUnderBothNames() throws Exception {
        Path toml = TestClient.file("chat_highlight_n_sound-client.toml");
        TestClient.run("/chas disable");
        assertFalse(ClientConfig.ENABLED.get());
        assertTrue(Files.readString(toml).contains("enabled = false"), Files.readString(toml));
        TestClient.run("/chathighlightandsound enable");
        assertTrue(Files.readString(toml).contains("enabled = true"));
        // Both command names set one flag, so the last command, enable, wins and highlighting
        // stays on for later tests.
        TestClient.run("/chathighlightandsound disable", "/chas enable");
        assertTrue(ClientConfig.ENABLED.get());
    }

    @Test
    void theCommandsAndKeyUOpenTheEntriesScreenAndEscapeClosesIt() {
        Minecraft minecraft = Minecraft.m_91087_();
        // Escape must close the screen each time so that the next way of opening it starts from no
        // screen.
        for (String open : new String[] {"/chas", "/chas edit", "/chathighlightandsound", "/chathighlightandsound edit", "key U"}) {
            TestClient.run(open);
            assertInstanceOf(HighlightEntriesScreen.class, minecraft.f_91080_, open);
            TestClient.run("key ESCAPE");
            assertNull(minecraft.f_91080_, open);
        }
        assertEquals("no screen open\n", TestClient.run("screen"));
    }

    @Test
    void anUnknownCommandIsAnErrorAndTheConsoleGoesOn() {
        // The error line comes first, and the later commands still run, so the entries screen
        // title shows in the printed output.
        String printed = TestClient.run("/nosuch", "/chas", "screen", "key ESCAPE");
        assertTrue(printed.startsWith("error: Unknown or incomplete command: nosuch"), printed);
        assertTrue(printed.contains("Chat Highlight & Sound"), printed);
    }

    @Test
    void soundIdsMapToTheModSoundsThenTheNoteBlockInstruments() {
        String printed = TestClient.printed(() -> {
            // Ids 1 and 2 play the mod's sounds. Ids 3, 18 and 19 play note block sounds, with 19
            // giving harp again, as 3 does.
            for (int id : new int[] {1, 2, 3, 18, 19}) ModSounds.playMentionSound(id);
        });
        assertEquals("""
                sound: chat_highlight_n_sound:sound1 pitch 1.0 volume 0.4
                sound: chat_highlight_n_sound:sound2 pitch 1.0 volume 0.4
                sound: minecraft:block.note_block.harp pitch 1.0 volume 0.4
                sound: minecraft:block.note_block.pling pitch 1.0 volume 0.4
                sound: minecraft:block.note_block.harp pitch 1.0 volume 0.4
                """, printed);
    }
}
