package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/**
 * Stand-in for Bukkit's InventoryView: a top inventory over the player's own. Raw slots number
 * the top inventory first, then the player's.
 */
public interface InventoryView {
    Inventory getTopInventory();

    HumanEntity getPlayer();

    String getTitle();

    /** The item at a raw slot, or null. */
    ItemStack getItem(int slot);
}
