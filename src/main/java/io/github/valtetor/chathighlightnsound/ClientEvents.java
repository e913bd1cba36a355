/*
 * Recolours incoming chat and plays at most one highlight sound per message, driven by
 * HighlightConfig.entries and allMessagesEntry. findAllMatches collects keyword hits for each
 * enabled, non-blacklisted entry. The hits are sorted, overlapping ones are skipped, and the
 * message is rebuilt from styledText pieces: keyword spans get their own colour and the gaps get
 * one shared message colour. When nothing matches, the "All Messages" entry alone decides the
 * colour and the sound.
 */
package io.github.valtetor.chathighlightnsound;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side chat event handling.
 *
 * <p>Incoming chat messages are scanned against all enabled highlight entries.
 * All matching keywords are collected, sorted by position, and colored
 * individually with their respective keywordColor (or messageColor fallback).
 * At most one sound is played per message (from the first match that has sound enabled).
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onChatReceived(ClientChatReceivedEvent event) {
        if (!ClientConfig.ENABLED.get()) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // When there is no player, the name is empty, which turns off the own-message check for
        // "My Name".
        String playerName = player != null ? player.m_7755_().getString() : "";

        String chat = event.getMessage().getString();
        if (chat.isEmpty()) return;

        List<Match> matches = findAllMatches(chat);

        boolean allMessagesEntryEnabled = HighlightConfig.allMessagesEntry != null
                                          && HighlightConfig.allMessagesEntry.enabled;
        if (matches.isEmpty()) {
            // The whole message is recoloured only if "All Messages" is enabled and has a colour.
            // The sound check below tests soundOnHighlight alone.
            if (allMessagesEntryEnabled && HighlightConfig.allMessagesEntry.messageColor != null) {
                event.setMessage(
                        styledText(chat, HighlightConfig.allMessagesEntry.messageColor)
                );
            }

            if (HighlightConfig.allMessagesEntry != null && HighlightConfig.allMessagesEntry.soundOnHighlight)
                ModSounds.playMentionSound(HighlightConfig.allMessagesEntry.soundSelection);
            return;
        }

        // Hits are ordered by start, and ties put the longer span first. For example, "Alex" at
        // 0–4 sorts before "Al" at 0–2, and "Al" is then skipped by the cursor check.
        matches.sort(Comparator.<Match>comparingInt(m -> m.start)
                             .thenComparingInt(m -> -(m.end - m.start)));

        MutableComponent rebuilt = Component.m_237119_();
        int cursor = 0;

        boolean playedSound = false;

        Integer messageColor = null;
        boolean messageColorLocked = false;

        // The body colour comes from whichever matching entry sits earliest in
        // HighlightConfig.entries, not earliest in the text. indexOf compares by reference,
        // because Entry does not override equals.
        Match matchToGetMessageColorFrom = matches.stream()
                                                   .filter(e -> e.entry.messageColor != null)
                                                   .min((a, b) -> {
                                                       int idxA = HighlightConfig.entries.indexOf(a.entry);
                                                       int idxB = HighlightConfig.entries.indexOf(b.entry);
                                                       return Integer.compare(idxA, idxB);
                                                   })
                                                   .orElse(null);

        // Once found, this colour is used for every gap in the message. Otherwise the enabled "All
        // Messages" colour is used. Failing both, it stays null and the gaps are left unstyled.
        if (matchToGetMessageColorFrom != null) {
            messageColorLocked = true;
            messageColor = matchToGetMessageColorFrom.entry.messageColor;
        } else if (allMessagesEntryEnabled && HighlightConfig.allMessagesEntry.messageColor != null) {
            messageColorLocked = true;
            messageColor = HighlightConfig.allMessagesEntry.messageColor;
        }

        for (Match match : matches) {
            // Matches that overlap a span already emitted are dropped.
            if (match.start < cursor) continue;

            // For "My Name", hits inside death and sleeping messages are skipped, and so are hits
            // in lines starting with "<name>". A skipped hit does not move the cursor, so its text
            // is emitted later as part of the body.
            if (match.entry.name.equals("My Name")) {
                if (event.getMessage().m_214077_() instanceof TranslatableContents translatable) {
                    String key = translatable.m_237508_();
                    if (key.startsWith("death.") || key.equals("sleeping.player")) {
                        continue;
                    }
                }
                if (!playerName.isEmpty() && chat.startsWith("<" + playerName + ">")) {
                    continue;
                }
            }

            if (!messageColorLocked && match.entry.messageColor == null) {
                int index = matches.indexOf(match);
                for (int i = index; i < matches.size(); i++) {
                    if (matches.get(i).entry.messageColor != null) {
                        messageColor = matches.get(i).entry.messageColor;
                        messageColorLocked = true;
                        break;
                    }
                }
            }

            if (match.start > cursor) {
                if (!messageColorLocked && match.entry.messageColor != null) {
                    messageColor = match.entry.messageColor;
                    messageColorLocked = true;
                }
                // Text between the previous span and this hit gets the body colour.
                rebuilt.m_7220_(styledText(chat.substring(cursor, match.start), messageColor));
            }

            // keywordColor takes precedence over the entry's messageColor. With neither, the keyword
            // keeps the body colour.
            if (match.entry.keywordColor != null) {
                rebuilt.m_7220_(styledText(chat.substring(match.start, match.end), match.entry.keywordColor));
            } else if (match.entry.messageColor != null) {
                rebuilt.m_7220_(styledText(chat.substring(match.start, match.end), match.entry.messageColor));
            } else {
                rebuilt.m_7220_(styledText(chat.substring(match.start, match.end), messageColor));
            }

            // Only the first emitted hit whose entry has sound enabled plays; skipped hits never
            // play.
            if (!playedSound && match.entry.soundOnHighlight) {
                ModSounds.playMentionSound(match.entry.soundSelection);
                playedSound = true;
            }

            cursor = match.end;
        }

        // Emits any text after the last emitted hit.
        if (cursor < chat.length()) {
            rebuilt.m_7220_(styledText(chat.substring(cursor), messageColor));
        }

        // The "All Messages" sound is a fallback, played only when no emitted hit played a sound.
        if (!playedSound && HighlightConfig.allMessagesEntry != null && HighlightConfig.allMessagesEntry.soundOnHighlight) {
            ModSounds.playMentionSound(HighlightConfig.allMessagesEntry.soundSelection);
        }

        // The message is rebuilt from plain text only, so styling from the original component is
        // not carried over.
        event.setMessage(rebuilt);
    }

    private static MutableComponent styledText(String text, Integer color) {
        // Empty text gives an empty component, and a null colour gives unstyled text.
        if (text.isEmpty()) return Component.m_237119_();

        if (color == null) return Component.m_237113_(text);

        return Component.m_237113_(text).m_130938_(s -> s.m_178520_(color));
    }

    // Matching

    private static List<Match> findAllMatches(String chat) {
        // Returns hits from all entries, unsorted and possibly overlapping.
        List<Match> out = new ArrayList<>();

        for (HighlightConfig.Entry entry : HighlightConfig.entries) {
            // The blacklist is checked against the whole message, so one matching rule suppresses
            // every keyword of that entry.
            if (entry == null || !entry.enabled || entry.keywords == null || entry.keywords.isEmpty())
                continue;

            // Check blacklist rules first - if any rule matches, skip this entry
            if (isBlacklisted(chat, entry)) continue;

            for (String keyword : entry.keywords) {
                if (keyword == null || keyword.isBlank()) continue;

                // $playername becomes the player's profile name. If there is no player, that
                // keyword is skipped.
                if (keyword.contains("$playername")) {
                    if (Minecraft.m_91087_().f_91074_ == null) continue;
                    keyword = keyword.replace("$playername", Minecraft.m_91087_().f_91074_.m_36316_().getName());
                }

                // Case folding is done a char at a time, independent of the system language, so
                // positions in the folded text are positions in the chat text.
                String haystack = entry.caseSensitive ? chat : foldCase(chat);
                String needle = entry.caseSensitive ? keyword : foldCase(keyword);

                int from = 0;
                while (true) {
                    int idx = haystack.indexOf(needle, from);
                    if (idx < 0) break;

                    Match match = new Match();
                    match.entry = entry;
                    match.start = idx;
                    // Using keyword.length() is correct here, because char-wise folding keeps the
                    // length equal to the needle's.
                    match.end = idx + keyword.length();
                    out.add(match);
                    // Searching resumes past the whole needle, so hits of one keyword never
                    // overlap: "aa" in "aaaa" is found at 0 and 2.
                    from = idx + Math.max(1, needle.length());
                }
            }
        }

        return out;
    }

    private static String foldCase(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    /**
     * Check if the chat message is blacklisted for the given entry.
     * Returns true if any blacklist rule matches.
     */
    private static boolean isBlacklisted(String chat, HighlightConfig.Entry entry) {
        if (entry.blacklistRules == null || entry.blacklistRules.isEmpty()) {
            return false; // No blacklist rules = not blacklisted
        }

        // Each rule compares with the entry's case setting. Disabled and empty rules never match.
        for (HighlightConfig.BlacklistRule rule : entry.blacklistRules) {
            if (rule.matches(chat, entry.caseSensitive)) {
                return true; // If ANY rule matches, it's blacklisted
            }
        }

        return false;
    }

    /**
     * A half-open span [start, end) of the chat text, together with the entry that produced it.
     */
    private static class Match {
        HighlightConfig.Entry entry;
        int start;
        int end;
    }
}
