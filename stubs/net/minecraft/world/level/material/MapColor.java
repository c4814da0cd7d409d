// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public enum MapColor {
    DEEPSLATE, DIAMOND, EMERALD, LAPIS, FIRE
}
