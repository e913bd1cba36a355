// Stand-in for the game's CommandSourceStack: who runs a command; the client player here.
package net.minecraft.commands;

public class CommandSourceStack {
}
