/*
 * Drives the entries screen, its edit and blacklist screens, and ConfigScreen with console clicks,
 * typing and keys. Afterwards it checks HighlightConfig, ClientConfig, the saved rules file and
 * which screen is open. Each test starts from the two default rules, My Name and All Messages, and
 * ends with no screen open. The "screen" command prints the recorded drawing lines. The click
 * positions are tied to the screens' layouts, so moving a control means changing its constant
 * here.
 */
package io.github.valtetor.chathighlightnsound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

/** Clicks at the places the screens draw their controls on the 480 x 360 window. */
class ScreensTest {
    /**
     * The bottom-row New, Edit and Delete buttons of the entries screen.
     */
    private static final String NEW = "click 150 340";
    private static final String EDIT = "click 240 340";
    private static final String DELETE = "click 320 340";
    /**
     * The third list row, where an entry added by New appears after the two defaults.
     */
    private static final String THIRD_ROW = "click 100 130";
    /**
     * Save and Blacklist on the edit screen.
     */
    private static final String SAVE = "click 190 300";
    private static final String BLACKLIST = "click 200 270";
    /**
     * On the blacklist screen: the rule type button, add, save and cancel.
     */
    private static final String RULE_TYPE = "click 300 285";
    private static final String ADD_RULE = "click 370 285";
    private static final String RULES_SAVE = "click 190 315";
    private static final String RULES_CANCEL = "click 290 315";

    @BeforeEach
    void defaultRules() throws Exception {
        Files.deleteIfExists(TestClient.file("chat_highlight_and_sound.json"));
        HighlightConfig.load();
    }

    @AfterEach
    void noScreen() {
        // Closing the screen keeps the screen state of one test from carrying into the next, since
        // the client is shared.
        Minecraft.m_91087_().m_91152_(null);
    }

    /**
     * The entry made by New, because New appends it after the two defaults.
     */
    private static HighlightConfig.Entry third() {
        return HighlightConfig.entries.get(2);
    }

    @Test
    void theEntriesScreenListsTheRulesAndItsSearchFiltersThem() {
        // The first row's name is at y 48 and its keyword colour line at y 67. All Messages starts
        // at y 83.
        String shown = TestClient.run("/chas", "screen");
        for (String line : List.of("text \"My Name\" 7,48", "text \"$playername\"", "text \"Keyword color\" 7,67 #AA55FF",
                "text \"All Messages\" 7,83", "text \"Message color\" 7,102 #B59EFF", "button \"New\"", "button \"Back\"")) {
            assertTrue(shown.contains(line), line + " in\n" + shown);
        }
        // After "ALLMESS" is typed in the search box, only All Messages remains, and it moves up
        // to the first row at y 48.
        shown = TestClient.run("type 10 15 ALLMESS", "screen");
        assertFalse(shown.contains("My Name"), shown);
        assertTrue(shown.contains("text \"All Messages\" 7,48"), shown);
    }

    @Test
    void newThenEditSavesTheNameKeywordsColoursAndSwitches() throws Exception {
        // The keywords "alex, , sam" lose the blank item. The clicks before Save must clear the
        // keyword colour, set the body colour to 0xFF00FFFF, turn on case sensitivity, step the
        // sound to 2 (its preview is the printed sound line) and turn sound off.
        String printed = TestClient.run("/chas", NEW, EDIT, "type 200 45 Friends", "type 200 70 alex, , sam",
                "click 85 100", "click 265 100", "click 264 120", "click 200 195", "click 200 240", "click 330 240", SAVE);
        assertTrue(printed.contains("sound: chat_highlight_n_sound:sound2 pitch 1.0 volume 0.4"), printed);
        HighlightConfig.Entry friends = third();
        assertEquals("Friends", friends.name);
        assertEquals(List.of("alex", "sam"), friends.keywords);
        assertNull(friends.keywordColor);
        assertEquals(0xFF00FFFF, friends.messageColor);
        assertTrue(friends.caseSensitive);
        assertEquals(2, friends.soundSelection);
        assertFalse(friends.soundOnHighlight);
        assertInstanceOf(HighlightEntriesScreen.class, Minecraft.m_91087_().f_91080_);
        assertTrue(Files.readString(TestClient.file("chat_highlight_and_sound.json")).contains("\"Friends\""));
    }

    @Test
    void theSoundButtonPreviewsWithoutAClickAndWrapsAfterTheLast() {
        // With My Name on the last sound id, one click on the sound button wraps it to 1 and
        // previews sound1. That click runs alone so its output can be compared exactly.
        HighlightConfig.entries.get(0).soundSelection = ModSounds.SOUND_AMOUNT;
        TestClient.run("/chas", "click 100 50", EDIT);
        assertEquals("sound: chat_highlight_n_sound:sound1 pitch 1.0 volume 0.4\n", TestClient.run("click 200 240"));
    }

    @Test
    void rowsMoveUpAndDownAndTheirCheckboxDisablesTheEntry() {
        // The third row's button at x 430 moves New Entry up to index 1. On the first row, x 440
        // moves My Name down and the checkbox at x 460 disables New Entry.
        TestClient.run("/chas", NEW, "click 430 122");
        assertEquals("New Entry", HighlightConfig.entries.get(1).name);
        TestClient.run("click 440 52");
        assertEquals(List.of("New Entry", "My Name", "All Messages"), HighlightConfig.entries.stream().map(e -> e.name).toList());
        TestClient.run("click 460 52");
        assertFalse(HighlightConfig.entries.get(0).enabled);
        TestClient.run(DELETE);
        assertEquals(List.of("My Name", "All Messages"), HighlightConfig.entries.stream().map(e -> e.name).toList());
    }

    @Test
    void deleteRemovesAnEntryButNotADefaultOne() {
        // Delete leaves the default My Name in place, and also removes an entry New has just
        // added. Back, at 50,340, then closes the screen entirely.
        TestClient.run("/chas", "click 100 50", DELETE);
        assertEquals(2, HighlightConfig.entries.size());
        TestClient.run(NEW, DELETE);
        assertEquals(2, HighlightConfig.entries.size());
        TestClient.run("click 50 340");
        assertNull(Minecraft.m_91087_().f_91080_);
    }

    @Test
    void theBlacklistAddsTypedRulesDeletesAndRefusesBlankText() {
        // Three presses of the type button before "^\[bot]" give it type 3, while "spam" keeps
        // type 0. "gone" is added and then deleted at 460,85, and the blank text is refused, which
        // leaves two rules.
        TestClient.run("/chas", NEW, EDIT, BLACKLIST, "type 150 285 spam", ADD_RULE, RULE_TYPE, RULE_TYPE, RULE_TYPE,
                "type 150 285 ^\\[bot]", ADD_RULE, "type 150 285 gone", ADD_RULE, "click 460 85", "type 150 285", ADD_RULE);
        String shown = TestClient.run(RULES_SAVE, "screen");
        assertTrue(shown.contains("button \"Blacklist (2)\""), shown);
        List<HighlightConfig.BlacklistRule> rules = third().blacklistRules;
        assertEquals(List.of("spam", "^\\[bot]"), rules.stream().map(r -> r.text).toList());
        assertEquals(List.of(0, 3), rules.stream().map(r -> r.type).toList());

        // The first rule is deleted and "more" is added, then Cancel throws both changes away.
        TestClient.run(BLACKLIST, "click 460 43", "type 150 285 more", ADD_RULE, RULES_CANCEL);
        assertEquals(2, third().blacklistRules.size());
    }

    @Test
    void cancelDiscardsTheTypedFields() {
        // Cancel keeps the name, keywords and switches that New gave the entry, despite the typing
        // and toggles before it.
        TestClient.run("/chas", NEW, EDIT, "type 200 45 Renamed", "type 200 70 kept?", "click 200 195", "click 200 217",
                "click 200 240", "click 290 300");
        assertEquals("New Entry", third().name);
        assertTrue(third().keywords.isEmpty());
        assertFalse(third().caseSensitive);
        assertTrue(third().enabled);
        assertEquals(1, third().soundSelection);
    }

    @Test
    void configScreenSavesItsValuesToTheClientConfigWhenDone() {
        // ConfigScreen is opened directly. Its keywords field splits "alpha, beta" on commas and
        // trims each item, and Done at 30,350 stores the values and closes the screen.
        Minecraft.m_91087_().m_91152_(new ConfigScreen());
        TestClient.run("type 100 55 alpha, beta", "click 100 240", "click 100 205", "click 100 270", "click 30 350");
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(List.of("alpha", "beta"), ClientConfig.keywords.get());
        assertEquals(0xFFFFFFFF, ClientConfig.highlightColor.get());
        assertFalse(ClientConfig.soundOnHighlight.get());
        assertEquals(2, ClientConfig.soundSelection.get());
    }
}
