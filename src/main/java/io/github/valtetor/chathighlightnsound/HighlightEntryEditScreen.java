/*
 * Edits one highlight entry, picked by index from HighlightConfig.entries. m_7856_ copies the
 * entry's name, keywords, two optional colours, toggles and sound number into text boxes,
 * checkboxes, RGB sliders and buttons, and keeps working copies of these in fields.
 * saveEntryFields writes the working state back into the entry. Save calls it, then
 * HighlightConfig.save, then the parent's afterEdit, and then returns to the parent screen. The
 * blacklist button also calls it before it opens BlacklistEditScreen, while Cancel goes back to
 * the parent without calling it. m_88315_ draws labels beside the text boxes and tints each colour
 * heading with that group's current colour.
 */
package io.github.valtetor.chathighlightnsound;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraftforge.client.gui.widget.ForgeSlider;

import org.jetbrains.annotations.NotNull;

public class HighlightEntryEditScreen extends Screen {
    /**
     * The list screen that Save and Cancel return to; Save also calls its afterEdit(index).
     */
    private final HighlightEntriesScreen parent;
    /**
     * Position in HighlightConfig.entries; every read and write goes through entries.get(index),
     * so the index has to stay valid while this screen and its nested blacklist editor are open.
     */
    private final int index;
    private EditBox nameBox;
    private EditBox keywordsBox;
    private ForgeSlider keywordRedSlider;
    private ForgeSlider keywordGreenSlider;
    private ForgeSlider keywordBlueSlider;
    private ForgeSlider messageRedSlider;
    private ForgeSlider messageGreenSlider;
    private ForgeSlider messageBlueSlider;
    private Checkbox keywordColorCheckbox;
    private Checkbox messageColorCheckbox;
    /**
     * Working keyword colour. The initial value is replaced in m_7856_ by the entry's colour, or
     * by 0xFFFFFF. Slider changes rebuild it with alpha 0xFF, so preset checks mask it to the low
     * 24 bits.
     */
    private int keywordColor = 0xAA55FF;
    /**
     * Records which PRESET_COLORS slot matches the current colour; keywordPresetIndex only means
     * something while this flag is true.
     */
    private boolean keywordIsPreset = false;
    private int keywordPresetIndex = 0;
    private boolean keywordColorEnabled = true;
    /**
     * m_7856_ always sets this to a value: the entry's colour, or white as a placeholder. Whether
     * the entry really has a message colour is carried by messageColorEnabled.
     */
    private Integer messageColor = null;
    private boolean messageIsPreset = false;
    private int messagePresetIndex = 0;
    private boolean messageColorEnabled = true;
    private boolean caseSensitive;
    private boolean entryEnabled;
    /**
     * Starts as the entry's stored number; after the first click on the sound button it stays
     * within 1..ModSounds.SOUND_AMOUNT.
     */
    private int soundSelection;

    private Button caseSensitiveButton;
    private Button enabledButton;
    private Button saveButton;
    private Button cancelButton;
    private Button soundToggleButton;
    private Checkbox soundEnabledCheckbox;
    private Button blacklistButton;
    /**
     * Count shown in the blacklist button label; refreshBlacklistFromEntry recomputes it.
     */
    private int blacklistRuleCount;

    /**
     * The layout values below are computed in m_7856_ and read again by m_88315_ to place the
     * labels next to the boxes and checkboxes.
     */
    private int centerX;
    private int inputWidth;
    private int sliderWidth;
    private int leftGroupX;
    private int rightGroupX;
    private int inputLeft;
    private int nameY;
    private int keywordsY;
    private int slidersStartY;


    // Компоненты
    private static final Component NAME_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.name_label"
    );
    private static final Component KEYWORDS_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.keywords_label"
    );
    private static final Component KEYWORD_COLOR_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.keyword_color"
    );
    private static final Component MESSAGE_COLOR_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.message_color"
    );
    private static final Component RED_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.red"
    );
    private static final Component GREEN_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.green"
    );
    private static final Component BLUE_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.blue"
    );
    private static final Component CASE_SENSITIVE_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.case_sensitive"
    );
    private static final Component ENABLED_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.enabled"
    );
    private static final Component SOUND_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.sound"
    );
    private static final Component SAVE_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.save"
    );
    private static final Component CANCEL_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.cancel"
    );

    private static final Component BOOL_TRUE = Component.m_237115_("chathighlightnsound.boolean.true");
    private static final Component BOOL_FALSE = Component.m_237115_("chathighlightnsound.boolean.false");

    private static final Component BLACKLIST_LABEL = Component.m_237115_(
            "chathighlightnsound.edit.blacklist"
    );

    /**
     * Plain 24-bit RGB values with no alpha, which is why colours are masked with 0xFFFFFF before
     * they are compared; the first matching slot wins.
     */
    private static final int[] PRESET_COLORS = {
            0xFFFFFF, // Белый
            0xFFFF55, // Желтый
            0x55FF55, // Зелёный
            0xFF5555, // Красный
            0x5555FF, // Синий
            0xFF55FF, // Фиолетовый
            0x55FFFF, // Голубой
            0xFFAA55, // Оранжевый
            0xAA55FF  // Астральный
    };

    /**
     * Only stores its arguments; the entry is first read when m_7856_ runs.
     */
    public HighlightEntryEditScreen(HighlightEntriesScreen parent, int index) {
        super(Component.m_237115_("screen.chat_highlight_n_sound.config"));
        this.parent = parent;
        this.index = index;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // List.get throws if index is out of range, so the screen cannot be built for a missing
        // entry.
        HighlightConfig.Entry entry = HighlightConfig.entries.get(index);

        // Centered layout
        centerX = this.f_96543_ / 2;
        // Worked example for a width of 400: centerX 200, inputLeft 200 - 110 = 90, leftGroupX 200
        // - 20 - 140 = 40, rightGroupX 220. The two slider columns then span 40..180 and 220..360,
        // with a 40 px gap between them.
        inputWidth = 220;
        sliderWidth = 140;
        inputLeft = centerX - inputWidth / 2;
        int gapBetweenGroups = 40;
        leftGroupX = centerX - gapBetweenGroups / 2 - sliderWidth; // left group: keyword colors
        rightGroupX = centerX + gapBetweenGroups / 2;              // right group: message colors

        // Name field (full width)
        int y = 40;
        int h = 20;
        int gap = 22;
        nameY = y;
        nameBox = new EditBox(this.f_96547_, inputLeft, y, inputWidth, h, NAME_LABEL);
        // A null name shows as empty text. The two built-in names "My Name" and "All Messages"
        // show as translated text, and any other name shows unchanged.
        nameBox.m_94144_(entry.name == null ? "" : (entry.name.equals("My Name") ? Component.m_237115_("chathighlightnsound.my_name").getString() : (entry.name.equals("All Messages") ? Component.m_237115_("chathighlightnsound.all_messages").getString() : entry.name)));
        this.m_142416_(nameBox);
        // Built-in entries get f_93623_ cleared on the name box. saveEntryFields also skips the
        // name for them, so the translated display text is never stored as the name.
        if (HighlightConfig.isDefaultEntryName(entry.name)) nameBox.f_93623_ = false;
        y += gap + 2;

        // Keywords field (full width)
        keywordsY = y;
        keywordsBox = new EditBox(this.f_96547_, inputLeft, y, inputWidth, h, KEYWORDS_LABEL);
        keywordsBox.m_94199_(1024);
        // Keywords are joined with ", ", and parseKeywords splits on commas and trims, so keywords
        // without commas survive a round trip unchanged.
        keywordsBox.m_94144_(entry.keywords == null ? "" : String.join(", ", entry.keywords));
        this.m_142416_(keywordsBox);
        if (HighlightConfig.isDefaultEntryName(entry.name)) keywordsBox.f_93623_ = false;
        // With the starting y of 40 this gives name 40, keywords 64 and sliders from 116. The
        // extra 30 px leave room for the checkbox row at y - 22 = 94.
        y += gap + 30;

        // Keyword color section (left)
        keywordColor = (entry.keywordColor != null) ? entry.keywordColor : 0xFFFFFF;
        keywordIsPreset = false;
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            if ((keywordColor & 0xFFFFFF) == PRESET_COLORS[i]) {
                keywordPresetIndex = i;
                keywordIsPreset = true;
                break;
            }
        }

        keywordColorEnabled = (entry.keywordColor != null);
        caseSensitive = entry.caseSensitive;
        entryEnabled = entry.enabled;
        soundSelection = entry.soundSelection;

        if (entry.messageColor != null) {
            messageColorEnabled = true;
            messageColor = entry.messageColor;
            messageIsPreset = false;
            for (int i = 0; i < PRESET_COLORS.length; i++) {
                if ((messageColor & 0xFFFFFF) == PRESET_COLORS[i]) {
                    messagePresetIndex = i;
                    messageIsPreset = true;
                    break;
                }
            }
        } else {
            messageColorEnabled = false;
            messageColor = 0xFFFFFF;
        }

        // Keyword color checkbox + sliders (left group)
        int keywordCheckboxY = y - 22;
        // After super toggles the box, the handler reads m_93840_ into the flag that
        // saveEntryFields checks and sets f_93623_ on all three sliders to match. The handler uses
        // slider fields that are assigned further down, which works because it only runs on a
        // click after m_7856_ has finished.
        keywordColorCheckbox = new Checkbox(leftGroupX, keywordCheckboxY, 20, 20, Component.m_237119_(), keywordColorEnabled) {
            @Override
            public void m_5691_() {
                super.m_5691_();
                boolean selected = this.m_93840_();
                keywordColorEnabled = selected;
                keywordRedSlider.f_93623_ = selected;
                keywordGreenSlider.f_93623_ = selected;
                keywordBlueSlider.f_93623_ = selected;
            }
        };
        this.m_142416_(keywordColorCheckbox);

        slidersStartY = y;
        int sliderHeight = 20;
        int sliderRowGap = 22;

        // Unpacks the channels; for example, 0xFFAA55 gives kr 255, kg 170, kb 85.
        int kr = (keywordColor >> 16) & 0xFF;
        int kg = (keywordColor >> 8) & 0xFF;
        int kb = keywordColor & 0xFF;

        // Range 0..255 with step 1. While the group is ticked, each change rebuilds keywordColor
        // from all three sliders. updateKeywordColor repeats the preset check after rebuilding, so
        // the earlier check on the old colour is overwritten and the flags end up matching the new
        // colour.
        keywordRedSlider = new ForgeSlider(leftGroupX, slidersStartY, sliderWidth, sliderHeight, RED_LABEL, Component.m_237113_(""), 0, 255, kr, 1, 0, true) {
            @Override
            protected void m_5697_() {
                if (keywordColorEnabled) {
                    checkIfKeywordPreset();
                    updateKeywordColor();
                }
            }
        };
        this.m_142416_(keywordRedSlider);

        y += sliderRowGap;
        // The keyword column advances y row by row, while the message column uses offsets from
        // slidersStartY, so the two columns share the same three rows at 116, 138 and 160.
        keywordGreenSlider = new ForgeSlider(leftGroupX, y, sliderWidth, sliderHeight, GREEN_LABEL, Component.m_237113_(""), 0, 255, kg, 1, 0, true) {
            @Override
            protected void m_5697_() {
                if (keywordColorEnabled) {
                    checkIfKeywordPreset();
                    updateKeywordColor();
                }
            }
        };
        this.m_142416_(keywordGreenSlider);

        y += sliderRowGap;
        keywordBlueSlider = new ForgeSlider(leftGroupX, y, sliderWidth, sliderHeight, BLUE_LABEL, Component.m_237113_(""), 0, 255, kb, 1, 0, true) {
            @Override
            protected void m_5697_() {
                if (keywordColorEnabled) {
                    checkIfKeywordPreset();
                    updateKeywordColor();
                }
            }
        };
        this.m_142416_(keywordBlueSlider);

        int mr = (messageColor >> 16) & 0xFF;
        int mg = (messageColor >> 8) & 0xFF;
        int mb = messageColor & 0xFF;

        // Message color checkbox + sliders (right group)
        int messageCheckboxY = slidersStartY - 22;
        messageColorCheckbox = new Checkbox(rightGroupX, messageCheckboxY, 20, 20, Component.m_237119_(), messageColorEnabled) {
            @Override
            public void m_5691_() {
                super.m_5691_();
                boolean selected = this.m_93840_();
                messageColorEnabled = selected;
                messageRedSlider.f_93623_ = selected;
                messageGreenSlider.f_93623_ = selected;
                messageBlueSlider.f_93623_ = selected;
            }
        };
        this.m_142416_(messageColorCheckbox);

        messageRedSlider = new ForgeSlider(rightGroupX, slidersStartY, sliderWidth, sliderHeight, RED_LABEL, Component.m_237113_(""), 0, 255, mr, 1, 0, true) {
            @Override
            protected void m_5697_() {
                if (messageColorEnabled) {
                    checkIfMessagePreset();
                    updateMessageColor();
                }
            }
        };
        this.m_142416_(messageRedSlider);

        messageGreenSlider = new ForgeSlider(rightGroupX, slidersStartY + sliderRowGap, sliderWidth, sliderHeight, GREEN_LABEL, Component.m_237113_(""), 0, 255, mg, 1, 0, true) {
            @Override
            protected void m_5697_() {
                if (messageColorEnabled) {
                    checkIfMessagePreset();
                    updateMessageColor();
                }
            }
        };
        this.m_142416_(messageGreenSlider);

        messageBlueSlider = new ForgeSlider(rightGroupX, slidersStartY + sliderRowGap * 2, sliderWidth, sliderHeight, BLUE_LABEL, Component.m_237113_(""), 0, 255, mb, 1, 0, true) {
            @Override
            protected void m_5697_() {
                if (messageColorEnabled) {
                    checkIfMessagePreset();
                    updateMessageColor();
                }
            }
        };
        this.m_142416_(messageBlueSlider);

        // Runs only after all six sliders exist, so each group starts active or inert to match its
        // checkbox.
        keywordRedSlider.f_93623_ = keywordColorEnabled;
        keywordGreenSlider.f_93623_ = keywordColorEnabled;
        keywordBlueSlider.f_93623_ = keywordColorEnabled;
        messageRedSlider.f_93623_ = messageColorEnabled;
        messageGreenSlider.f_93623_ = messageColorEnabled;
        messageBlueSlider.f_93623_ = messageColorEnabled;

        // Controls below sliders, centered
        y = slidersStartY + sliderRowGap * 3 + 10;
        int buttonWidth = 160;
        int buttonLeft = centerX - buttonWidth / 2;

        // The first label comes from the entry; later labels are rebuilt from the working copy
        // each time the button is clicked.
        caseSensitiveButton = Button.m_253074_(
                Component.m_237115_(CASE_SENSITIVE_LABEL.getString() + " " +
                        (entry.caseSensitive ? BOOL_TRUE.getString() : BOOL_FALSE.getString())),
                b -> {
                    // This toggle, like enabled and the sound, reaches the entry only through
                    // saveEntryFields, so Cancel drops it.
                    caseSensitive = !caseSensitive;
                    b.m_93666_(Component.m_237115_(
                            CASE_SENSITIVE_LABEL.getString() + " " +
                                    (caseSensitive ? BOOL_TRUE.getString() : BOOL_FALSE.getString())
                    ));
                }).m_252987_(buttonLeft, y, buttonWidth, 20).m_253136_();
        this.m_142416_(caseSensitiveButton);
        y += gap;

        enabledButton = Button.m_253074_(
                Component.m_237115_(ENABLED_LABEL.getString() + " " +
                        (entry.enabled ? BOOL_TRUE.getString() : BOOL_FALSE.getString())),
                b -> {
                    entryEnabled = !entryEnabled;
                    b.m_93666_(Component.m_237115_(
                            ENABLED_LABEL.getString() + " " +
                                    (entryEnabled ? BOOL_TRUE.getString() : BOOL_FALSE.getString())
                    ));
                }).m_252987_(buttonLeft, y, buttonWidth, 20).m_253136_();
        this.m_142416_(enabledButton);
        y += gap;

        soundToggleButton = new Button(buttonLeft, y, buttonWidth, 20,
                Component.m_237115_(SOUND_LABEL.getString() + " " + entry.soundSelection),
                button -> {
                    // Cycles through 1..SOUND_AMOUNT: 5 becomes 6, 18 becomes 1, and a stored 0
                    // becomes 1. Each click also plays the newly chosen sound at once.
                    int next = (soundSelection % ModSounds.SOUND_AMOUNT) + 1;
                    soundSelection = next;
                    button.m_93666_(Component.m_237115_(SOUND_LABEL.getString() + " " + next));
                    ModSounds.playMentionSound(next);
                },
                Supplier::get
        ) {
            @Override
            public void m_7435_(SoundManager soundManager) {
                // No click sound here; handler above will play the selected sound
            }
        };
        this.m_142416_(soundToggleButton);

        // Sits 5 px to the right of the sound button. Its ticked state decides whether the sound
        // button can be used, and saveEntryFields copies it straight into entry.soundOnHighlight.
        soundEnabledCheckbox = new Checkbox(buttonLeft + soundToggleButton.m_5711_() + 5, y, 20, 20, Component.m_237119_(), entry.soundOnHighlight) {
            @Override
            public void m_5691_() {
                super.m_5691_();
                soundToggleButton.f_93623_ = this.m_93840_();
            }
        };
        this.m_142416_(soundEnabledCheckbox);
        // Matches the button to the checkbox's starting state, because the checkbox handler only
        // runs on clicks.
        soundToggleButton.f_93623_ = soundEnabledCheckbox.m_93840_();
        y += gap + 6;

        blacklistRuleCount = entry.blacklistRules != null ? entry.blacklistRules.size() : 0;
        // Zero rules shows the bare label; three rules shows the label followed by " (3)".
        String blacklistText = blacklistRuleCount == 0 ? BLACKLIST_LABEL.getString() : (BLACKLIST_LABEL.getString() + " (" + blacklistRuleCount + ")");
        blacklistButton = Button.m_253074_(Component.m_237113_(blacklistText), b -> {
            // Save local fields before switching to nested editor
            saveEntryFields();
            // The nested editor receives this screen so it can return here. The fields written
            // just above go into the in-memory entry, so only HighlightConfig.save in saveAndClose
            // writes them to disk.
            Minecraft.m_91087_().m_91152_(new BlacklistEditScreen(this, index));
        }).m_252987_(buttonLeft, y, buttonWidth, 20).m_253136_();
        this.m_142416_(blacklistButton);
        y += gap + 6;

        // Bottom: Save and Cancel, centered and side-by-side
        int smallButtonWidth = 90;
        // Save ends 4 px left of centre and Cancel starts 4 px right of it, which leaves an 8 px
        // gap between them.
        int saveX = centerX - smallButtonWidth - 4;
        int cancelX = centerX + 4;

        saveButton = Button.m_253074_(SAVE_LABEL, b -> saveAndClose())
                .m_252987_(saveX, y, smallButtonWidth, 20)
                .m_253136_();
        this.m_142416_(saveButton);

        // Returns to the parent without calling saveEntryFields or HighlightConfig.save.
        cancelButton = Button.m_253074_(CANCEL_LABEL, b ->
                        Minecraft.m_91087_().m_91152_(parent))
                .m_252987_(cancelX, y, smallButtonWidth, 20)
                .m_253136_();
        this.m_142416_(cancelButton);
    }

    /**
     * The order matters: the fields go into the entry first, so the saved config and the parent's
     * afterEdit both see the edited values before the screen switches.
     */
    private void saveAndClose() {
        saveEntryFields();

        HighlightConfig.save();
        parent.afterEdit(index);
        Minecraft.m_91087_().m_91152_(parent);
    }

    /**
     * Each colour is written only when its checkbox is ticked, packed with alpha 0xFF; for
     * example, r 255, g 170, b 85 becomes 0xFFFFAA55. An unticked group stores null.
     */
    private void saveEntryFields() {
        HighlightConfig.Entry entry = HighlightConfig.entries.get(index);

        // Built-in entries keep their stored name, because their box shows translated text.
        if (!HighlightConfig.isDefaultEntryName(entry.name))
            entry.name = nameBox.m_94155_().trim();
        entry.keywords = parseKeywords(keywordsBox.m_94155_());

        if (keywordColorEnabled) {
            int kr = keywordRedSlider.getValueInt();
            int kg = keywordGreenSlider.getValueInt();
            int kb = keywordBlueSlider.getValueInt();
            entry.keywordColor = 0xFF000000 | (kr << 16) | (kg << 8) | kb;
        } else {
            entry.keywordColor = null;
        }

        if (messageColorEnabled) {
            int mr = messageRedSlider.getValueInt();
            int mg = messageGreenSlider.getValueInt();
            int mb = messageBlueSlider.getValueInt();
            entry.messageColor = 0xFF000000 | (mr << 16) | (mg << 8) | mb;
        } else {
            entry.messageColor = null;
        }

        entry.soundOnHighlight = soundEnabledCheckbox.m_93840_();
        entry.caseSensitive = caseSensitive;
        entry.enabled = entryEnabled;
        entry.soundSelection = soundSelection;
    }

    /**
     * Recounts the entry's rules and relabels the button with the same format as m_7856_. The null
     * check covers a call made before m_7856_ has created the button.
     */
    public void refreshBlacklistFromEntry() {
        HighlightConfig.Entry entry = HighlightConfig.entries.get(index);
        this.blacklistRuleCount = entry.blacklistRules != null ? entry.blacklistRules.size() : 0;
        String blacklistText = blacklistRuleCount == 0 ? BLACKLIST_LABEL.getString() : (BLACKLIST_LABEL.getString() + " (" + blacklistRuleCount + ")");
        if (blacklistButton != null) {
            blacklistButton.m_93666_(Component.m_237113_(blacklistText));
        }
    }

    /**
     * Null or blank input gives an empty list. Otherwise pieces between commas are trimmed and
     * empty ones dropped, so " a, ,b ,," becomes [a, b].
     */
    private List<String> parseKeywords(String text) {
        if (text == null || text.isBlank()) return List.of();
        return Arrays.stream(text.split(","))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .collect(Collectors.toList());
    }

    /**
     * Masks off alpha so that 0xFFFFAA55 and 0xFFAA55 both count as the same preset.
     */
    private void checkIfKeywordPreset() {
        int rgb = keywordColor & 0xFFFFFF;
        keywordIsPreset = false;
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            if (rgb == PRESET_COLORS[i]) {
                keywordPresetIndex = i;
                keywordIsPreset = true;
                break;
            }
        }
    }

    private void updateKeywordColor() {
        int r = keywordRedSlider.getValueInt();
        int g = keywordGreenSlider.getValueInt();
        int b = keywordBlueSlider.getValueInt();
        keywordColor = 0xFF000000 | (r << 16) | (g << 8) | b;

        checkIfKeywordPreset();
    }

    private void checkIfMessagePreset() {
        // When the message group is unticked, the check returns early and leaves the preset flags
        // as they were.
        if (!messageColorEnabled) return;
        int rgb = messageColor & 0xFFFFFF;
        messageIsPreset = false;
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            if (rgb == PRESET_COLORS[i]) {
                messagePresetIndex = i;
                messageIsPreset = true;
                break;
            }
        }
    }

    private void updateMessageColor() {
        if (!messageColorEnabled) return;
        int r = messageRedSlider.getValueInt();
        int g = messageGreenSlider.getValueInt();
        int b = messageBlueSlider.getValueInt();
        messageColor = 0xFF000000 | (r << 16) | (g << 8) | b;

        checkIfMessagePreset();
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 8, 0xFFFFFF);

        // Left-side labels for name and keywords
        int nameLabelWidth = this.f_96547_.m_92852_(NAME_LABEL);
        int keywordsLabelWidth = this.f_96547_.m_92852_(KEYWORDS_LABEL);
        int labelMargin = 4;

        graphics.m_280614_(this.f_96547_, NAME_LABEL, inputLeft - nameLabelWidth - labelMargin, nameY + 6, 0xFFFFFF, false);
        graphics.m_280614_(this.f_96547_, KEYWORDS_LABEL, inputLeft - keywordsLabelWidth - labelMargin, keywordsY + 8, 0xFFFFFF, false);

        // Labels instead of group headers
        int keywordLabelColor = keywordColorEnabled ? (0xFFFFFF & keywordColor) | 0xFF000000 : 0x888888;
        int messageLabelColor = messageColorEnabled && messageColor != null ? (0xFFFFFF & messageColor) | 0xFF000000 : 0x888888;
        MutableComponent keywordLabelText = KEYWORD_COLOR_LABEL.m_6881_().m_6270_(Style.f_131099_.m_178520_(keywordLabelColor));
        MutableComponent messageLabelText = MESSAGE_COLOR_LABEL.m_6881_().m_6270_(Style.f_131099_.m_178520_(messageLabelColor));
        int checkboxTextOffset = 24;

        // The heading text is drawn 24 px to the right of its checkbox and 6 px below its top
        // edge.
        graphics.m_280614_(this.f_96547_, keywordLabelText, keywordColorCheckbox.m_252754_() + checkboxTextOffset, keywordColorCheckbox.m_252907_() + 6, keywordLabelColor, false);
        graphics.m_280614_(this.f_96547_, messageLabelText, messageColorCheckbox.m_252754_() + checkboxTextOffset, messageColorCheckbox.m_252907_() + 6, messageLabelColor, false);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
