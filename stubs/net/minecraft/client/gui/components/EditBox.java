// Stand-in for the game's EditBox: a line of text within a maximum length, telling its responder
// of each change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    public String getValue() {
        return m_94155_();
    }

    /**
     * No filter is applied and no cursor is moved, unlike the game's EditBox, which drops text its
     * filter rejects.
     */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public void setValue(String text) {
        m_94144_(text);
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) m_94144_(value);
    }

    public void setMaxLength(int maxLength) {
        m_94199_(maxLength);
    }

    @Override
    protected String kind() {
        return "editbox";
    }

    @Override
    protected String shownText() {
        return value;
    }
}
