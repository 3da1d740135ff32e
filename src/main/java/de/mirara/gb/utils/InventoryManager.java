package de.mirara.gb.utils;

import de.mirara.gb.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Builds the 36-slot main menu. Slots 0-26 hold rules and 27-35 form the navigation row.
 * Per-player page, filter and world are kept here.
 */
public class InventoryManager {

  /* Size and slot positions */
  public static final int INVENTORY_SIZE = 36;
  /**
   * Equal to NAV_ROW_START, so the rule area ends exactly where the nav row starts.
   */
  public static final int RULE_SLOTS = 27;
  public static final int NAV_ROW_START = 27;
  public static final int WORLD_SLOT = 27;
  public static final int PREV_SLOT = 30;
  public static final int INFO_SLOT = 31;
  public static final int NEXT_SLOT = 32;

  private static final String rulereplacementstring = "%RULENAME%";

  /* Central storage to keep states like pages and selected world */
  private static final Map<UUID, PlayerState> playerStates = new HashMap<>();

  /* Static class to keep player-specific menu states in one place */
  public static class PlayerState {
    int page = 0;
    String filter = "";
    String worldName = null; // null means use current world of the player

    PlayerState() {}
  }

  /* Get or create the state of the given player */
  public static PlayerState getState(Player p) {
    // Created on first access and kept per UUID afterwards.
    return playerStates.computeIfAbsent(p.getUniqueId(), k -> new PlayerState());
  }

  /* Getter and setters for page*/
  public static int getCurrentPage(Player p) {
    return getState(p).page;
  }

  public static void setCurrentPage(Player p, int page) {
    // Only negatives are clamped here. The upper bound is checked in openGameruleMenu.
    getState(p).page = page < 0 ? 0 : page;
  }

  /* getter & setter for filter */
  public static String getFilter(Player p) {
    return getState(p).filter;
  }

  public static void setFilter(Player p, String filter) {
    // Stored in lower case and compared against lower-cased rule names, so matching ignores case.
    // The page resets because the list may shrink.
    getState(p).filter = filter != null ? filter.toLowerCase() : "";
    getState(p).page = 0; /* Reset page when filter changes */
  }

  /* Getter and setter for the selected world */
  public static void setWorld(Player p, String worldName) {
    getState(p).worldName = worldName;
  }

  public static String getWorldName(Player p) {
    return getState(p).worldName;
  }

  /* Get the world object for the selected world of the given player */
  public static World getSelectedWorld(Player p) {
    String worldName = getWorldName(p);
    if (worldName == null || worldName.isEmpty()) return p.getWorld();
    World w = Bukkit.getWorld(worldName);
    return w != null ? w : p.getWorld();
  }

  /* Check if the given player has selected a different world than their current one */
  public static boolean isCustomWorld(Player p) {
    String worldName = getWorldName(p);
    // True only for a non-empty name that differs from the world the player is in.
    return worldName != null && !worldName.isEmpty() && !worldName.equals(p.getWorld().getName());
  }

  public static List<GameRule<?>> getFilteredRules(Player p) {
    List<GameRule<?>> all = Management.getAllRules();
    String filter = getFilter(p);
    if (filter == null || filter.isEmpty()) {
      // Returns the full rule list itself, not a new list.
      return all;
    }
    List<GameRule<?>> filtered = new ArrayList<>();
    for (GameRule<?> rule : all) {
      // Substring match, so "tick" matches any rule name containing it.
      if (Management.getRuleName(rule).toLowerCase().contains(filter)) {
        filtered.add(rule);
      }
    }
    return filtered;
  }

  public static int getTotalPages(List<GameRule<?>> rules) {
    // Always at least one page, even for an empty list. 28 rules give ceil(28 / 27) = 2 pages.
    return Math.max(1, (int) Math.ceil(rules.size() / (double) RULE_SLOTS));
  }

  /* Open the inventory*/
  public static void openGameruleMenu(Player p) {
    World ruleWorld = getSelectedWorld(p);
    List<GameRule<?>> grList = getFilteredRules(p);
    int totalPages = getTotalPages(grList);

    /* Make page bounds safe */
    PlayerState state = getState(p);
    // An out-of-range page, e.g. after the list shrank, falls back to the first page.
    if (state.page >= totalPages) state.page = 0;

    /* Adjust inv title if searching for gamerules (filter enabled)*/
    StringBuilder titleBuilder = new StringBuilder();
    String filter = getFilter(p);
    if (filter != null && !filter.isEmpty()) {
      /* Limit filter length to avoid too long inv title*/
      String truncatedFilter = filter;
      // With a 15-character filter, the first 10 characters are kept and "..." is appended.
      int maxLength = 10;
      if (truncatedFilter.length() > maxLength) {
        truncatedFilter = truncatedFilter.substring(0, maxLength) + "...";
      }
      // The title still starts with guiTitleFiltered, so isOurMenu's startsWith check matches
      // despite the suffix.
      titleBuilder.append(Main.guiTitleFiltered)
          .append(" &8(&7")
          .append(truncatedFilter)
          .append("&8)");
    } else {
      titleBuilder.append(Main.guiTitle);
    }
    String title = Management.convertStringColor(titleBuilder.toString());
    Inventory inv = Bukkit.createInventory(null, INVENTORY_SIZE, title);

    /* Add GameRules for current page */
    int startIdx = state.page * RULE_SLOTS;
    int endIdx = Math.min(startIdx + RULE_SLOTS, grList.size());
    int rulesOnPage = endIdx - startIdx;

    for (int j = 0; j < rulesOnPage; j++) {
      GameRule<?> rule = grList.get(startIdx + j);
      String ruleName = Management.getRuleName(rule);
      String description = Management.getRuleDescription(rule);
      ItemStack grItem;

      if (Management.isBooleanRule(rule)) {
        @SuppressWarnings("unchecked")
        GameRule<Boolean> boolRule = (GameRule<Boolean>) rule;
        // Read from the selected world, which may differ from the player's own.
        boolean checkRule = ruleWorld.getGameRuleValue(boolRule);
        if (checkRule) {
          grItem =
              ItemManager.createItem(
                  Management.replacePlaceholderString(Main.enabledRuleItemName, rulereplacementstring, ruleName),
                  Material.getMaterial(Main.enabledRuleItem),
                  Management.replacePlaceholderString(Main.enabledRuleItemLore, rulereplacementstring, ruleName)
                      + (description != null ? "\n&8" + description : ""));
        } else {
          grItem =
              ItemManager.createItem(
                  Management.replacePlaceholderString(Main.disabledRuleItemName, rulereplacementstring, ruleName),
                  Material.getMaterial(Main.disabledRuleItem),
                  Management.replacePlaceholderString(Main.disabledRuleItemLore, rulereplacementstring, ruleName)
                      + (description != null ? "\n&8" + description : ""));
        }
      } else {
        /* non-boolean-rules create integer item with current value AND the rulename in name and lore */
        int value = Management.getIntegerValue(rule, ruleWorld);
        // The display name must keep %RULENAME%, because InventoryEvent extracts the rule name
        // back out of it.
        grItem =
            ItemManager.createItem(
                Management.replacePlaceholderString(Management.replacePlaceholderString(
                    Main.integerRuleItemName, "%VALUE%", String.valueOf(value)), rulereplacementstring, ruleName),
                Material.getMaterial(Main.integerRuleItem),
                Management.replacePlaceholderString(Main.integerRuleItemLore, rulereplacementstring, ruleName)
                    + (description != null ? "\n&8" + description : ""));
      }
      inv.setItem(j, grItem);
    }

    /* rule slots filler on empty slots */
    for (int j = rulesOnPage; j < RULE_SLOTS; j++) {
      // Fills the rest of the rule area so every slot holds an item.
      inv.setItem(
          j,
          ItemManager.createItemNoLore(
              Main.navFillerItemName, Material.getMaterial(Main.navFillerItem)));
    }

    /* World button, shows the currently selected world name as a placeholder */
    String worldDisplayName =
        Management.replacePlaceholderString(Main.worldSelectorItemName, "%WORLD%", ruleWorld.getName());
    inv.setItem(
        WORLD_SLOT,
        ItemManager.createItem(
            worldDisplayName, Material.getMaterial(Main.worldSelectorItem), Main.worldSelectorItemLore));

    /* Add the page switch */
    /* prev page button */
    if (state.page > 0) {
      // The disabled look matches the click handler, which also ignores PREV on page 0.
      inv.setItem(
          PREV_SLOT,
          ItemManager.createItem(Main.navPrevItemName, Material.getMaterial(Main.navPrevItem), Main.navPrevItemLore));
    } else {
      inv.setItem(
          PREV_SLOT,
          ItemManager.createItem(
              Main.navDisabledItemName, Material.getMaterial(Main.navDisabledItem), Main.navDisabledItemLore));
    }

    /* info item, "PAGE: x/x" */
    String infoName = Management.replacePlaceholderString(Main.navInfoItemName, "%PAGE%", String.valueOf(state.page + 1));
    infoName = Management.replacePlaceholderString(infoName, "%MAXPAGE%", String.valueOf(totalPages));
    inv.setItem(INFO_SLOT, ItemManager.createItemNoLore(infoName, Material.getMaterial(Main.navInfoItem)));

    /* Next page button */
    if (state.page < totalPages - 1) {
      inv.setItem(
          NEXT_SLOT,
          ItemManager.createItem(Main.navNextItemName, Material.getMaterial(Main.navNextItem), Main.navNextItemLore));
    } else {
      inv.setItem(
          NEXT_SLOT,
          ItemManager.createItem(
              Main.navDisabledItemName, Material.getMaterial(Main.navDisabledItem), Main.navDisabledItemLore));
    }

    /* Remaining nav slots (28, 29, 33, 34) fillers */
    for (int slot : new int[] {28, 29, 33, 34}) {
      inv.setItem(
          slot,
          ItemManager.createItemNoLore(
              Main.navFillerItemName, Material.getMaterial(Main.navFillerItem)));
    }

    /* World block in last slot */
    String worldBlockName =
        Management.replacePlaceholderString(Main.worldSelectorWorldBlockName, "%WORLD%", ruleWorld.getName());
    // Display only. Clicks on slot 35 are ignored.
    inv.setItem(
        35,
        ItemManager.createItemNoLore(
            worldBlockName, WorldPickerMenu.getWorldMaterial(ruleWorld)));

    p.openInventory(inv);
  }

  private InventoryManager() {}
}
