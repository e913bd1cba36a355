/*
 * Builds a settings screen for chat highlighting with a keyword box, two checkboxes, three 0–255
 * RGB sliders, a button that cycles through nine preset colors, a sound picker that cycles through
 * ids 1 to 3, and a done button. init loads each widget's starting state from ClientConfig. While
 * the screen is open, highlightColor, presetIndex and isPresetColor are kept in step with the
 * sliders and the preset button. onClose writes every edited value back to ClientConfig and saves
 * the spec, and render re-derives the color from the sliders each frame.
 */
package io.github.valtetor.chathighlightnsound;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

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

public class ConfigScreen extends Screen {

    private static final Component TITLE = Component.translatable("screen.chat_highlight_n_sound.config");
    private static final Component textUnderTitle = Component.translatable("screen.chat_highlight_n_sound.config.under_title");
    /**
     * Compared as 24-bit RGB with no alpha byte; the order must match the names in colorName,
     * indices 0 to 8.
     */
    private static final int[] PRESET_COLORS = {
            0xFFFFFF, 0xFFFF55, 0x55FF55, 0xFF5555, 0x5555FF, 0xFF55FF, 0x55FFFF, 0xFFAA55, 0xAA55FF
    };

    private EditBox keywordsInput;
    private ForgeSlider redSlider, greenSlider, blueSlider;
    private Checkbox soundCheckbox, highlightPlayerNameCheckbox;
    private Button soundSelectButton;
    private Button presetButton;

    /**
     * Holds a value from 1 to 3 once cycled by the sound button.
     */
    private int currentSoundId = 1;

    /**
     * After any slider or preset change this carries an alpha of 0xFF, so preset comparisons mask
     * it down to the low 24 bits.
     */
    private int highlightColor = 0xAA55FF;
    private boolean isPresetColor = false;
    private int presetIndex = 0;

    public ConfigScreen() {
        super(TITLE);
    }

    @Override
    protected void init() {
        var centerX = this.width / 2;

        this.keywordsInput = new EditBox(this.font, centerX - 150, 50, 300, 20, Component.literal("Keywords"));
        var currentKeywords = ClientConfig.keywords.get();
        this.keywordsInput.setMaxLength(256);
        // The list is shown comma-joined and saveConfig splits on commas again, so a keyword
        // containing a comma would come back as two keywords.
        this.keywordsInput.setValue(String.join(",", currentKeywords));
        this.addRenderableWidget(this.keywordsInput);

        this.highlightPlayerNameCheckbox = Checkbox.builder(Component.literal("Include My Name"), this.font)
                .pos(centerX - 150, 80)
                .selected(ClientConfig.highlightPlayerName.get())
                .build();
        this.addRenderableWidget(this.highlightPlayerNameCheckbox);

        this.highlightColor = ClientConfig.highlightColor.get();
        this.isPresetColor = false;
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            // The mask lets a stored value with alpha, such as 0xFF55FF55, still match preset
            // 0x55FF55 at index 2.
            if ((this.highlightColor & 0xFFFFFF) == PRESET_COLORS[i]) {
                this.presetIndex = i;
                this.isPresetColor = true;
                break;
            }
        }

        // For the default 0xAA55FF this gives r=170, g=85, b=255.
        var r = (this.highlightColor >> 16) & 0xFF;
        var g = (this.highlightColor >> 8) & 0xFF;
        var b = this.highlightColor & 0xFF;

        // Arguments are range 0 to 255, step 1, zero decimal places, value drawn on the slider.
        // checkIfPreset here sees the old color, and updateColor then recomputes the color and
        // checks again with the new one.
        this.redSlider = new ForgeSlider(centerX - 150, 110, 300, 20, Component.literal("Red: "), Component.literal(""), 0, 255, r, 1, 0, true) {
            @Override
            protected void applyValue() {
                checkIfPreset();
                updateColor();
            }
        };
        this.addRenderableWidget(this.redSlider);

        this.greenSlider = new ForgeSlider(centerX - 150, 140, 300, 20, Component.literal("Green: "), Component.literal(""), 0, 255, g, 1, 0, true) {
            @Override
            protected void applyValue() {
                checkIfPreset();
                updateColor();
            }
        };
        this.addRenderableWidget(this.greenSlider);

        this.blueSlider = new ForgeSlider(centerX - 150, 170, 300, 20, Component.literal("Blue: "), Component.literal(""), 0, 255, b, 1, 0, true) {
            @Override
            protected void applyValue() {
                checkIfPreset();
                updateColor();
            }
        };
        this.addRenderableWidget(this.blueSlider);

        // The index advances modulo 9, so index 8 wraps to 0. If the color is custom, presetIndex
        // still holds the last match (or 0), so the press moves to the preset after that one. The
        // label is refreshed after setPresetColor so it shows the new name in the new color.
        this.presetButton = Button.builder(presetButtonText(), button -> {
            this.presetIndex = (this.presetIndex + 1) % PRESET_COLORS.length;
            setPresetColor(PRESET_COLORS[this.presetIndex]);
            button.setMessage(presetButtonText());
        }).bounds(centerX - 150, 200, 300, 20).build();
        this.addRenderableWidget(this.presetButton);

        this.soundCheckbox = Checkbox.builder(Component.literal("Play Sound on Highlight"), font)
                .pos(centerX - 150, 230)
                .selected(ClientConfig.soundOnHighlight.get())
                .build();
        this.addRenderableWidget(this.soundCheckbox);

        currentSoundId = ClientConfig.soundSelection.get();
        soundSelectButton = new Button(centerX - 150, 260, 300, 20,
                Component.literal("Sound Selection: " + currentSoundId),
                button -> {
                    // (id % 3) + 1 steps 1→2→3→1; for example id 3 gives 0+1=1. The chosen sound
                    // plays at once as a preview.
                    currentSoundId = (currentSoundId % 3) + 1;
                    button.setMessage(Component.literal("Sound Selection: " + currentSoundId));
                    ModSounds.playMentionSound(currentSoundId);
                }, Supplier::get) {
            // No click sound, so only the selected sound preview is heard
            @Override
            public void playDownSound(@NotNull SoundManager p_93665_) {
            }
        };
        this.addRenderableWidget(soundSelectButton);

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> this.onClose())
                .bounds(20, this.height - 20, 60, 20).build());
    }

    @Override
    public void onClose() {
        // There is no cancel path, so the done button also saves through here.
        saveConfig();
        super.onClose();
    }

    private Component presetButtonText() {
        MutableComponent text;
        if (this.isPresetColor) {
            text = Component.literal("Preset: " + colorName(this.presetIndex));
        } else {
            // The hex is not zero-padded, so 0x00FF00 would read "Custom: 0xFF00".
            text = Component.literal("Custom: 0x" + Integer.toHexString(this.highlightColor & 0xFFFFFF).toUpperCase());
        }
        // The label is tinted with the highlight color itself, so it previews the choice.
        return text.setStyle(Style.EMPTY.withColor(this.highlightColor));
    }

    private String colorName(int index) {
        return switch (index) {
            case 0 -> "White";
            case 1 -> "Light Yellow";
            case 2 -> "Light Green";
            case 3 -> "Light Red";
            case 4 -> "Light Blue";
            case 5 -> "Light Magenta";
            case 6 -> "Light Cyan";
            case 7 -> "Light Orange";
            case 8 -> "Light Purple";
            default -> "Unknown";
        };
    }

    /**
     * The first match among the nine presets wins. On no match, presetIndex keeps its previous
     * value, which the preset button then advances from.
     */
    private void checkIfPreset() {
        var rgb = this.highlightColor & 0xFFFFFF;
        this.isPresetColor = false;
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            if (rgb == PRESET_COLORS[i]) {
                this.presetIndex = i;
                this.isPresetColor = true;
                break;
            }
        }
    }

    private void setPresetColor(int rgb) {
        var r = (rgb >> 16) & 0xFF;
        var g = (rgb >> 8) & 0xFF;
        var b = rgb & 0xFF;
        // The sliders move to the preset's channels so that the per-frame updateColor in render
        // reproduces the same color instead of reverting it.
        this.redSlider.setValue(r);
        this.greenSlider.setValue(g);
        this.blueSlider.setValue(b);
        this.highlightColor = 0xFF000000 | rgb;
        this.isPresetColor = true;
        this.presetIndex = findPresetIndex(rgb);
    }

    /**
     * Falls back to 0 when no preset matches; the only caller passes a value taken from
     * PRESET_COLORS.
     */
    private int findPresetIndex(int rgb) {
        for (int i = 0; i < PRESET_COLORS.length; i++) {
            if (PRESET_COLORS[i] == rgb) return i;
        }
        return 0;
    }

    private void updatePresetButton() {
        if (this.presetButton != null) {
            this.presetButton.setMessage(presetButtonText());
        }
    }

    private void updateColor() {
        var r = this.redSlider.getValueInt();
        var g = this.greenSlider.getValueInt();
        var b = this.blueSlider.getValueInt();
        // Packs the channels as ARGB: r=170, g=85, b=255 gives 0xFFAA55FF.
        this.highlightColor = 0xFF000000 | (r << 16) | (g << 8) | b;
        checkIfPreset();
        updatePresetButton();
    }

    private void saveConfig() {
        var text = this.keywordsInput.getValue();
        // Entries are trimmed and blanks are dropped, so " cat, ,dog," saves ["cat","dog"], and an
        // empty box saves an empty list.
        List<String> keywords = Arrays.stream(text.split(","))
                .map(String::trim)
                .filter(s -> !s.isEmpty())
                .collect(Collectors.toList());

        ClientConfig.keywords.set(keywords);
        ClientConfig.highlightColor.set(this.highlightColor);
        ClientConfig.soundOnHighlight.set(this.soundCheckbox.selected());
        ClientConfig.highlightPlayerName.set(this.highlightPlayerNameCheckbox.selected());
        ClientConfig.soundSelection.set(currentSoundId);

        // The set calls above change the config values, and this call writes the spec out.
        ClientConfig.CLIENT_SPEC.save();
    }

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, 15, 0xFFFFFF);
        guiGraphics.drawCenteredString(this.font, textUnderTitle, this.width / 2, 35, 0xFFFFFF);
        // Running after the widgets are drawn, this keeps highlightColor and the preset label
        // matching the sliders, at most one frame behind them.
        this.updateColor();
    }
}
