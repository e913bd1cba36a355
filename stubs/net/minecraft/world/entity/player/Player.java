// Stand-in for the game's Player: the player in the world, by its profile.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;

public class Player {
    private final GameProfile profile;

    public Player(GameProfile profile) {
        this.profile = profile;
    }

    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    public GameProfile m_36316_() {
        return profile;
    }
}
