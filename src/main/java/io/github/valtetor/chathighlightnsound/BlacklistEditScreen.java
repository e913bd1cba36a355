/*
 * Lets the user edit the blacklist rules of one highlight entry, chosen by its position in
 * HighlightConfig.entries. Setup copies that entry's rules into editingRules. Adding a rule,
 * cycling the type and deleting a rule all work only on that copy, and the nested list rebuilds
 * one row per copied rule. Only the save button writes the copy back to the entry, saves the
 * config and refreshes a HighlightEntryEditScreen parent. Cancel returns to the parent and drops
 * the copy.
 */
package io.github.valtetor.chathighlightnsound;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public class BlacklistEditScreen extends Screen {
    private final Screen parent;
    /**
     * Index into HighlightConfig.entries. The entry is looked up again at save time rather than
     * kept as a reference.
     */
    private final int entryIndex;

    private EditBox textBox;
    private Button typeButton;
    private Button addButton;
    private Button saveButton;
    private Button cancelButton;

    private RuleList ruleList;

    /**
     * Type given to the next added rule. The type button cycles it through 0 to 3, the
     * BlacklistRule TYPE constants.
     */
    private int currentType = HighlightConfig.BlacklistRule.TYPE_CONTAINS;

    /**
     * Working copy of the rules. Rows refer to its elements by position, so every add or removal
     * is followed by ruleList.refresh() to renumber the rows.
     */
    private List<HighlightConfig.BlacklistRule> editingRules = new ArrayList<>();

    private static final Component TITLE = Component.m_237115_("chathighlightnsound.blacklist.title");
    private static final Component SAVE_LABEL = Component.m_237115_("chathighlightnsound.edit.save");
    private static final Component CANCEL_LABEL = Component.m_237115_("chathighlightnsound.edit.cancel");

    private static final Component TYPE_CONTAINS = Component.m_237115_("chathighlightnsound.edit.blacklist_type.contains");
    private static final Component TYPE_STARTS_WITH = Component.m_237115_("chathighlightnsound.edit.blacklist_type.starts_with");
    private static final Component TYPE_ENDS_WITH = Component.m_237115_("chathighlightnsound.edit.blacklist_type.ends_with");
    private static final Component TYPE_REGEX = Component.m_237115_("chathighlightnsound.edit.blacklist_type.regex");

    public BlacklistEditScreen(Screen parent, int entryIndex) {
        super(TITLE);
        this.parent = parent;
        this.entryIndex = entryIndex;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Clearing first means that running setup again reloads from the stored entry instead of
        // appending a second copy of each rule.
        editingRules.clear();
        HighlightConfig.Entry entry = HighlightConfig.entries.get(entryIndex);
        if (entry.blacklistRules != null) {
            for (HighlightConfig.BlacklistRule rule : entry.blacklistRules) {
                // Rules are copied field by field, so edits here leave the stored rule objects
                // alone until save.
                HighlightConfig.BlacklistRule copy = new HighlightConfig.BlacklistRule();
                copy.text = rule.text;
                copy.type = rule.type;
                copy.enabled = rule.enabled;
                editingRules.add(copy);
            }
        }

        int y = 35;
        int centerX = this.f_96543_ / 2;

        // 120 pixels are kept for the title and the two rows below the list. For example, a height
        // of 300 gives a list 180 tall, running from y 35 to 215.
        int listHeight = this.f_96544_ - 120;
        ruleList = new RuleList(Minecraft.m_91087_(), this.f_96543_,
                listHeight,
                y, y + listHeight);
        this.m_142416_(ruleList);
        ruleList.refresh();

        y += listHeight + 5;

        // The input width is capped at 200. For example, a width of 400 gives min(200, 140) = 140.
        int inputWidth = Math.min(200, this.f_96543_ / 2 - 60);
        int typeBtnWidth = 85;
        int addBtnWidth = 30;

        // The input, type and add controls are centred as one row. With an input width of 140, the
        // total is 263, so inputX = 200 - 131 = 69.
        int totalWidth = inputWidth + 4 + typeBtnWidth + 4 + addBtnWidth;
        int inputX = centerX - totalWidth / 2;

        textBox = new EditBox(this.f_96547_, inputX, y, inputWidth, 20,
                Component.m_237115_("chathighlightnsound.edit.blacklist_placeholder"));
        textBox.m_94199_(256);
        this.m_142416_(textBox);

        typeButton = Button.m_253074_(getTypeLabel(), b -> {
            // Each click steps the type 0→1→2→3→0 and relabels the button.
            currentType = (currentType + 1) % 4;
            b.m_93666_(getTypeLabel());
        }).m_252987_(inputX + inputWidth + 4, y, typeBtnWidth, 20).m_253136_();
        this.m_142416_(typeButton);

        addButton = Button.m_253074_(Component.m_237113_("+"), b -> {
            // Text is trimmed and blank input is ignored. Nothing checks for duplicates, so the
            // same rule can be added twice.
            String text = textBox.m_94155_().trim();
            if (!text.isEmpty()) {
                HighlightConfig.BlacklistRule rule = new HighlightConfig.BlacklistRule();
                rule.text = text;
                rule.type = currentType;
                rule.enabled = true;
                editingRules.add(rule);
                textBox.m_94144_("");
                ruleList.refresh();
            }
        }).m_252987_(inputX + inputWidth + 4 + typeBtnWidth + 4, y, addBtnWidth, 20).m_253136_();
        this.m_142416_(addButton);

        // The gap is 28 pixels: the 20-pixel button height plus an 8-pixel gap.
        y += 28;

        int btnW = 90;
        int saveX = centerX - btnW - 4;
        int cancelX = centerX + 4;

        saveButton = Button.m_253074_(SAVE_LABEL, b -> saveAndClose()).m_252987_(saveX, y, btnW, 20).m_253136_();
        this.m_142416_(saveButton);

        // Cancel leaves the stored entry untouched, because only copies were edited.
        cancelButton = Button.m_253074_(CANCEL_LABEL, b -> Minecraft.m_91087_().m_91152_(parent)).m_252987_(cancelX, y, btnW, 20).m_253136_();
        this.m_142416_(cancelButton);
    }

    private void saveAndClose() {
        HighlightConfig.Entry entry = HighlightConfig.entries.get(entryIndex);
        // The stored entry gets a new list holding the edited rule objects themselves.
        entry.blacklistRules = new ArrayList<>(editingRules);
        // If saving throws, the lines below do not run, so the parent is neither refreshed nor
        // shown.
        HighlightConfig.save();

        // Only a HighlightEntryEditScreen parent is told to reload its blacklist; any other parent
        // is simply shown again.
        if (parent instanceof HighlightEntryEditScreen editScreen) {
            editScreen.refreshBlacklistFromEntry();
        }

        Minecraft.m_91087_().m_91152_(parent);
    }

    private Component getTypeLabel() {
        return switch (currentType) {
            case HighlightConfig.BlacklistRule.TYPE_CONTAINS -> TYPE_CONTAINS;
            case HighlightConfig.BlacklistRule.TYPE_STARTS_WITH -> TYPE_STARTS_WITH;
            case HighlightConfig.BlacklistRule.TYPE_ENDS_WITH -> TYPE_ENDS_WITH;
            case HighlightConfig.BlacklistRule.TYPE_REGEX -> TYPE_REGEX;
            // Values outside 0 to 3 fall back to the contains label.
            default -> TYPE_CONTAINS;
        };
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order matters: the background is drawn first, then the title at y 12, then super
        // draws the widgets on top.
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private class RuleList extends ObjectSelectionList<RuleList.RuleWidget> {
        private final int listTop;

        public RuleList(Minecraft client, int listWidth, int listHeight, int top, int bottom) {
            // Each row is 20 pixels tall.
            super(client, listWidth, listHeight, top, bottom, 20);
            this.listTop = top;
            this.m_93488_(false);
            this.m_93496_(false);
            this.m_93471_(false);
        }

        @Override
        public int m_5759_() {
            return this.f_93388_;
        }

        @Override
        protected int m_5756_() {
            return this.f_93388_ - 10;
        }

        /**
         * Clears all rows, scrolls back to the top and adds one row per index of editingRules.
         * Scrolling to 0 keeps the view from being left past the end of a list that just got
         * shorter.
         */
        public void refresh() {
            this.m_93516_();
            this.m_93410_(0);
            for (int i = 0; i < editingRules.size(); i++) {
                this.m_7085_(new RuleWidget(this, i));
            }
        }

        /**
         * A row stores only its rule's index and reads the rule from editingRules on every draw,
         * so it always shows the current text, type and enabled state.
         */
        private class RuleWidget extends ObjectSelectionList.Entry<RuleWidget> {
            private final RuleList list;
            private final int ruleIndex;
            private Button deleteButton;

            public RuleWidget(RuleList ruleList, int ruleIndex) {
                this.list = ruleList;
                this.ruleIndex = ruleIndex;
            }

            @Override
            public void m_6311_(GuiGraphics graphics, int entryIndex, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
                HighlightConfig.BlacklistRule rule = editingRules.get(ruleIndex);

                // The type tag is raw, untranslated text, and unknown types show as "contains".
                String typeStr = switch (rule.type) {
                    case HighlightConfig.BlacklistRule.TYPE_STARTS_WITH -> "starts_with";
                    case HighlightConfig.BlacklistRule.TYPE_ENDS_WITH -> "ends_with";
                    case HighlightConfig.BlacklistRule.TYPE_REGEX -> "regex";
                    default -> "contains";
                };

                String displayText = rule.text;
                // Space for the rule text is the row width minus the measured " [type]" tag and 40
                // pixels for the delete button and margins.
                int availableWidth = width - BlacklistEditScreen.this.f_96547_.m_92895_(" [" + typeStr + "]") - 40;
                // Each pass drops four characters and appends "...", a net loss of one character.
                // Shortening stops once the text fits or is 10 characters or fewer, so short text
                // can still overflow.
                while (BlacklistEditScreen.this.f_96547_.m_92895_(displayText) > availableWidth && displayText.length() > 10) {
                    displayText = displayText.substring(0, displayText.length() - 4) + "...";
                }

                // Disabled rules are drawn grey.
                int textColor = rule.enabled ? 0xFFFFFF : 0x888888;
                graphics.m_280614_(BlacklistEditScreen.this.f_96547_, Component.m_237113_(displayText + " [" + typeStr + "]"), left + 5, top + 4, textColor, false);

                // The delete button is rebuilt on every draw at the row's current position.
                // Clicking it removes the rule by index and rebuilds the list, so the remaining
                // rows are renumbered.
                deleteButton = Button.m_253074_(Component.m_237113_("x"), b -> {
                    editingRules.remove(ruleIndex);
                    list.refresh();
                }).m_252794_(left + width - 30, top).m_253046_(20, 18).m_253136_();
                deleteButton.m_88315_(graphics, mouseX, mouseY, partialTick);
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // Only the delete button handles clicks. Before the first draw deleteButton is
                // null, and a click anywhere else in the row returns false.
                if (deleteButton != null && deleteButton.m_6375_(mouseX, mouseY, button)) {
                    return true;
                }
                return false;
            }

            @Override
            public Component m_142172_() {
                // Built from the raw rule text behind a fixed English prefix.
                return Component.m_237113_("Blacklist rule: " + editingRules.get(ruleIndex).text);
            }
        }
    }
}
