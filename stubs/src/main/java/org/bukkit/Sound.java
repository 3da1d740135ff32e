package org.bukkit;

/** Stand-in for Bukkit's Sound: the sounds that the plug-in plays. */
public enum Sound {
    BLOCK_NOTE_BLOCK_PLING, ENTITY_VILLAGER_NO, UI_BUTTON_CLICK
}
