// Stand-in for the game's Component: a piece of chat text with a style and children.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(new TranslatableContents(key));
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    static MutableComponent translatable(String key) {
        return m_237115_(key);
    }

    static MutableComponent literal(String text) {
        return m_237113_(text);
    }

    ComponentContents m_214077_();

    MutableComponent m_6881_();

    /** The whole text: own contents, then each child's. */
    String getString();

    /** Hands each piece of text with its colour (null: none), parents' colour inherited. */
    void visit(BiConsumer<String, Integer> out, Integer parentColor);
}
