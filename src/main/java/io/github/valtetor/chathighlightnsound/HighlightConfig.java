package io.github.valtetor.chathighlightnsound;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Persistent configuration for highlight entries.
 *
 * <p>Stored in config/chat_highlight_and_sound.json as JSON.
 * On first load the config is initialised with the default "My Name" entry
 * (using $playername as the keyword) and the "All Messages" entry.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class HighlightConfig {

    /**
     * Config is read from disk when the Forge config loading event fires.
     */
    @SubscribeEvent
    public static void onConfigEvent(ModConfigEvent.Loading event) {
        HighlightConfig.load();
    }

    @SubscribeEvent
    public static void onConfigEvent(ModConfigEvent.Reloading event) {
    }

    public static void onConfigEvent() {
    }

    private static final Gson GSON =
            new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    private static final Path CONFIG_PATH =
            FMLPaths.CONFIGDIR.get().resolve("chat_highlight_and_sound.json");

    /** Where an unreadable config file is kept before the defaults replace it. */
    private static final Path UNREADABLE_PATH = CONFIG_PATH.resolveSibling("chat_highlight_and_sound.json.bak");

    /**
     * Replaced wholesale by load and copyEntries, so code holding the old list reference sees
     * stale data.
     */
    public static List<Entry> entries = new ArrayList<>();

    // Load / Save

    public static void load() {
        // A missing file, a null parse result, or a read or syntax error all reset to the defaults
        // and overwrite the file. An unreadable file is moved aside first; if it cannot be moved,
        // the defaults are not written over it.
        if (!Files.exists(CONFIG_PATH)) {
            entries = new ArrayList<>();
            addDefaultEntries();
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
            HighlightConfigFile file = GSON.fromJson(reader, HighlightConfigFile.class);
            if (file == null || file.entries == null) {
                entries = new ArrayList<>();
                addDefaultEntries();
                save();
                return;
            }
            entries = new ArrayList<>(file.entries);
            // Gson sets null when the file says null explicitly. Replacing it with an empty list
            // lets callers iterate without null checks.
            for (Entry entry : entries) if (entry.blacklistRules == null) entry.blacklistRules = new ArrayList<>();
        } catch (IOException | JsonSyntaxException e) {
            ChatHighlightSound.LOGGER.error("Could not read {}, moving it to {}", CONFIG_PATH, UNREADABLE_PATH, e);
            entries = new ArrayList<>();
            addDefaultEntries();
            try {
                Files.move(CONFIG_PATH, UNREADABLE_PATH, StandardCopyOption.REPLACE_EXISTING);
                save();
            } catch (IOException notMoved) {
                ChatHighlightSound.LOGGER.error("Could not move {}", CONFIG_PATH, notMoved);
            }
        }

        // Migration: ensure default entries exist
        if (entries.isEmpty()) {
            addDefaultEntries();
            save();
        } else {
            if (entries.stream().noneMatch(e -> e.name.equals("My Name"))) {
                entries.add(createMyNameEntry());
            }
            if (entries.stream().noneMatch(e -> e.name.equals("All Messages"))) {
                entries.add(createAllMessagesEntry());
            }
        }
        allMessagesEntry = entries.stream().filter(e -> e.name.equals("All Messages")).findFirst().orElse(null);
    }

    private static void addDefaultEntries() {
        entries.add(createMyNameEntry());
        entries.add(createAllMessagesEntry());
    }

    /**
     * Cached reference to the "All Messages" entry, refreshed by load and save. It is not
     * refreshed by copyEntries.
     */
    public static Entry allMessagesEntry = null;

    public static void save() {
        try {
            if (CONFIG_PATH.getParent() != null) {
                Files.createDirectories(CONFIG_PATH.getParent());
            }

            HighlightConfigFile file = new HighlightConfigFile();
            file.entries = new ArrayList<>(entries);

            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(file, writer);
            }
            allMessagesEntry = entries.stream().filter(e -> e.name.equals("All Messages")).findFirst().orElse(null);
        } catch (IOException e) {
            throw new RuntimeException("Failed to save config: " + CONFIG_PATH, e);
        }
    }

    /**
     * Shallow copy that neither saves nor updates allMessagesEntry.
     */
    public static void copyEntries(List<Entry> source) {
        entries = new ArrayList<>(source);
    }

    // Factory

    /** Creates the default "My Name" entry using $playername keyword. */
    public static Entry createMyNameEntry() {
        Entry e = new Entry();
        e.name = "My Name";
        // List.of is immutable, so this keyword list cannot be modified in place. Lists loaded by
        // Gson are ArrayLists.
        e.keywords = List.of("$playername");
        e.keywordColor = 0xAA55FF;       // light purple keyword text
        e.messageColor = null;
        e.soundOnHighlight = true;
        e.soundSelection = 1;
        e.caseSensitive = false;
        e.enabled = true;
        return e;
    }

    public static boolean isDefaultEntryName(String name) {
        return name.equals("My Name") || name.equals("All Messages");
    }

    public static Entry createAllMessagesEntry() {
        Entry e = new Entry();
        e.name = "All Messages";
        // findAllMatches substitutes only $playername, so this keyword is searched as literal
        // text.
        e.keywords = List.of("$allmessages");
        e.keywordColor = null;
        e.messageColor = 0xB59EFF;        // light violet message body
        e.soundOnHighlight = false;
        e.soundSelection = 2;
        e.caseSensitive = false;
        e.enabled = false;
        return e;
    }

    /**
     * JSON root object holding the "entries" array.
     */
    private static class HighlightConfigFile {
        public List<Entry> entries = new ArrayList<>();
    }

    /**
     * One highlight rule.
     */
    public static class Entry {
        public String name = "Default";
        public List<String> keywords = new ArrayList<>();

        /** RGB color for the keyword token itself. null = use messageColor. */
        public Integer keywordColor = 0xAA55FF;

        /** RGB color for the rest of the message. null = leave unchanged. */
        public Integer messageColor = null;

        public boolean soundOnHighlight = true;
        public int soundSelection = 1;
        public boolean caseSensitive = false;
        public boolean enabled = true;

        public List<BlacklistRule> blacklistRules = new ArrayList<>();
    }

    /**
     * Blacklist rule that prevents highlighting of messages.
     * Supports multiple match types: CONTAINS, STARTS_WITH, ENDS_WITH, REGEX.
     */
    public static class BlacklistRule {
        /**
         * Stored in JSON as plain ints. The editor cycles through 0..3.
         */
        public static final int TYPE_CONTAINS = 0;
        public static final int TYPE_STARTS_WITH = 1;
        public static final int TYPE_ENDS_WITH = 2;
        public static final int TYPE_REGEX = 3;

        public String text = "";
        public int type = TYPE_CONTAINS;
        public boolean enabled = true;

        // Transient compiled pattern for REGEX type
        public transient Pattern compiledPattern;

        public Pattern getCompiledPattern() {
            if (type != TYPE_REGEX) return null;
            // Compiled from the stored text, so $playername is not substituted in regex rules. The
            // pattern is always case-insensitive regardless of the entry setting. An invalid regex
            // leaves the field null, so compilation is retried on every call.
            if (compiledPattern == null && text != null && !text.isEmpty()) {
                try {
                    compiledPattern = Pattern.compile(text, Pattern.CASE_INSENSITIVE);
                } catch (PatternSyntaxException e) {
                    // Invalid regex - the rule never matches
                }
            }
            return compiledPattern;
        }

        /**
         * Check if a chat message matches this blacklist rule.
         * @param message The message to check
         * @param caseSensitive If true, match is case-sensitive
         * @return true if the message matches this blacklist rule
         */
        public boolean matches(String message, boolean caseSensitive) {
            // Disabled rules and rules with null or empty text never match.
            if (!enabled || text == null || text.isEmpty()) return false;

            String evalText = text;
            if (evalText.contains("$playername")) {
                Minecraft mc = Minecraft.m_91087_();
                // Rules containing $playername never match while no player exists.
                if (mc.f_91074_ == null) return false;
                evalText = evalText.replace("$playername", mc.f_91074_.m_36316_().getName());
                if (evalText.isEmpty()) return false;
            }

            String checkMsg = caseSensitive ? message : message.toLowerCase(Locale.ROOT);
            String checkText = caseSensitive ? evalText : evalText.toLowerCase(Locale.ROOT);

            switch (type) {
                case TYPE_CONTAINS:
                    return checkMsg.contains(checkText);
                case TYPE_STARTS_WITH:
                    return checkMsg.startsWith(checkText);
                case TYPE_ENDS_WITH:
                    return checkMsg.endsWith(checkText);
                case TYPE_REGEX:
                    Pattern pattern = getCompiledPattern();
                    return pattern != null && pattern.matcher(message).find();
                default:
                    return false;
            }
        }

        /** Invalidate cached compiled pattern (call after changing text/type) */
        public void invalidateCache() {
            compiledPattern = null;
        }
    }
}
