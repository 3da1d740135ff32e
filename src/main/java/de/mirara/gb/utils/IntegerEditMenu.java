package de.mirara.gb.utils;

import de.mirara.gb.Main;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Static helper for the 27-slot editor of integer gamerules. The rule name and pending value are
 * kept per player UUID.
 */
public class IntegerEditMenu {

  /* Size and slot positions */
  public static final int MENU_SIZE = 27;
  /**
   * Row 0 is slots 0-8, row 1 is 9-17, row 2 is 18-26. The step buttons sit at 10-16 with the
   * value centred at 13.
   */
  public static final int INFO_SLOT = 4;
  public static final int MINUS100_SLOT = 10;
  public static final int MINUS10_SLOT = 11;
  public static final int MINUS1_SLOT = 12;
  public static final int VALUE_SLOT = 13;
  public static final int PLUS1_SLOT = 14;
  public static final int PLUS10_SLOT = 15;
  public static final int PLUS100_SLOT = 16;
  public static final int DEFAULT_SLOT = 20;
  public static final int APPLY_SLOT = 24;
  public static final int BACK_SLOT = 25;

  /**
   * Overwritten on every openEditMenu call for the same player.
   */
  private static final Map<UUID, Integer> editingValues = new HashMap<>();
  private static final Map<UUID, String> editingRuleNames = new HashMap<>();

  /* Edit menu title with %RULENAME% filled in */
  public static String getEditingTitle(String ruleName) {
      return Management.replacePlaceholderString(Main.intEditTitle, "%RULENAME%", ruleName);
  }

  /* Getter for editing value */
  public static int getEditingValue(Player p) {
      // Returns 0 when no value has been stored for the player.
      return editingValues.getOrDefault(p.getUniqueId(), 0);
  }

  /* Setter for editing value */
  public static void setEditingValue(Player p, int value) {
    editingValues.put(p.getUniqueId(), value);
  }

  /* Getter for the rule being edited */
  public static String getEditingRuleName(Player p) {
      // null means no rule is being edited, and isEditMenu then returns false.
      return editingRuleNames.get(p.getUniqueId());
  }

  /* Setter for the rule to be edited */
  public static void setEditingRuleName(Player p, String ruleName) {
      editingRuleNames.put(p.getUniqueId(), ruleName);
  }

  /* Find gameRule by name, ignoring case */
  public static GameRule<?> findRuleByName(String ruleName) {
    List<GameRule<?>> allRules = Management.getAllRules();
    for (GameRule<?> rule : allRules) {
      // Case-insensitive, and the first match wins. Returns null when nothing matches, and callers
      // stop there.
      if (Management.getRuleName(rule).equalsIgnoreCase(ruleName)) {
        return rule;
      }
    }
    return null;
  }

  /* Method to open the edit menu for a specific integer rule */
  public static void openEditMenu(Player p, GameRule<?> rule, int currentValue) {
    String ruleName = Management.getRuleName(rule);
    // Both are stored before rendering, because renderMenu reads them from state and opens nothing
    // when the name is missing.
    setEditingRuleName(p, ruleName);
    setEditingValue(p, currentValue);
    renderMenu(p);
  }

  /* Render the edit menu with all buttons */
  public static void renderMenu(Player p) {
    String ruleName = getEditingRuleName(p);
    if (ruleName == null) return;

    int currentValue = getEditingValue(p);
    int defaultValue = getRuleDefault(ruleName);

    /* Get description if available */
    GameRule<?> rule = findRuleByName(ruleName);
    String description = Management.getRuleDescription(rule);

    /* Uses the plain edit title, which is the same for every rule; isEditMenu recognises the menu by it */
    Inventory inv = Bukkit.createInventory(null, MENU_SIZE, Main.intEditTitle);

    // The description goes on a new line in dark gray, after the info item name. It is empty
    // when there is no description.
    String descLore = description != null ? "\n&8" + description : "";

    /* Info item - shows current value and description */
    String infoName = Management.replacePlaceholderString(Main.intEditInfoItemName, "%RULENAME%", ruleName);
    infoName = Management.replacePlaceholderString(infoName, "%VALUE%", String.valueOf(currentValue));
    /* The first line is the item's name, the lines after it its lore */
    String[] infoLines = (infoName + descLore).split("\n", 2);
    inv.setItem(INFO_SLOT, infoLines.length > 1
        ? ItemManager.createItem(infoLines[0], Material.PAPER, infoLines[1])
        : ItemManager.createItemNoLore(infoLines[0], Material.PAPER));

    /* Nav filler for row 0 and 2 (slots 0-3, 5-8, 9, 17, 18, 19, 21, 22, 23, 26) */
    int[] fillerSlots = {0, 1, 2, 3, 5, 6, 7, 8, 9, 17, 18, 19, 21, 22, 23, 26};
    for (int slot : fillerSlots) {
      inv.setItem(slot, ItemManager.createItemNoLore(
          Main.navFillerItemName, Material.getMaterial(Main.navFillerItem)));
    }

    /* Control buttons */
    /* -100 */
    inv.setItem(MINUS100_SLOT,
        ItemManager.createItemNoLore(
            Main.intEditMinus100Name, Material.getMaterial(Main.intEditMinus100Item)));
    /* -10 */
    inv.setItem(MINUS10_SLOT,
        ItemManager.createItemNoLore(
            Main.intEditMinus10Name, Material.getMaterial(Main.intEditMinus10Item)));
    /* -1 */
    inv.setItem(MINUS1_SLOT,
        ItemManager.createItemNoLore(
            Main.intEditMinus1Name, Material.getMaterial(Main.intEditMinus1Item)));
    /* Value - with %VALUE% placeholder */
    String valueName = Management.replacePlaceholderString(Main.intEditValueName, "%VALUE%", String.valueOf(currentValue));
    inv.setItem(VALUE_SLOT,
        ItemManager.createItemNoLore(valueName, Material.getMaterial(Main.intEditValueItem)));
    /* +1 */
    inv.setItem(PLUS1_SLOT,
        ItemManager.createItemNoLore(
            Main.intEditPlus1Name, Material.getMaterial(Main.intEditPlus1Item)));
    /* +10 */
    inv.setItem(PLUS10_SLOT,
        ItemManager.createItemNoLore(
            Main.intEditPlus10Name, Material.getMaterial(Main.intEditPlus10Item)));
    /* +100 */
    inv.setItem(PLUS100_SLOT,
        ItemManager.createItemNoLore(
            Main.intEditPlus100Name, Material.getMaterial(Main.intEditPlus100Item)));

    /* Action buttons */
    /* Default button - shows the default value in lore */
    String defaultLore = Management.replacePlaceholderString(Main.intEditDefaultLore, "%DEFAULT%", String.valueOf(defaultValue));
    inv.setItem(DEFAULT_SLOT,
        ItemManager.createItem(
            Main.intEditDefaultName,
            Material.getMaterial(Main.intEditDefaultItem),
            defaultLore));
    /* Apply button */
    inv.setItem(APPLY_SLOT,
        ItemManager.createItem(
            Main.intEditApplyName,
            Material.getMaterial(Main.intEditApplyItem),
            Main.intEditApplyLore));
    /* Back button */
    inv.setItem(BACK_SLOT,
        ItemManager.createItem(
            Main.intEditBackName,
            Material.getMaterial(Main.intEditBackItem),
            Main.intEditBackLore));

    // Each step click rebuilds and reopens the whole menu with the new value.
    p.openInventory(inv);
  }

  /* Get the default value for a rule (if available) */
  private static int getRuleDefault(String ruleName) {
    GameRule<?> rule = findRuleByName(ruleName);
    // When no rule object matches, the default is looked up by name instead.
    if (rule != null)
      return Management.getRuleDefaultInteger(rule);
    /* Fallback for unknown rules */
    return Management.getRuleDefaultInteger(ruleName);
  }

  private IntegerEditMenu() {}
}
