package de.mirara.gb.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/* Creates Items for whenever GameRules View is asked */
public class ItemManager {
  /* Creates Items */
  static ItemStack createItem(String iName, Material iMaterial, String iLore) {
    ItemStack item = new ItemStack(iMaterial);
    ItemMeta meta = item.getItemMeta();
    List<String> lore = new ArrayList<>();
    // The name is stored colour-converted, and InventoryEvent later reads this converted name
    // back.
    meta.setDisplayName(Management.convertStringColor(iName));
    /* Add padding above lore */
    lore.add("");
    /* Converts colour for item's lore, one lore line for each \n */
    lore.addAll(List.of(Management.convertStringColor(iLore).split("\n")));
    /* Add padding below lore */
    lore.add("");
    meta.setLore(lore);
    item.setItemMeta(meta);
    return item;
  }

  /* Creates Items without lore */
  static ItemStack createItemNoLore(String iName, Material iMaterial) {
    ItemStack item = new ItemStack(iMaterial);
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(Management.convertStringColor(iName));
    item.setItemMeta(meta);
    return item;
  }

  private ItemManager() {}
}
