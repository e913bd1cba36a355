// Stand-in for the game's KeyMapping under its intermediary name: a named key that counts presses.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> REGISTERED = new ArrayList<>();

    private final int key;
    private int clickCount;

    public class_304(String name, class_3675.class_307 type, int key, String category) {
        this.key = key;
    }

    /** Called by the client when a key goes down with no screen open. */
    public static void click(int key) {
        for (class_304 mapping : REGISTERED) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    /** Takes one press, if any is waiting. */
    public boolean method_1436() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
