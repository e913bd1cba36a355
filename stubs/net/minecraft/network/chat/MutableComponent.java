// Stand-in for the game's MutableComponent: contents, a style and appended children.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents m_214077_() {
        return contents;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130938_(UnaryOperator<Style> operator) {
        return m_6270_(operator.apply(style));
    }

    public MutableComponent m_6270_(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent setStyle(Style style) {
        return m_6270_(style);
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(contents).m_6270_(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder();
        visit((piece, color) -> text.append(piece), null);
        return text.toString();
    }

    @Override
    public void visit(BiConsumer<String, Integer> out, Integer parentColor) {
        // Only the colour passes from parent to child. The game's components merge every style
        // field.
        Integer color = style.color() != null ? style.color() : parentColor;
        String own = contents.resolve();
        if (!own.isEmpty()) out.accept(own, color);
        for (Component sibling : siblings) sibling.visit(out, color);
    }
}
