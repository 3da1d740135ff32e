package de.mirara.gb.utils;

import de.mirara.gb.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * World picker menu that displays all loaded worlds as clickable items.
 * Uses pagination when there are more than 18 worlds.
 * Layout per page (27 slots):
 *   Slots 0-17:  World items (up to 18 per page), unused slots get filler
 *   Slot 18-20:  Nav row filler
 *   Slot 21:     Previous page button
 *   Slot 22:     Page info (non-clickable)
 *   Slot 23:     Next page button
 *   Slot 24:     Nav row filler
 *   Slot 25:     Back button
 *   Slot 26:     Nav row filler
 */
public class WorldPickerMenu {

    /**
     * 27 slots are three rows of nine. The top two rows (18 slots) hold worlds, so WORLDS_PER_PAGE
     * must equal NAV_ROW_START or worlds would overwrite navigation items.
     */
    public static final int MENU_SIZE = 27;
    public static final int WORLDS_PER_PAGE = 18;

    // Navigation row slots
    public static final int NAV_ROW_START = 18;
    public static final int PREV_SLOT = 21;
    public static final int INFO_SLOT = 22;
    public static final int NEXT_SLOT = 23;
    public static final int BACK_SLOT = 25;

    /**
     * Remembers each player's page by UUID across reopenings. Entries are never removed here.
     */
    private static final Map<UUID, Integer> playerPages = new HashMap<>();

    public static final String MENU_TITLE_KEY = "worldpicker";

    /**
     * Get the menu title.
     */
    public static String getMenuTitle() {
        return Main.worldPickerTitle;
    }

    /**
     * Get current page for a player.
     */
    public static int getCurrentPage(Player p) {
        // Players with no stored page start on the first page.
        return playerPages.getOrDefault(p.getUniqueId(), 0);
    }

    /**
     * Set current page for a player.
     */
    public static void setCurrentPage(Player p, int page) {
        // Negative pages are clamped to 0. There is no upper bound here; renderMenu resets pages
        // past the end.
        playerPages.put(p.getUniqueId(), page < 0 ? 0 : page);
    }

    /**
     * Get the appropriate material for a world based on its environment.
     */
    public static Material getWorldMaterial(World world) {
        World.Environment env = world.getEnvironment();
        switch (env) {
            case NORMAL:
                return Material.GRASS_BLOCK;
            case NETHER:
                return Material.NETHERRACK;
            case THE_END:
                return Material.END_STONE;
            default:
                return Material.DIRT;
        }
    }

    /**
     * Get all loaded worlds.
     */
    public static List<World> getAllWorlds() {
        // Fresh copy on every call. Slot-to-world mapping assumes the world order is unchanged
        // between rendering and clicking.
        return new ArrayList<>(Bukkit.getWorlds());
    }

    /**
     * Calculate total pages based on world count.
     */
    public static int getTotalPages() {
        int total = getAllWorlds().size();
        // At least one page, even with no worlds. Example: 0 or 18 worlds give 1 page, 19 give 2,
        // 37 give 3.
        return Math.max(1, (int) Math.ceil((double) total / WORLDS_PER_PAGE));
    }

    /**
     * Open the world picker menu for a player.
     */
    public static void openWorldPicker(Player p) {
        // Keep the current page, or page 0 if none is stored
        setCurrentPage(p, getCurrentPage(p));
        renderMenu(p);
    }

    /**
     * Render the menu for a player at their current page.
     */
    public static void renderMenu(Player p) {
        List<World> worlds = getAllWorlds();
        // Computed from the list already fetched, so the page count matches the worlds actually
        // drawn.
        int totalPages = Math.max(1, (int) Math.ceil((double) worlds.size() / WORLDS_PER_PAGE));
        int page = getCurrentPage(p);
        // A stored page beyond the end (after worlds were unloaded) falls back to the first page,
        // not the last.
        if (page >= totalPages) {
            page = 0;
            setCurrentPage(p, 0);
        }

        Inventory inv = Bukkit.createInventory(null, MENU_SIZE, getMenuTitle());

        // Example: page 1 with 25 worlds gives startIdx 18 and endIdx 25, so slots 0-6 show worlds
        // 18-24.
        int startIdx = page * WORLDS_PER_PAGE;
        int endIdx = Math.min(startIdx + WORLDS_PER_PAGE, worlds.size());

        // Get currently selected world for this player
        String selectedWorld = InventoryManager.getWorldName(p);
        String playerWorld = p.getWorld().getName();

        // Fill world slots
        for (int j = 0; j < (endIdx - startIdx); j++) {
            World world = worlds.get(startIdx + j);
            String worldName = world.getName();
            // Without a stored selection, the world the player is standing in is shown as
            // selected.
            boolean isSelected = worldName.equals(selectedWorld) || (selectedWorld == null && worldName.equals(playerWorld));

            Material mat = getWorldMaterial(world);
            String envName;
            // Same environment cases as getWorldMaterial; a new case needs adding in both places.
            switch (world.getEnvironment()) {
                case NORMAL: envName = "Overworld"; break;
                case NETHER: envName = "Nether"; break;
                case THE_END: envName = "The End"; break;
                default: envName = "Custom"; break;
            }

            if (isSelected) {
                String selectedName = Management.replacePlaceholderString(Main.worldPickerSelectedItemName, "%WORLD%", worldName);
                String selectedLore = Management.replacePlaceholderString(Main.worldPickerSelectedItemLore, "%TYPE%", envName);
                inv.setItem(j, ItemManager.createItem(selectedName, mat, selectedLore));
            } else {
                String unselectedName = Management.replacePlaceholderString(Main.worldPickerUnselectedItemName, "%WORLD%", worldName);
                String unselectedLore = Management.replacePlaceholderString(Main.worldPickerUnselectedItemLore, "%TYPE%", envName);
                inv.setItem(j, ItemManager.createItem(unselectedName, mat, unselectedLore));
            }
        }

        // Fill empty world slots with filler
        for (int j = (endIdx - startIdx); j < WORLDS_PER_PAGE; j++) {
            // Slots after the last world on the page get filler, so slots 0-17 are never left
            // empty.
            inv.setItem(j, ItemManager.createItemNoLore(
                    Main.navFillerItemName, Material.getMaterial(Main.navFillerItem)));
        }

        // Navigation row fillers (slots 18-20, 24, 26)
        for (int s : new int[]{18, 19, 20, 24, 26}) {
            // These slot numbers are hard-coded and must stay clear of PREV_SLOT, INFO_SLOT,
            // NEXT_SLOT and BACK_SLOT.
            inv.setItem(s, ItemManager.createItemNoLore(
                    Main.navFillerItemName, Material.getMaterial(Main.navFillerItem)));
        }

        // Previous page button (slot 21)
        if (page > 0) {
            // On the first page a disabled item takes this slot instead, so the slot is always
            // filled.
            inv.setItem(PREV_SLOT, ItemManager.createItem(
                    Main.navPrevItemName,
                    Material.getMaterial(Main.navPrevItem),
                    Main.navPrevItemLore));
        } else {
            inv.setItem(PREV_SLOT, ItemManager.createItem(
                    Main.navDisabledItemName,
                    Material.getMaterial(Main.navDisabledItem),
                    Main.navDisabledItemLore));
        }

        // Page info (slot 22)
        String infoName = Management.replacePlaceholderString(Main.navInfoItemName, "%PAGE%", String.valueOf(page + 1));
        // Page numbers are shown starting from 1 while stored pages start from 0: stored page 0
        // displays as "1" of totalPages.
        infoName = Management.replacePlaceholderString(infoName, "%MAXPAGE%", String.valueOf(totalPages));
        inv.setItem(INFO_SLOT, ItemManager.createItemNoLore(
                infoName,
                Material.getMaterial(Main.navInfoItem)));

        // Next page button (slot 23)
        if (page < totalPages - 1) {
            // With a single page, both arrows show the disabled item.
            inv.setItem(NEXT_SLOT, ItemManager.createItem(
                    Main.navNextItemName,
                    Material.getMaterial(Main.navNextItem),
                    Main.navNextItemLore));
        } else {
            inv.setItem(NEXT_SLOT, ItemManager.createItem(
                    Main.navDisabledItemName,
                    Material.getMaterial(Main.navDisabledItem),
                    Main.navDisabledItemLore));
        }

        // Back button (slot 25)
        inv.setItem(BACK_SLOT, ItemManager.createItem(
                Main.intEditBackName,
                Material.getMaterial(Main.intEditBackItem),
                Main.intEditBackLore));

        p.openInventory(inv);
    }

    /**
     * Get the slot index in the world picker for a given world index.
     */
    public static int getWorldSlot(int page, int worldIndex) {
        // Example: page 1, world 20 gives slot 2; world 5 gives -1 because it belongs to page 0.
        int pageStart = page * WORLDS_PER_PAGE;
        int slotIndex = worldIndex - pageStart;
        return (slotIndex >= 0 && slotIndex < WORLDS_PER_PAGE) ? slotIndex : -1;
    }

    /**
     * Get the world at a world-picker slot on a page.
     */
    public static World getWorldFromSlot(int slot, int page) {
        // Callers should pass only slots 0-17. A navigation slot such as 21 would otherwise map to
        // world index 21 on page 0. Slots beyond the last world return null.
        int worldIndex = page * WORLDS_PER_PAGE + slot;
        List<World> worlds = getAllWorlds();
        if (worldIndex >= 0 && worldIndex < worlds.size()) {
            return worlds.get(worldIndex);
        }
        return null;
    }

    private WorldPickerMenu() {}
}
