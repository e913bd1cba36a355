/*
 * Loads the rules file in the test client's config folder and checks the result. When the file is
 * missing, it is written with the defaults. A default entry missing from the file is added back. A
 * broken, empty or null file is replaced by the defaults, and the unparsable text is kept in a
 * .bak file.
 */
package io.github.valtetor.chathighlightnsound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class HighlightConfigTest {
    private static final Path RULES = TestClient.file("chat_highlight_and_sound.json");

    private static List<String> names() {
        return HighlightConfig.entries.stream().map(e -> e.name).toList();
    }

    @Test
    void loadWritesTheDefaultsAndRestoresAMissingDefaultEntry() throws Exception {
        Files.deleteIfExists(RULES);
        HighlightConfig.load();
        String written = Files.readString(RULES);
        assertTrue(written.contains("\"My Name\"") && written.contains("\"All Messages\""), written);

        // The file lists only My Name, with a null blacklist. Loading appends All Messages, points
        // allMessagesEntry at it and gives My Name an empty rule list.
        Files.writeString(RULES, "{\"entries\": [{\"name\": \"My Name\", \"keywords\": [\"$playername\"], \"blacklistRules\": null}]}");
        HighlightConfig.load();
        assertEquals(List.of("My Name", "All Messages"), names());
        assertEquals("All Messages", HighlightConfig.allMessagesEntry.name);
        assertTrue(HighlightConfig.entries.get(0).blacklistRules.isEmpty());
    }

    @Test
    void anUnreadableOrEmptyFileIsReplacedByTheDefaults() throws Exception {
        Files.createDirectories(RULES.getParent());
        // Each input is, in turn, text that cannot be parsed, an empty entries array, and a JSON
        // null.
        for (String broken : List.of("{not json", "{\"entries\": []}", "null")) {
            Files.writeString(RULES, broken);
            HighlightConfig.load();
            assertEquals(List.of("My Name", "All Messages"), names(), broken);
            assertTrue(Files.readString(RULES).contains("\"All Messages\""), broken);
        }
        // The backup still holds "{not json" after the two later inputs, so those did not replace
        // it.
        assertEquals("{not json", Files.readString(RULES.resolveSibling("chat_highlight_and_sound.json.bak")));
    }
}
