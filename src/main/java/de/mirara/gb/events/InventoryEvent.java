package de.mirara.gb.events;

import de.mirara.gb.Main;
import de.mirara.gb.utils.IntegerEditMenu;
import de.mirara.gb.utils.InventoryManager;
import de.mirara.gb.utils.Management;
import de.mirara.gb.utils.WorldPickerMenu;

import org.bukkit.ChatColor;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Handles clicks in the plugin's three menus: the main gamerule menu, the world picker and the
 * integer edit menu. Menus are recognised by their title with colour codes stripped.
 */
public class InventoryEvent implements Listener {

  @EventHandler
  public void onInventoryClick(InventoryClickEvent e) {
    Player p = (Player) e.getWhoClicked();
    String title = e.getView().getTitle();

    /* Check if this is one of our inventories */
    if (!isOurMenu(title, p)) return;

    // Cancelled before any slot check, so items can't be moved even when the player clicks their
    // own inventory below the menu.
    e.setCancelled(true);
    // Raw slots number the top inventory first (0 to size - 1), then the player's inventory.
    // Comparing against the menu size tells which of the two was clicked.
    int slot = e.getRawSlot();

    /* Click in our inventory */
    if (slot >= 0 && slot < getInventorySize(title, p)) {
      /* Don't handle clicks on empty slots */
      if (e.getCurrentItem() == null) return;

      /* Check permissions (except for clicks beyond intended size) */
      if (!Management.permCheck("use", p)) {
        // A denied click also closes the menu, so the player can't keep clicking.
        Management.playDeniedSound(p);
        p.closeInventory();
        return;
      }

      /* Handle the clicks by what is currently open */
      if (isEditMenu(title, p))
        handleEditMenuClick(p, slot);
      else if (isWorldPicker(title))
        handleWorldPickerClick(p, slot);
      else
        handleMainMenuClick(p, slot, e.getCurrentItem());
    }
  }

  /* Check if the inventory is one of the edit menu, world picker or gamerule menu*/
  private boolean isOurMenu(String title, Player p) {
    // Same order as the dispatch in onInventoryClick: edit menu, then world picker, then main
    // menu.
    if (isEditMenu(title, p)) return true;
    if (isWorldPicker(title)) return true;
    /* Main gamerule menu (normal or filtered) */
    String stripped = ChatColor.stripColor(title);
    String mainTitle = ChatColor.stripColor(Main.guiTitle);
    String filteredTitle = ChatColor.stripColor(Main.guiTitleFiltered);
    // startsWith, because the filtered title carries a suffix, e.g. guiTitleFiltered + " (time)".
    return stripped.startsWith(mainTitle) || stripped.startsWith(filteredTitle);
  }

  /* Check if the player has an integer rule currently being edited */
  private boolean isEditMenu(String title, Player p) {
    // A stored rule name alone doesn't mean the edit menu is open. The title has to match as well.
    String editingRule = IntegerEditMenu.getEditingRuleName(p);
    if (editingRule == null) return false; /* no integer rule currently being edited */
    String strippedTitle = ChatColor.stripColor(title);
    /* We check for the edit title without rulename, which is the one the edit menu is opened with */
    String strippedEditTitle = ChatColor.stripColor(Main.intEditTitle);
    // An exact match works because renderMenu always opens with the plain intEditTitle, never with
    // a rule name filled in.
    return strippedTitle.equals(strippedEditTitle);
  }

  private boolean isWorldPicker(String title) {
    String stripped = ChatColor.stripColor(title);
    String pickerTitle = ChatColor.stripColor(Main.worldPickerTitle);
    return stripped.equals(pickerTitle);
  }

  /* Get the correct inv size for clicks on the inventory*/
  private int getInventorySize(String title, Player p) {
    /* Edit menu has 27 slots */
    if (isEditMenu(title, p)) return IntegerEditMenu.MENU_SIZE;
    /* World picker has 27 slots */
    if (isWorldPicker(title)) return WorldPickerMenu.MENU_SIZE;
    /* Normal inv has 36 slots */
    return InventoryManager.INVENTORY_SIZE;
  }

  /* Handle click in the main menu */
  private void handleMainMenuClick(Player p, int slot, ItemStack clickedItem) {
    /* Check if this is the nav row slots (27+) */
    if (slot >= InventoryManager.NAV_ROW_START) {
      /* World button, with sound for knowing something happened */
      if (slot == InventoryManager.WORLD_SLOT) {
        Management.playAdjustSound(p);
        WorldPickerMenu.openWorldPicker(p);
      /* PREV button*/
      } else if (slot == InventoryManager.PREV_SLOT && InventoryManager.getCurrentPage(p) > 0) {
        InventoryManager.setCurrentPage(p, InventoryManager.getCurrentPage(p) - 1);
        Management.playAdjustSound(p);
        InventoryManager.openGameruleMenu(p);
      /* NEXT button */
      } else if (slot == InventoryManager.NEXT_SLOT) {
        /* And still respects disabled state */
        if (InventoryManager.getCurrentPage(p)
            < InventoryManager.getTotalPages(InventoryManager.getFilteredRules(p)) - 1) {
          InventoryManager.setCurrentPage(p, InventoryManager.getCurrentPage(p) + 1);
          Management.playAdjustSound(p);
          InventoryManager.openGameruleMenu(p);
        }
      }
      // Other nav slots (fillers, page info, world block 35) do nothing.
      return;
    }
    /* this is the rule slot area (0-26) */
    String ruleName = findRuleNameFromItem(clickedItem);
    if (ruleName == null) return;

    GameRule<?> rule = IntegerEditMenu.findRuleByName(ruleName);
    if (rule == null) return;

    // Falls back to the player's own world when none is selected or the selected one isn't loaded.
    World targetWorld = InventoryManager.getSelectedWorld(p);

    /* Boolean rules toggle directly */
    if (Management.isBooleanRule(rule)) {
      @SuppressWarnings("unchecked")
      GameRule<Boolean> boolRule = (GameRule<Boolean>) rule;
      boolean wasEnabled = targetWorld.getGameRuleValue(boolRule);
      // Uses the value read before the toggle, so the sound and message both describe the new
      // state.
      Management.controlWorldRule(ruleName, targetWorld, !wasEnabled);
      Management.playToggleSound(p, !wasEnabled);
      if (!wasEnabled)
        p.sendMessage(
            Main.prefix
                + Management.replacePlaceholderString(Main.enabledRule, "%RULENAME%", ruleName));
      else
        p.sendMessage(
            Main.prefix
                + Management.replacePlaceholderString(Main.disabledRule, "%RULENAME%", ruleName));
      // Reopened so the item redraws with its new state.
      InventoryManager.openGameruleMenu(p);
    /* Integer rules open the edit menu */
    } else {
      // Editing starts from the live value in the selected world.
      int currentValue = Management.getIntegerValue(rule, targetWorld);
      IntegerEditMenu.openEditMenu(p, rule, currentValue);
      Management.playAdjustSound(p);
    }
  }

  /* Handle clicks in the world picker */
  private void handleWorldPickerClick(Player p, int slot) {
    /* Back button on slot 25, goes to main menu */
    if (slot == WorldPickerMenu.BACK_SLOT) {
      InventoryManager.openGameruleMenu(p);
      return;
    }
    /* PREV button on slot 21 */
    if (slot == WorldPickerMenu.PREV_SLOT
        && WorldPickerMenu.getCurrentPage(p) > 0) {
      WorldPickerMenu.setCurrentPage(p, WorldPickerMenu.getCurrentPage(p) - 1);
      Management.playAdjustSound(p);
      WorldPickerMenu.renderMenu(p);
      return;
    }

    /* NEXT button on slot 23 */
    if (slot == WorldPickerMenu.NEXT_SLOT
        && WorldPickerMenu.getCurrentPage(p) < WorldPickerMenu.getTotalPages() - 1) {
      WorldPickerMenu.setCurrentPage(p, WorldPickerMenu.getCurrentPage(p) + 1);
      Management.playAdjustSound(p);
      WorldPickerMenu.renderMenu(p);
      return;
    }

    /* World blocks (0-17) */
    if (slot < WorldPickerMenu.WORLDS_PER_PAGE) {
      /* Get world from slot */
      World world = WorldPickerMenu.getWorldFromSlot(slot, WorldPickerMenu.getCurrentPage(p));
      if (world == null) return;
      /* Just set the world */
      InventoryManager.setWorld(p, world.getName());

      /* Start on the first page of the new world */
      InventoryManager.setCurrentPage(p, 0);

      /* Play sound */
      Management.playToggleSound(p, true);
      /* Send msg */
      String msg = Management.replacePlaceholderString(Main.worldSwitchMsg, "%WORLD%", world.getName());
      p.sendMessage(Management.convertStringColor(Main.prefix + msg));

      InventoryManager.openGameruleMenu(p);
    }
  }

  /* Finds the gamerule name by knowing which material they use */
  private String findRuleNameFromItem(ItemStack item) {
    // Materials are looked up by name on every call. An unknown name gives null, which no item
    // type equals, so that branch never matches.
    Material enabledMat = Material.getMaterial(Main.enabledRuleItem);
    Material disabledMat = Material.getMaterial(Main.disabledRuleItem);
    Material integerMat = Material.getMaterial(Main.integerRuleItem);

    // If two rule materials are configured the same, the first matching branch decides which name
    // template is used.
    if (item.getType() == enabledMat)
      return Management.extractRuleName(Main.enabledRuleItemName, item.getItemMeta().getDisplayName());
    if (item.getType() == disabledMat)
      return Management.extractRuleName(Main.disabledRuleItemName, item.getItemMeta().getDisplayName());
    if (item.getType() == integerMat)
      return Management.extractRuleName(Main.integerRuleItemName, item.getItemMeta().getDisplayName());
    return null;
  }

  /* Handle click in the integer edit menu */
  private void handleEditMenuClick(Player p, int slot) {
    String ruleName = IntegerEditMenu.getEditingRuleName(p);
    if (ruleName == null) return;

    GameRule<?> rule = IntegerEditMenu.findRuleByName(ruleName);
    if (rule == null) return;

    // The pending value only lives in IntegerEditMenu until Apply. For example 5, then +10, +10,
    // -1, shows 24 while the world still holds 5.
    int currentValue = IntegerEditMenu.getEditingValue(p);

    switch (slot) {
      /* -100 */
      case IntegerEditMenu.MINUS100_SLOT:
        // No range limit is applied here, so the value can go below zero.
        IntegerEditMenu.setEditingValue(p, IntegerEditMenu.getEditingValue(p) - 100);
        Management.playAdjustSound(p);
        IntegerEditMenu.renderMenu(p);
        break;
      /* -10 */
      case IntegerEditMenu.MINUS10_SLOT:
        IntegerEditMenu.setEditingValue(p, currentValue - 10);
        Management.playAdjustSound(p);
        IntegerEditMenu.renderMenu(p);
        break;
      /* -1 */
      case IntegerEditMenu.MINUS1_SLOT:
        IntegerEditMenu.setEditingValue(p, currentValue - 1);
        Management.playAdjustSound(p);
        IntegerEditMenu.renderMenu(p);
        break;
      /* +1 */
      case IntegerEditMenu.PLUS1_SLOT:
        IntegerEditMenu.setEditingValue(p, currentValue + 1);
        Management.playAdjustSound(p);
        IntegerEditMenu.renderMenu(p);
        break;
      /* +10 */
      case IntegerEditMenu.PLUS10_SLOT:
        IntegerEditMenu.setEditingValue(p, currentValue + 10);
        Management.playAdjustSound(p);
        IntegerEditMenu.renderMenu(p);
        break;
      /* +100 */
      case IntegerEditMenu.PLUS100_SLOT:
        IntegerEditMenu.setEditingValue(p, IntegerEditMenu.getEditingValue(p) + 100);
        Management.playAdjustSound(p);
        IntegerEditMenu.renderMenu(p);
        break;
      /* Default */
      case IntegerEditMenu.DEFAULT_SLOT:
        // Only replaces the pending value. Apply is still needed to write it.
        IntegerEditMenu.setEditingValue(p, Management.getRuleDefaultInteger(rule));
        Management.playAdjustSound(p);
        IntegerEditMenu.renderMenu(p);
        break;
      /* Apply */
      case IntegerEditMenu.APPLY_SLOT:
        // Writes to the world selected at the moment of the click.
        Management.setIntegerValue(rule, InventoryManager.getSelectedWorld(p), IntegerEditMenu.getEditingValue(p));
        Management.playToggleSound(p, true);
        // %VALUE% is filled in first, then %RULENAME% in the result.
        p.sendMessage(
            Main.prefix
                + Management.replacePlaceholderString(
                    Management.replacePlaceholderString(Main.integerRule, "%VALUE%", String.valueOf(IntegerEditMenu.getEditingValue(p))),
                    "%RULENAME%", ruleName));
        InventoryManager.openGameruleMenu(p);
        break;
      /* Back */
      case IntegerEditMenu.BACK_SLOT:
        // Leaves without writing, so the pending value is not applied.
        InventoryManager.openGameruleMenu(p);
        break;
    }
  }
}
