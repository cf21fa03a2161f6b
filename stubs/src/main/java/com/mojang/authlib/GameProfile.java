// Stand-in for Minecraft (com.mojang.authlib): a player's profile, of which the mod reads the name.
package com.mojang.authlib;

public record GameProfile(String name) {
}
