/*
 * Serves as the plugin's entry point and as a shared store of settings that the rest of the plugin
 * reads. When the server enables it, onEnable stores the instance and the configuration in static
 * fields, writing the bundled config.yml first if none exists on disk. It then copies every
 * message, title and item setting into public static strings, registers the inventory listener and
 * the gb command executor, and starts bStats metrics. These strings stay null until
 * loadStringsFromConfig has run, so other classes must only read them after onEnable.
 */
package de.mirara.gb;

import de.mirara.gb.commands.CommandCenter;
import de.mirara.gb.events.InventoryEvent;
import de.mirara.gb.utils.Management;

import java.io.File;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The Main-class.
 * 
 * @project GameruleBox
 */

public class Main extends JavaPlugin {
	
	// Messages
	public static String prefix;
	public static String noperm;
	public static String consoleerror;
	/**
	 * Text sent as help; it may hold newline characters, because the command executor splits it
	 * into one chat line per segment.
	 */
	public static String helpmessage;
	
	// Items & Lore
	public static String disabledRuleItem;
	public static String disabledRuleItemName;
	
	public static String disabledRuleItemLore;
	
	/**
	 * The *Item fields hold raw material names, which are read without color conversion, while the
	 * *Name and *Lore fields hold colored display text.
	 */
	public static String enabledRuleItem;
	public static String enabledRuleItemName;
	
	public static String enabledRuleItemLore;
	
	// Integer rule display
	public static String integerRuleItem;
	public static String integerRuleItemName;
	public static String integerRuleItemLore;
	
	// GraphicalUserInterface
	public static String guiTitle;
	public static String guiTitleFiltered;
	
	// Messages
	public static String enabledRule;
	public static String disabledRule;
	public static String integerRule;
	public static String worldSwitchMsg;
	
	// Navigation
	public static String navPrevItem;
	public static String navPrevItemName;
	public static String navPrevItemLore;
	
	public static String navNextItem;
	public static String navNextItemName;
	public static String navNextItemLore;
	
	public static String navInfoItem;
	public static String navInfoItemName;
	
	public static String navFillerItem;
	public static String navFillerItemName;
	
	public static String navDisabledItem;
	public static String navDisabledItemName;
	public static String navDisabledItemLore;
	
	// Integer editing GUI
	public static String intEditTitle;
	/**
	 * Title of the integer editing screen plus its info item, whose default text puts the rule
	 * name and the current value on two lines.
	 */
	public static String intEditInfoItemName;
	
	public static String intEditMinus100Item;
	public static String intEditMinus100Name;
	
	public static String intEditMinus10Item;
	public static String intEditMinus10Name;
	
	public static String intEditMinus1Item;
	public static String intEditMinus1Name;
	
	public static String intEditPlus1Item;
	public static String intEditPlus1Name;
	
	public static String intEditPlus10Item;
	public static String intEditPlus10Name;
	
	public static String intEditPlus100Item;
	public static String intEditPlus100Name;
	
	public static String intEditValueItem;
	public static String intEditValueName;
	public static String intEditValueLore;
	
	public static String intEditApplyItem;
	public static String intEditApplyName;
	public static String intEditApplyLore;
	
	public static String intEditDefaultItem;
	public static String intEditDefaultName;
	public static String intEditDefaultLore;
	
	public static String intEditBackItem;
	public static String intEditBackName;
	public static String intEditBackLore;
	
	// World selector
	public static String worldSelectorItem;
	public static String worldSelectorItemName;
	public static String worldSelectorItemLore;
	public static String worldSelectorWorldBlockName;
	
	// World picker GUI
	public static String worldPickerTitle;
	public static String worldPickerSelectedItemName;
	public static String worldPickerSelectedItemLore;
	public static String worldPickerUnselectedItemName;
	public static String worldPickerUnselectedItemLore;

	// Configuration
	private static FileConfiguration config;
	/**
	 * Set first thing in onEnable, so getInstance returns null before the plugin is enabled.
	 */
	private static Main plugin;

	/**
	 * This little method returns
	 * the configuration.
	 * 
	 * @return the plugin configuration
	 */
	public static FileConfiguration getConf(){
		// Returns whatever setConf last stored, which is null until onEnable has run.
		return config;
	}
	
	/**
	 * This method returns
	 * the instance of the plugin.
	 * 
	 * @return the plugin instance
	 */
	public static Main getInstance(){
		return plugin;
	}
	public static void setConf(FileConfiguration conf) {
		config = conf;
	}
	public static void setPlugin(Main main) {
		plugin = main;
	}

	/**
	 * this method disables the plugin.
	 * 
	 */
	@Override
	public void onDisable() {
		// Only logs to the console. The static fields are left as they are and are replaced on the
		// next enable.
		getServer().getConsoleSender().sendMessage("> GameruleBox deactivated <");
	}
	
	/**
	 * This method enables the plugin.
	 * 
	 */
	@Override
	public void onEnable() {
		// Must come before the config is loaded, because later steps call getConfig through the
		// static plugin reference, not through this.
		setPlugin(this);
		


		String name = getName();

		// The path is relative to the server's working directory and built from the plugin name.
		// When the file is missing, saveDefaultConfig writes the config.yml bundled in the jar
		// before it is read.
		File cnfg = new File("plugins/" + name + "/config.yml");
		if (!cnfg.exists()) {

			saveDefaultConfig();
			setConf(plugin.getConfig());

		}

		// Runs on both paths, so config is set whether or not the file had to be created.
		setConf(plugin.getConfig());

		// Load config values after setting config
		loadStringsFromConfig();

		// Sent with a green color prefix, unlike the uncolored shutdown message.
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "> GameruleBox activated <");

		// Comes after the strings are loaded, so the listener and the command already see
		// filled-in text when the first event or command arrives.
		registerPluginEvents();
		
		// Starts bStats reporting for this plugin under the given service id.
		new Metrics(this, 33007);
	}
	
	/**
	 * Fills every public static string from the configuration through Management. Keys from the
	 * integer settings onward pass a second literal in the same ampersand color code form as the
	 * file, while prefix, noperm, consoleerror, helpmessage, the enabled and disabled entries and
	 * several gui keys pass none. Placeholders such as %RULENAME%, %VALUE%, %WORLD%, %PAGE%,
	 * %MAXPAGE%, %TYPE% and %DEFAULT% are kept as they are for the code that builds the screens.
	 */
	private static void loadStringsFromConfig() {
		// Messages
		prefix = Management.getConfigValueColored("prefix");
		noperm = Management.getConfigValueColored("noperm");
		consoleerror = Management.getConfigValueColored("consoleerror");
		// The command executor prepends prefix to this text before splitting on newlines, so only
		// the first line carries the prefix.
		helpmessage = Management.getConfigValueColored("helpmessage");
		
		// Items & Lore
		disabledRuleItem = Management.getConfigString("disabled.item");
		disabledRuleItemName = Management.getConfigValueColored("disabled.itemname");
		disabledRuleItemLore = Management.getConfigValueColored("disabled.itemlore");
		// Read through getConfigString, not the colored variant, because the value names a
		// material rather than display text.
		enabledRuleItem = Management.getConfigString("enabled.item");
		enabledRuleItemName = Management.getConfigValueColored("enabled.itemname");
		enabledRuleItemLore = Management.getConfigValueColored("enabled.itemlore");
		
		// Integer rules get their own item and texts. The default name shows both the rule name
		// and its current value.
		integerRuleItem = Management.getConfigString("integer.item", "ORANGE_CONCRETE");
		integerRuleItemName = Management.getConfigValueColored("integer.itemname", "&6Rule &f%RULENAME% &6= &e%VALUE%");
		integerRuleItemLore = Management.getConfigValueColored("integer.itemlore", "&7Click to edit value");
		
		// GraphicalUserInterface
		guiTitle = Management.getConfigValueColored("gui.title");
		// A separate title that can differ from gui.title, used for the rules menu when a filter
		// is set.
		guiTitleFiltered = Management.getConfigValueColored("gui.titlefiltered", "&f< &6Gamerules &f>");
		enabledRule = Management.getConfigValueColored("gui.enabledmsg");
		disabledRule = Management.getConfigValueColored("gui.disabledmsg");
		integerRule = Management.getConfigValueColored("gui.integermsg", "&6You set &f%RULENAME% &6to &e%VALUE%");
		worldSwitchMsg = Management.getConfigValueColored("gui.worldswitchmsg", "&2Switched to world: &a%WORLD%");
		
		// Navigation
		navPrevItem = Management.getConfigString("gui.nav.previous.item", "ARROW");
		navPrevItemName = Management.getConfigValueColored("gui.nav.previous.itemname", "&7Previous Page");
		navPrevItemLore = Management.getConfigValueColored("gui.nav.previous.itemlore", "&fGo to the previous page");
		
		navNextItem = Management.getConfigString("gui.nav.next.item", "ARROW");
		navNextItemName = Management.getConfigValueColored("gui.nav.next.itemname", "&7Next Page");
		navNextItemLore = Management.getConfigValueColored("gui.nav.next.itemlore", "&fGo to the next page");
		
		navInfoItem = Management.getConfigString("gui.nav.pageinfo.item", "PAPER");
		navInfoItemName = Management.getConfigValueColored("gui.nav.pageinfo.itemname", "&6Page &e%PAGE% &7/ &e%MAXPAGE%");
		
		navFillerItem = Management.getConfigString("gui.nav.filler.item", "GRAY_STAINED_GLASS_PANE");
		// Defaults to a single space, so filler panes show an almost empty name.
		navFillerItemName = Management.getConfigValueColored("gui.nav.filler.itemname", " ");
		
		navDisabledItem = Management.getConfigString("gui.nav.disabled.item", "BARRIER");
		navDisabledItemName = Management.getConfigValueColored("gui.nav.disabled.itemname", "&cNot available");
		// A single space again, giving the disabled navigation item an almost empty lore line.
		navDisabledItemLore = Management.getConfigValueColored("gui.nav.disabled.itemlore", " ");
		
		// Integer editing GUI
		intEditTitle = Management.getConfigValueColored("gui.intedit.title", "&f< &6Editing Integer Value &f>");
		intEditInfoItemName = Management.getConfigValueColored("gui.intedit.info.itemname", "&6&l%RULENAME%\n&7Current value: &e%VALUE%");
		
		// Six step buttons follow, minus and plus 1, 10 and 100. Each has its own configurable
		// material and name; the name gives the amount, such as "- 10".
		intEditMinus100Item = Management.getConfigString("gui.intedit.minus100.item", "RED_CONCRETE");
		intEditMinus100Name = Management.getConfigValueColored("gui.intedit.minus100.itemname", "&c- 100");
		
		intEditMinus10Item = Management.getConfigString("gui.intedit.minus10.item", "RED_CONCRETE");
		intEditMinus10Name = Management.getConfigValueColored("gui.intedit.minus10.itemname", "&c- 10");
		
		intEditMinus1Item = Management.getConfigString("gui.intedit.minus1.item", "RED_CONCRETE");
		intEditMinus1Name = Management.getConfigValueColored("gui.intedit.minus1.itemname", "&c- 1");
		
		intEditPlus1Item = Management.getConfigString("gui.intedit.plus1.item", "LIME_CONCRETE");
		intEditPlus1Name = Management.getConfigValueColored("gui.intedit.plus1.itemname", "&a+ 1");
		
		intEditPlus10Item = Management.getConfigString("gui.intedit.plus10.item", "LIME_CONCRETE");
		intEditPlus10Name = Management.getConfigValueColored("gui.intedit.plus10.itemname", "&a+ 10");
		
		intEditPlus100Item = Management.getConfigString("gui.intedit.plus100.item", "LIME_CONCRETE");
		intEditPlus100Name = Management.getConfigValueColored("gui.intedit.plus100.itemname", "&a+ 100");
		
		// Displays the value being edited. Its name is only the %VALUE% placeholder in bold gold.
		intEditValueItem = Management.getConfigString("gui.intedit.value.item", "ORANGE_STAINED_GLASS_PANE");
		intEditValueName = Management.getConfigValueColored("gui.intedit.value.itemname", "&6&l%VALUE%");
		intEditValueLore = Management.getConfigValueColored("gui.intedit.value.itemlore", "&7Current editing value");
		
		intEditApplyItem = Management.getConfigString("gui.intedit.apply.item", "EMERALD");
		intEditApplyName = Management.getConfigValueColored("gui.intedit.apply.itemname", "&a&lApply");
		intEditApplyLore = Management.getConfigValueColored("gui.intedit.apply.itemlore", "&fSet this value for the rule");
		
		intEditDefaultItem = Management.getConfigString("gui.intedit.default.item", "GRAY_DYE");
		intEditDefaultName = Management.getConfigValueColored("gui.intedit.default.itemname", "&7Set Default");
		// The %DEFAULT% placeholder is kept so the button can show the value a reset would apply.
		intEditDefaultLore = Management.getConfigValueColored("gui.intedit.default.itemlore", "&fReset to default value (%DEFAULT%)");
		
		intEditBackItem = Management.getConfigString("gui.intedit.back.item", "BARRIER");
		intEditBackName = Management.getConfigValueColored("gui.intedit.back.itemname", "&cBack");
		intEditBackLore = Management.getConfigValueColored("gui.intedit.back.itemlore", "&fReturn to rules list");
		
		// World selector
		worldSelectorItem = Management.getConfigString("gui.worldselector.item", "COMPASS");
		// The world selector item names the world currently being edited. The separate
		// worldblockname text names a single world.
		worldSelectorItemName = Management.getConfigValueColored("gui.worldselector.itemname", "&2&lWorld: &a%WORLD%");
		worldSelectorItemLore = Management.getConfigValueColored("gui.worldselector.itemlore", "&7Click to change world");
		worldSelectorWorldBlockName = Management.getConfigValueColored("gui.worldselector.worldblockname", "&a%WORLD%");
		
		// World picker GUI
		worldPickerTitle = Management.getConfigValueColored("gui.worldselector.picker.title", "&f< &2Select World &f>");
		// The default contains a check mark, a non-ASCII character, so the source file must be
		// compiled as UTF-8 for it to survive.
		worldPickerSelectedItemName = Management.getConfigValueColored("gui.worldselector.picker.selected.itemname", "&2&l%WORLD% &a✓");
		// Selected and unselected entries each have a name and a two-line lore. %TYPE% stands for
		// the world's type, and the second lore line differs between selected and unselected
		// entries.
		worldPickerSelectedItemLore = Management.getConfigValueColored("gui.worldselector.picker.selected.itemlore", "&7Type: &e%TYPE%\n&aCurrently selected");
		worldPickerUnselectedItemName = Management.getConfigValueColored("gui.worldselector.picker.unselected.itemname", "&7%WORLD%");
		worldPickerUnselectedItemLore = Management.getConfigValueColored("gui.worldselector.picker.unselected.itemlore", "&7Type: &e%TYPE%\n&7Click to select");
	}

	/**
	 * Wires up both entry points for players: inventory clicks go to InventoryEvent, and the gb
	 * command goes to CommandCenter.
	 */
	private void registerPluginEvents() {
		// events and commands
		Bukkit.getPluginManager().registerEvents(new InventoryEvent(), this);
		// The gb command must be declared in plugin.yml. Otherwise getCommand returns null and
		// enabling stops with a NullPointerException, after the strings are loaded but before
		// metrics start.
		getCommand("gb").setExecutor(new CommandCenter());
	}
	
}
