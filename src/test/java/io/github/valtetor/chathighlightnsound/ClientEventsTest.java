/*
 * Feeds chat lines to the shared test client as the player Steve and compares what it prints: a
 * sound line for each sound played, then "chat:" with coloured runs written as [#RRGGBB]text[/].
 * Before each test, highlighting is switched on and the rules file is deleted and reloaded, so the
 * default rules come back. The rules helper then puts the test's own entries in
 * HighlightConfig.entries and saves them. Because the entry objects stay in that list, a test can
 * change a field afterwards and the next chat line uses the new value.
 */
package io.github.valtetor.chathighlightnsound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientEventsTest {
    /**
     * Printed ahead of the chat line whenever a highlight plays sound 1.
     */
    private static final String SOUND_1 = "sound: chat_highlight_n_sound:sound1 pitch 1.0 volume 0.4\n";

    @BeforeEach
    void enabledWithTheDefaultRules() throws Exception {
        // Other test classes disable highlighting in the same client, so each test turns it back
        // on first.
        TestClient.run("/chas enable");
        Files.deleteIfExists(TestClient.file("chat_highlight_and_sound.json"));
        HighlightConfig.load();
    }

    /**
     * Sound is turned off so that the expected output shows only colours; a null colour means that
     * part of the text gets no span.
     */
    private static HighlightConfig.Entry entry(String keyword, Integer keywordColor, Integer messageColor) {
        HighlightConfig.Entry entry = new HighlightConfig.Entry();
        entry.name = keyword;
        entry.keywords = List.of(keyword);
        entry.keywordColor = keywordColor;
        entry.messageColor = messageColor;
        entry.soundOnHighlight = false;
        return entry;
    }

    /**
     * The list holds only the entries passed in, in that order, so the default entries take part
     * only when a test adds them.
     */
    private static void rules(HighlightConfig.Entry... entries) {
        HighlightConfig.entries = new ArrayList<>(List.of(entries));
        HighlightConfig.save();
    }

    private static String chat(String text) {
        return TestClient.run("chat " + text);
    }

    @Test
    void theDefaultRulesColourThePlayersNameAndPlayItsSoundUnlessDisabled() {
        // The empty line prints a bare "chat: " and plays no sound.
        assertEquals(SOUND_1 + "chat: hello [#AA55FF]Steve[/], how are you\n", chat("hello Steve, how are you"));
        assertEquals("chat: \n", chat(""));
        TestClient.run("/chas disable");
        assertEquals("chat: hello Steve, how are you\n", chat("hello Steve, how are you"));
    }

    @Test
    void myNameIsSkippedOnTheOwnLineAndOnDeathMessages() {
        // The player's own chat line and a death message naming Steve stay plain, but a lowercase
        // "steve" in Alex's line is still coloured.
        assertEquals("chat: <Steve> hi all\n", chat("<Steve> hi all"));
        assertEquals("chat: Steve died\n", TestClient.run("tchat death.attack.generic Steve"));
        assertEquals(SOUND_1 + "chat: <Alex> [#AA55FF]steve[/]?\n", chat("<Alex> steve?"));
    }

    @Test
    void overlapsKeepTheEarliestThenTheLongestMatch() {
        // "Alex" and "Alexander" both start at 0 and "ander Bo" starts at 4; the 9-letter
        // "Alexander" wins at 0 and covers position 4, so " Bob" stays plain.
        rules(entry("Alex", 0xFF0000, null), entry("Alexander", 0x00FF00, null), entry("ander Bo", 0x0000FF, null));
        assertEquals("chat: [#00FF00]Alexander[/] Bob\n", chat("Alexander Bob"));
        // "lex" is listed first but starts at 1, and "Alex" starts at 0, so "Alex" wins.
        rules(entry("lex", 0xFF0000, null), entry("Alex", 0x00FF00, null));
        assertEquals("chat: [#00FF00]Alex[/]\n", chat("Alex"));
    }

    @Test
    void theBodyColourComesFromTheEarliestListedEntry() {
        // Both bodies are coloured 0x111111, taken from "late", which is listed first; each
        // keyword keeps its own keyword colour.
        rules(entry("late", 0xFF0000, 0x111111), entry("early", 0x00FF00, 0x222222));
        assertEquals("chat: [#00FF00]early[/][#111111] and [/][#FF0000]late[/][#111111]![/]\n", chat("early and late!"));
    }

    @Test
    void caseSensitiveEntriesMatchOnlyTheExactCase() {
        HighlightConfig.Entry exact = entry("Bob", 0xFF0000, null);
        exact.caseSensitive = true;
        rules(exact);
        assertEquals("chat: bob [#FF0000]Bob[/]\n", chat("bob Bob"));
        // No save is needed, because the saved list still holds this entry object.
        exact.caseSensitive = false;
        assertEquals("chat: [#FF0000]bob[/] [#FF0000]Bob[/]\n", chat("bob Bob"));
    }

    @Test
    void allMessagesColoursAndSoundsLinesThatNothingElseMatches() {
        HighlightConfig.allMessagesEntry.enabled = true;
        HighlightConfig.allMessagesEntry.soundOnHighlight = true;
        // No keyword matches, so the whole line takes #B59EFF and this entry plays sound2.
        assertEquals("sound: chat_highlight_n_sound:sound2 pitch 1.0 volume 0.4\nchat: [#B59EFF]good morning[/]\n", chat("good morning"));
        // "hi " keeps the All Messages colour, but the only sound is sound 1, from the matched
        // name.
        assertEquals(SOUND_1 + "chat: [#B59EFF]hi [/][#AA55FF]Steve[/]\n", chat("hi Steve"));
    }

    @Test
    void atMostOneSoundPlaysPerMessage() {
        HighlightConfig.Entry first = entry("one", 0xFF0000, null);
        HighlightConfig.Entry second = entry("two", 0x00FF00, null);
        first.soundOnHighlight = second.soundOnHighlight = true;
        second.soundSelection = 2;
        // The sound-2 entry is listed first, yet only sound 1 plays, from "one", the earlier word
        // in the message.
        rules(second, first);
        assertEquals(SOUND_1 + "chat: [#FF0000]one[/] [#00FF00]two[/]\n", chat("one two"));
    }

    @Test
    void aKeywordWithoutColourKeepsTheTextAroundIt() {
        rules(entry("plain", null, null), entry("tint", null, 0x123456));
        // Nothing is coloured, so the line stays plain. Once "tint" matches, its message colour
        // 0x123456 also colours "plain" and the text around it.
        assertEquals("chat: a plain word\n", chat("a plain word"));
        assertEquals("chat: [#123456]a [/][#123456]plain[/][#123456] [/][#123456]tint[/]\n", chat("a plain tint"));
    }

    @Test
    void aMatchingBlacklistRuleSuppressesItsEntry() {
        HighlightConfig.BlacklistRule rule = new HighlightConfig.BlacklistRule();
        // Because of this rule, "bob" is skipped on Steve's own line but still coloured on Alex's.
        rule.text = "<$playername>";
        HighlightConfig.Entry bob = entry("bob", 0xFF0000, null);
        bob.blacklistRules.add(rule);
        rules(bob);
        assertEquals("chat: <Steve> bob\n", chat("<Steve> bob"));
        assertEquals("chat: <Alex> [#FF0000]bob[/]\n", chat("<Alex> bob"));
    }

    @Test
    void blacklistRulesMatchByTheirType() {
        HighlightConfig.BlacklistRule rule = new HighlightConfig.BlacklistRule();
        rule.text = "Hello";
        // The second argument is case sensitivity, so with it set "Hello" no longer matches
        // "hello".
        assertTrue(rule.matches("say hello there", false));
        assertFalse(rule.matches("say hello there", true));
        rule.type = HighlightConfig.BlacklistRule.TYPE_STARTS_WITH;
        assertTrue(rule.matches("hello there", false));
        assertFalse(rule.matches("say hello", false));
        rule.type = HighlightConfig.BlacklistRule.TYPE_ENDS_WITH;
        assertTrue(rule.matches("say hello", false));
        assertFalse(rule.matches("hello there", false));
        rule.type = HighlightConfig.BlacklistRule.TYPE_REGEX;
        rule.text = "^\\[\\w+] ";
        assertTrue(rule.matches("[Server] restart", true));
        assertFalse(rule.matches("no [Server] tag", false));
        // The text changes after the regex has been used, so the cache is cleared before matching
        // again. The unclosed pattern then gives false rather than an exception.
        rule.text = "([unclosed";
        rule.invalidateCache();
        assertFalse(rule.matches("([unclosed", false));
        // A disabled rule gives false even for a contains match of identical text.
        rule.enabled = false;
        rule.type = HighlightConfig.BlacklistRule.TYPE_CONTAINS;
        assertFalse(rule.matches("([unclosed", false));
    }
}
