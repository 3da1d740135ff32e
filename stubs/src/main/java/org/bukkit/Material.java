package org.bukkit;

/** Stand-in for Bukkit's Material: the materials that the plug-in and its config.yml name. */
public enum Material {
    ARROW, BARRIER, COMPASS, DIRT, EMERALD, END_STONE, GRASS_BLOCK, GRAY_DYE, GRAY_STAINED_GLASS_PANE,
    LIME_CONCRETE, LIME_DYE, NETHERRACK, ORANGE_CONCRETE, ORANGE_STAINED_GLASS_PANE, PAPER, RED_CONCRETE,
    RED_DYE;

    /** The material of that exact name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
