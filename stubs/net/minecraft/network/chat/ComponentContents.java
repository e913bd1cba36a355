// Stand-in for the game's ComponentContents: what one component says, before its children.
package net.minecraft.network.chat;

@FunctionalInterface
public interface ComponentContents {
    String resolve();
}
