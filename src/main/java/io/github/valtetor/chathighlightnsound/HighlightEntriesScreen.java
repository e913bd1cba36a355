/*
 * Lists the highlight entries held in HighlightConfig.entries, filtered by a search box, and lets
 * the user add, edit, delete, reorder and enable them. The selection is kept as an index into that
 * shared list plus that entry's name, and updateButtons makes Edit and Delete active only while
 * the index is in range. Each list row stores only an index and reads the live entry every time it
 * draws, rebuilding its up, down and checkbox widgets there. Its click handler tries those widgets
 * before treating the click as a row selection. Each change to entries is followed by
 * HighlightConfig.save().
 */
package io.github.valtetor.chathighlightnsound;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public class HighlightEntriesScreen extends Screen {
    private final Screen parent;
    private EditBox searchBox;
    private Button backButton;
    private Button newButton;
    private Button editButton;
    private Button deleteButton;
    private EntryList entryList;


    /**
     * -1 means nothing is selected; any other value is a position in HighlightConfig.entries, not
     * in the filtered rows.
     */
    private int selectedIndex = -1;
    /**
     * Kept alongside selectedIndex so deleteSelected can refuse default entries by name without
     * looking the entry up again.
     */
    private String selectedName = null;

    // text components
    private static final Component SEARCH_PLACEHOLDER = Component.m_237115_("chathighlightnsound.entries.search");
    private static final Component NEW_LABEL = Component.m_237115_("chathighlightnsound.entries.new");
    private static final Component EDIT_LABEL = Component.m_237115_("chathighlightnsound.entries.edit");
    private static final Component DELETE_LABEL = Component.m_237115_("chathighlightnsound.entries.delete");
    private static final Component ENABLED_LABEL = Component.m_237115_("chathighlightnsound.entries.enabled");
    private static final Component UNNAMED_LABEL = Component.m_237115_("chathighlightnsound.entries.unnamed");
    private static final Component NO_KEYWORDS_LABEL = Component.m_237115_("chathighlightnsound.entries.no_keywords");
    private static final Component KEYWORD_COLOR_LABEL = Component.m_237115_("chathighlightnsound.edit.keyword_color");
    private static final Component MESSAGE_COLOR_LABEL = Component.m_237115_("chathighlightnsound.edit.message_color");

    private static final Component BUTTON_UP = Component.m_237115_("chathighlightnsound.entries.up");
    private static final Component BUTTON_DOWN = Component.m_237115_("chathighlightnsound.entries.down");

    public HighlightEntriesScreen(@NotNull Screen parent) {
        super(Component.m_237115_("screen.chat_highlight_n_sound.config"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        searchBox = new EditBox(this.f_96547_, 7, 10, 100, 20, SEARCH_PLACEHOLDER);
        // The responder is set before entryList is assigned, so the null check keeps a text change
        // at that point from failing.
        searchBox.m_94151_(text -> {
            if (entryList != null) {
                entryList.refresh();
            }
        });
        m_142416_(searchBox);

        // The list takes the full width, starts 40 pixels down and leaves 80 pixels of height for
        // the search row and the button row.
        entryList = new EntryList(Minecraft.m_91087_(), this.f_96543_, this.f_96544_ - 80, 40);
        m_142416_(entryList);

        int btnY = this.f_96544_ - 30;
        int btnW = 90;
        int gap = 5;
        // Footer buttons are laid out left to right in steps of btnW + gap = 95, giving x
        // positions 10, 105, 200 and 295 at btnY.
        int x = 10;

        backButton = Button.m_253074_(Component.m_237115_("gui.back"), b -> Minecraft.m_91087_().m_91152_(parent))
                .m_252987_(x, btnY, btnW, 20).m_253136_();
        m_142416_(backButton);
        x += btnW + gap;

        newButton = Button.m_253074_(NEW_LABEL, b -> {
            var entry = new HighlightConfig.Entry();
            entry.name = Component.m_237115_("chathighlightnsound.default_new_entry_name").getString();
            entry.keywords = new ArrayList<>();
            HighlightConfig.entries.add(entry);
            HighlightConfig.save();
            // The new entry was appended, so with three existing entries it lands at index 3 and
            // becomes the selection.
            selectedIndex = HighlightConfig.entries.size() - 1;
            selectedName = entry.name;
            entryList.refresh();
            updateButtons();
        }).m_252987_(x, btnY, btnW, 20).m_253136_();
        m_142416_(newButton);
        x += btnW + gap;

        editButton = Button.m_253074_(EDIT_LABEL, b -> openEditSelected())
                .m_252987_(x, btnY, btnW, 20).m_253136_();
        m_142416_(editButton);
        x += btnW + gap;

        deleteButton = Button.m_253074_(DELETE_LABEL, b -> deleteSelected())
                .m_252987_(x, btnY, btnW, 20).m_253136_();
        m_142416_(deleteButton);

        entryList.refresh();
        updateButtons();
    }

    private void openEditSelected() {
        // Guards against no selection (-1) and against an index left over after the list shrank.
        if (selectedIndex >= 0 && selectedIndex < HighlightConfig.entries.size()) {
            Minecraft.m_91087_().m_91152_(new HighlightEntryEditScreen(this, selectedIndex));
        }
    }

    private void deleteSelected() {
        if (selectedIndex >= 0 && selectedIndex < HighlightConfig.entries.size()) {
            // Entries with a default name cannot be deleted; the selection stays as it is.
            if (HighlightConfig.isDefaultEntryName(selectedName)) {
                return;
            }
            HighlightConfig.entries.remove(selectedIndex);
            HighlightConfig.save();
            // The removed index no longer points at the same entry, so the selection is cleared
            // instead of shifted.
            selectedIndex = -1;
            selectedName = null;
            entryList.refresh();
            updateButtons();
        }
    }

    /**
     * Selects the given index, or clears the name if it is out of range, then rebuilds the rows
     * and button states.
     */
    void afterEdit(int index) {
        selectedIndex = index;
        if (index >= 0 && index < HighlightConfig.entries.size()) {
            selectedName = HighlightConfig.entries.get(index).name;
        } else {
            selectedName = null;
        }
        entryList.refresh();
        updateButtons();
    }

    private List<Integer> visibleIndices() {
        // The query is trimmed and lowercased with Locale.ROOT, and names and keywords are
        // lowercased the same way, so matching ignores case.
        String q = searchBox.m_94155_().trim().toLowerCase(Locale.ROOT);
        return IntStream.range(0, HighlightConfig.entries.size())
                .filter(i -> {
                    if (q.isEmpty()) return true;
                    var e = HighlightConfig.entries.get(i);
                    // Keywords are matched as one ", "-joined string: ["Redstone", "diamond"]
                    // becomes "redstone, diamond", so the query "red" matches, and so does "e, d",
                    // which spans two keywords.
                    String keywords = e.keywords == null ? "" : String.join(", ", e.keywords);
                    return safe(e.name).toLowerCase(Locale.ROOT).contains(q)
                            || keywords.toLowerCase(Locale.ROOT).contains(q);
                })
                .boxed()
                .collect(Collectors.toList());
    }

    private String safe(String s) {
        return s == null ? "" : s;
    }

    private void updateButtons() {
        boolean hasSelection = selectedIndex >= 0 && selectedIndex < HighlightConfig.entries.size();
        editButton.f_93623_ = hasSelection;
        deleteButton.f_93623_ = hasSelection;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);

        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 8, 0xFFFFFF);


        // Right-aligns the enabled heading 5 pixels from the right edge, above the checkbox column
        // of the rows.
        graphics.m_280430_(this.f_96547_, ENABLED_LABEL, this.f_96543_ - this.f_96547_.m_92852_(ENABLED_LABEL) - 5, 25, 0xFFFFFF);
    }

    private final class EntryList extends ObjectSelectionList<EntryList.EntryWidget> {

        public EntryList(Minecraft client, int width, int height, int top) {
            // The final 35 equals the height of the selection band each row fills in its render
            // method.
            super(client, width, height, top, HighlightEntriesScreen.this.f_96544_ - 60, 35);
            m_93488_(false);
            m_93496_(false);
            m_93471_(false);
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
         * Rebuilds every row from visibleIndices after clearing and calling m_93410_(0.0), so rows
         * always follow the current filter and list size.
         */
        public void refresh() {
            m_93516_();
            m_93410_(0.0);
            for (int index : visibleIndices()) {
                m_7085_(new EntryWidget(this, index));
            }
        }

        /**
         * A row holds only its index into HighlightConfig.entries, so a swap made by the up or
         * down buttons changes what the row draws on the next frame without a refresh.
         */
        private class EntryWidget extends ObjectSelectionList.Entry<EntryWidget> {
            private final EntryList list;
            private final int index;
            private  Checkbox checkbox;
            private  Button buttonUp;
            private  Button buttonDown;

            /**
             * Resolved once per class load and shown in place of the stored names "My Name" and
             * "All Messages".
             */
            private final static String myNameText = Component.m_237115_("chathighlightnsound.my_name").getString();
            private final static String allMessagesText = Component.m_237115_("chathighlightnsound.all_messages").getString();

            public EntryWidget(EntryList entryList, int index) {
                this.list = entryList;
                this.index = index;
            }

            @Override
            public void m_6311_(GuiGraphics graphics, int entryIndex, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovered, float partialTick) {
                var entry = HighlightConfig.entries.get(index);
                boolean selected = selectedIndex == index;

                if (selected) {
                    // The band is 35 pixels tall and stops 4 pixels short of the row's right edge.
                    graphics.m_280509_(left, top, left + width - 4, top + 35, 0x70408071);
                }

                // A null name shows the unnamed label, and the two fixed names are replaced by
                // their resolved text; any other name is drawn unchanged.
                graphics.m_280430_(f_96547_, Component.m_237113_(
                                entry.name == null ? UNNAMED_LABEL.getString() :
                                        (entry.name.equals("My Name") ? myNameText : entry.name.equals("All Messages") ? allMessagesText : entry.name)),
                        left + 5, top + 4, 0xFFFFFF);

                String keywordText = entry.keywords != null && !entry.keywords.isEmpty() ?
                        String.join(", ", entry.keywords) : NO_KEYWORDS_LABEL.getString();
                graphics.m_280430_(f_96547_, Component.m_237113_(keywordText),
                        left + 5, top + 14, 0xA0A0A0);

                // OR-ing 0xFF000000 sets the alpha byte, so a stored RGB colour is drawn fully
                // opaque.
                if (entry.keywordColor != null) {
                    graphics.m_280614_(f_96547_, KEYWORD_COLOR_LABEL, left + 5, top + 23,
                            entry.keywordColor | 0xFF000000, false);
                }
                int kwLabelW = entry.keywordColor != null ? f_96547_.m_92852_(KEYWORD_COLOR_LABEL) : 0;
                // The message-colour label follows the keyword-colour label with a 6-pixel gap;
                // with a label 60 pixels wide it starts at left + 71, and at left + 5 when there
                // is no keyword colour.
                int msgLabelX = left + 5 + kwLabelW + (entry.keywordColor != null ? 6 : 0);
                if (entry.messageColor != null) {
                    graphics.m_280614_(f_96547_, MESSAGE_COLOR_LABEL, msgLabelX, top + 23,
                            entry.messageColor | 0xFF000000, false);
                }


                // The up, down and checkbox widgets are recreated on each draw from the current
                // entry, so their active state and positions always match the row's latest index
                // and data.
                buttonUp = Button.m_253074_(BUTTON_UP, b -> {
                    int newIndex = index - 1;
                    if (newIndex < 0) return;
                    var neighbour = HighlightConfig.entries.get(newIndex);
                    HighlightConfig.entries.set(newIndex, entry);
                    HighlightConfig.entries.set(index, neighbour);
                    // The selection follows its entry to its new position.
                    if (selectedIndex == index) selectedIndex = newIndex;
                    else if (selectedIndex == newIndex) selectedIndex = index;
                    HighlightConfig.save();
                }).m_252794_(left + width - 30 - 26, top + 8).m_253046_(10, 20).m_253136_();
                // The first row cannot move up, so its up button is drawn inactive.
                buttonUp.f_93623_ = index - 1 >= 0;

                buttonDown = Button.m_253074_(BUTTON_DOWN, b -> {
                    int newIndex = index + 1;
                    // The last entry has nothing below it, so the swap is skipped.
                    if (newIndex >= HighlightConfig.entries.size()) return;

                    var neighbour = HighlightConfig.entries.get(newIndex);
                    HighlightConfig.entries.set(newIndex, entry);
                    HighlightConfig.entries.set(index, neighbour);
                    if (selectedIndex == index) selectedIndex = newIndex;
                    else if (selectedIndex == newIndex) selectedIndex = index;

                    HighlightConfig.save();
                }).m_252794_(left + width - 30 - 15, top + 8).m_253046_(10, 20).m_253136_();
                buttonDown.f_93623_ = index + 1 < HighlightConfig.entries.size();

                buttonUp.m_88315_(graphics, mouseX, mouseY, partialTick);
                buttonDown.m_88315_(graphics, mouseX, mouseY, partialTick);

                checkbox = new Checkbox(left + width - 30, top + 8, 20, 20,
                        Component.m_237119_(), entry.enabled, false) {
                    @Override
                    public void m_5691_() {
                        // Runs the base handling first, then copies the state read from m_93840_
                        // into the entry and saves it.
                        super.m_5691_();
                        entry.enabled = this.m_93840_();
                        HighlightConfig.save();
                    }
                };
                checkbox.m_88315_(graphics, mouseX, mouseY, partialTick);
            }


            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // These widgets exist only after the row has been drawn once, hence the null
                // checks; a click one of them consumes does not change the selection.
                if (checkbox != null && checkbox.m_6375_(mouseX, mouseY, button)) {
                    return true;
                }
                if (buttonUp != null && buttonUp.m_6375_(mouseX, mouseY, button)) {
                    return true;
                }
                if (buttonDown != null && buttonDown.m_6375_(mouseX, mouseY, button)) {
                    return true;
                }

                // Any other click on the row selects it and returns true, so the click counts as
                // handled.
                selectedIndex = index;
                selectedName = HighlightConfig.entries.get(index).name;
                updateButtons();
                return true;
            }


            @Override
            public Component m_142172_() {
                return Component.m_237113_(HighlightConfig.entries.get(index).name == null ?
                        UNNAMED_LABEL.getString() : HighlightConfig.entries.get(index).name);
            }
        }
    }

}
