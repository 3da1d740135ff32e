package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** Stand-in for Bukkit's HumanEntity, with the Entity members that the plug-in calls. */
public interface HumanEntity extends CommandSender {
    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    /** The open view, or null when none of his own is open. */
    InventoryView getOpenInventory();

    InventoryView openInventory(Inventory inventory);

    void closeInventory();
}
