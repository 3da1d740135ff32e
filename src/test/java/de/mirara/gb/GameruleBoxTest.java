/*
 * Runs the GameruleBox plug-in on a ConsoleServer and drives it as the player Steve would. Each
 * test types /gb commands and clicks slots, then checks the open inventory's title, item names,
 * lore and materials, the messages and sounds Steve got, and the rule values read back from the
 * worlds. start() deletes the plugins folder, then startServer() builds a new server, loads the
 * plug-in and joins Steve; stop() shuts the server after each test, so no config or world state
 * carries over. Colour codes are stripped before text is compared.
 */
package de.mirara.gb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.mirara.gb.utils.Management;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ConsoleServer;
import standin.StandInPlayer;

/* Each job of the plug-in, run on the stand-in server as a player runs it. */
class GameruleBoxTest {
  /**
   * Replaced by each startServer call, so after a restart these fields point at the new server and
   * player.
   */
  private ConsoleServer server;
  private StandInPlayer steve;

  @BeforeEach
  void start() throws Exception {
    // Relative to the working directory; the plug-in and bStats create their configs under it on
    // enable, as the first test checks.
    Path plugins = Path.of("plugins");
    // Files.walk throws when the folder is missing, hence the check on a first run.
    if (Files.exists(plugins)) {
      try (Stream<Path> files = Files.walk(plugins)) {
        // Reverse order puts each file before the folder holding it, since a folder can only be
        // deleted once empty; a failed delete just returns false.
        files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
    }
    startServer();
  }

  /**
   * Kept apart from start() so a test can stop and start the server again without the plugins
   * folder being wiped in between.
   */
  private void startServer() throws Exception {
    server = new ConsoleServer();
    server.loadPlugin(getClass().getClassLoader());
    steve = server.join("Steve");
  }

  @AfterEach
  void stop() {
    server.stop();
  }

  private void type(String command) {
    server.dispatchCommand(steve, command);
  }

  /**
   * True when the click event was cancelled, which the menus are expected to do so no item can be
   * taken out.
   */
  private boolean click(int slot) {
    return server.click(steve, slot).isCancelled();
  }

  private Inventory top() {
    return steve.getOpenInventory().getTopInventory();
  }

  private String title() {
    return ChatColor.stripColor(steve.getOpenInventory().getTitle());
  }

  private String name(int slot) {
    return ChatColor.stripColor(top().getItem(slot).getItemMeta().getDisplayName());
  }

  private List<String> lore(int slot) {
    return top().getItem(slot).getItemMeta().getLore().stream().map(ChatColor::stripColor).toList();
  }

  /**
   * The newest message Steve received; throws if he has received none.
   */
  private String lastMessage() {
    return ChatColor.stripColor(steve.messages.get(steve.messages.size() - 1));
  }

  /**
   * Only slots 0 to 26 hold rules; the name is matched with a space on each side, as in "Rule
   * keepInventory (enabled)" or "Rule randomTickSpeed = 3", so text inside a longer rule name does
   * not match.
   */
  private int slotOf(String ruleName) {
    for (int slot = 0; slot < 27; slot++) {
      if (name(slot).contains(" " + ruleName + " ")) return slot;
    }
    throw new AssertionError(ruleName + " is not on this page");
  }

  /**
   * Read from the world itself rather than from the menu, so tests check that the rule really
   * changed.
   */
  private boolean keepInventory(String world) {
    return Bukkit.getWorld(world).getGameRuleValue(GameRule.KEEP_INVENTORY);
  }

  /**
   * After an edit to the file and a restart, the title shows the edited text, and a click on slot
   * 40, past the 36 menu slots, does not write the defaults back over it.
   */
  @Test
  void enableWritesConfigKeepsAnEditedOneAndDisables() throws Exception {
    Path config = Path.of("plugins/GameruleBox/config.yml");
    assertTrue(Files.exists(config));
    assertTrue(Files.exists(Path.of("plugins/bStats/config.yml")));
    assertTrue(server.console.messages.stream().anyMatch(m -> ChatColor.stripColor(m).equals("> GameruleBox activated <")));
    server.stop();
    assertEquals("> GameruleBox deactivated <", server.console.messages.get(server.console.messages.size() - 1));

    Files.writeString(config, Files.readString(config).replace("&6Gamerules", "&6My Rules"));
    startServer();
    type("gb");
    assertEquals("< My Rules >", title());
    assertTrue(click(40));
    assertTrue(Files.readString(config).contains("My Rules"));
  }

  @Test
  void consoleGetsTheConsoleError() {
    server.dispatchCommand(server.console, "gb");
    assertEquals("Only players can use this command.", ChatColor.stripColor(server.console.messages.get(server.console.messages.size() - 1)));
  }

  @Test
  void helpSendsOneMessageALineWithThePrefixOnTheFirst() {
    // Upper-case HELP still gives the help: four messages, the prefix only on the first, and no
    // menu.
    type("gb HELP");
    assertEquals(4, steve.messages.size());
    assertEquals("[GameruleBox] GameruleBox help", ChatColor.stripColor(steve.messages.get(0)));
    assertTrue(steve.messages.stream().skip(1).noneMatch(m -> m.contains("GameruleBox")));
    assertNull(steve.getOpenInventory());
  }

  /**
   * The menu has 36 slots: rules in 0 to 26, then the world button at 27, previous at 30 (a
   * barrier on the first page), the page count at 31, next at 32 and the world's icon at 35. A
   * false boolean rule shows red dye, a true one lime dye, and an integer rule its value after
   * "=".
   */
  @Test
  void menuShowsTheRulesOfThePlayersWorld() {
    type("gb");
    assertEquals("< Gamerules >", title());
    assertEquals(36, top().getSize());
    int raids = slotOf("disableRaids");
    assertEquals(Material.RED_DYE, top().getItem(raids).getType());
    assertTrue(lore(raids).contains("Whether pillager raids can occur"));
    assertEquals(Material.LIME_DYE, top().getItem(slotOf("doFireTick")).getType());
    assertEquals("Rule commandModificationBlockLimit = 32768", name(slotOf("commandModificationBlockLimit")));
    assertEquals("World: world", name(27));
    assertEquals(Material.BARRIER, top().getItem(30).getType());
    assertEquals("Page 1 / 2", name(31));
    assertEquals(Material.ARROW, top().getItem(32).getType());
    assertEquals(Material.GRASS_BLOCK, top().getItem(35).getType());
  }

  /**
   * The filter is lower-cased for the title and matched against rule names: "tick" finds
   * doFireTick and randomTickSpeed, and each other rule slot becomes a gray pane.
   */
  @Test
  void wordsFilterTheMenu() {
    type("gb TICK");
    assertEquals("< Gamerules > (tick)", title());
    assertEquals("Rule doFireTick (enabled)", name(0));
    assertEquals("Rule randomTickSpeed = 3", name(1));
    assertEquals(Material.GRAY_STAINED_GLASS_PANE, top().getItem(2).getType());

    // The words are joined with spaces, so they match no rule name; the title keeps 10 characters,
    // "spawn chun", and adds "...".
    type("gb spawn chunk radius");
    assertEquals("< Gamerules > (spawn chun...)", title());
    for (int slot = 0; slot < 27; slot++) assertEquals(Material.GRAY_STAINED_GLASS_PANE, top().getItem(slot).getType());
    assertEquals("Page 1 / 1", name(31));
  }

  /**
   * Previous on the first page and next on the last leave the very same view open instead of
   * reopening it.
   */
  @Test
  void pagesMoveAndStopAtBothEnds() {
    type("gb");
    InventoryView first = steve.getOpenInventory();
    click(30);
    assertSame(first, steve.getOpenInventory());
    click(32);
    assertEquals("Page 2 / 2", name(31));
    // GameRule declares 52 rules and globalSoundEvents is the 28th, index 27, so it opens page 2
    // when each page holds 27.
    assertEquals("Rule globalSoundEvents (enabled)", name(0));
    InventoryView last = steve.getOpenInventory();
    click(32);
    assertSame(last, steve.getOpenInventory());
    click(30);
    assertEquals("Page 1 / 2", name(31));
  }

  /**
   * The filter "keep" leaves keepInventory alone in slot 0; enabling plays only the pling at pitch
   * 2.0 and turns the dye lime, and a second click turns the rule off.
   */
  @Test
  void clickOnABooleanRuleTogglesIt() {
    type("gb keep");
    click(0);
    assertTrue(keepInventory("world"));
    assertEquals("[GameruleBox] Enabled keepInventory", lastMessage());
    assertEquals(List.of("BLOCK_NOTE_BLOCK_PLING 2.0"), steve.sounds);
    assertEquals(Material.LIME_DYE, top().getItem(0).getType());
    click(0);
    assertFalse(keepInventory("world"));
    assertEquals("[GameruleBox] Disabled keepInventory", lastMessage());
  }

  /**
   * An integer rule opens the editor: slot 4 names the rule with its value and description, slot
   * 20 offers the default, slot 13 shows the pending value. Three step clicks move that value from
   * 3 to 22 while the world keeps 3 until slot 24 applies it.
   */
  @Test
  void editorStepsAppliesAndGoesBack() {
    World world = Bukkit.getWorld("world");
    type("gb randomtick");
    click(0);
    assertEquals("< Editing Integer Value >", title());
    assertEquals("randomTickSpeed", name(4));
    assertEquals(List.of("", "Current value: 3", "How often random block ticks occur (0=disabled)", ""), lore(4));
    assertTrue(lore(20).contains("Reset to default value (3)"));
    click(15);
    click(15);
    click(12);
    assertEquals("22", name(13));
    assertEquals(3, world.getGameRuleValue(GameRule.RANDOM_TICK_SPEED));
    click(24);
    assertEquals(22, world.getGameRuleValue(GameRule.RANDOM_TICK_SPEED));
    assertEquals("[GameruleBox] You set randomTickSpeed to 22", lastMessage());
    assertEquals("Rule randomTickSpeed = 22", name(0));

    // Reset puts 3 back only in the editor; slot 25 leaves without applying, so the world keeps 22
    // and the filtered menu returns.
    click(0);
    click(20);
    assertEquals("3", name(13));
    click(25);
    assertEquals(22, world.getGameRuleValue(GameRule.RANDOM_TICK_SPEED));
    assertEquals("< Gamerules > (randomtick)", title());
  }

  /**
   * The picker ticks the current world; picking world_nether changes the icon at 35 and makes
   * toggles act on that world alone, while a fresh /gb starts again on Steve's own world.
   */
  @Test
  void pickedWorldIsTheOneChanged() {
    type("gb keep");
    click(27);
    assertEquals("< Select World >", title());
    assertEquals("world ✓", name(0));
    assertTrue(lore(1).contains("Type: Nether"));
    click(1);
    assertEquals("[GameruleBox] Switched to world: world_nether", lastMessage());
    assertEquals(Material.NETHERRACK, top().getItem(35).getType());
    click(slotOf("keepInventory"));
    assertTrue(keepInventory("world_nether"));
    assertFalse(keepInventory("world"));
    type("gb");
    assertEquals("World: world", name(27));

    // Sixteen more worlds overflow the picker's first page; page 2 starts with extra15, the last
    // one loaded, and a CUSTOM world shows dirt.
    for (int i = 0; i < 16; i++) server.loadWorld("extra" + i, World.Environment.CUSTOM);
    click(27);
    assertEquals("Page 1 / 2", name(22));
    click(23);
    assertEquals("Page 2 / 2", name(22));
    assertEquals("extra15", name(0));
    assertEquals(Material.DIRT, top().getItem(0).getType());
  }

  /**
   * Without the permission /gb sends the denial, then the usage line. Losing it while a menu is
   * open makes the next click cancelled, closes the menu, plays the villager sound and leaves the
   * rule unchanged.
   */
  @Test
  void withoutPermissionNoMenuAndClicksCloseIt() {
    steve.op = false;
    type("gb");
    assertEquals(List.of("[GameruleBox] You do not have permission to do that.", "/gb [help | <filter>]"),
        steve.messages.stream().map(ChatColor::stripColor).toList());
    assertNull(steve.getOpenInventory());

    steve.op = true;
    type("gb keep");
    steve.op = false;
    assertTrue(click(0));
    assertNull(steve.getOpenInventory());
    assertEquals("ENTITY_VILLAGER_NO 1.0", steve.sounds.get(steve.sounds.size() - 1));
    assertFalse(keepInventory("world"));
  }

  /**
   * Slot 40, outside the 36 menu slots, is still cancelled while the menu is open and changes
   * nothing; in a chest opened elsewhere the click goes through.
   */
  @Test
  void menuClicksAreCancelledOtherInventoriesAreNot() {
    type("gb keep");
    InventoryView menu = steve.getOpenInventory();
    assertTrue(click(40));
    assertSame(menu, steve.getOpenInventory());
    assertFalse(keepInventory("world"));

    steve.openInventory(Bukkit.createInventory(null, 27, "Chest"));
    assertFalse(click(0));
  }

  /**
   * Clicks on fillers and display slots of the picker, the menu and the editor must send nothing
   * and change nothing; the single message at the end comes from the click on slot 0 that toggles
   * keepInventory.
   */
  @Test
  void fillersAndDisplayOnlySlotsDoNothing() {
    type("gb keep");
    click(27);
    for (int slot : new int[] {5, 18, 22}) click(slot);
    click(25);
    for (int slot : new int[] {1, 26, 28, 31, 35}) click(slot);
    click(0);
    type("gb randomtick");
    click(0);
    InventoryView editor = steve.getOpenInventory();
    for (int slot : new int[] {0, 4, 13, 26}) click(slot);
    assertSame(editor, steve.getOpenInventory());
    assertEquals(1, steve.messages.size());
    assertTrue(keepInventory("world"));
  }

  /**
   * %RULENAME% becomes the shortest text that lets the rest match and %VALUE% an optional minus
   * with digits, so -5 fits; a name whose colour or state text differs from the template gives
   * null.
   */
  @Test
  void ruleNamesComeBackOutOfItemNamesThatFitTheTemplate() {
    assertEquals("keepInventory", Management.extractRuleName("§aRule §f%RULENAME% §7(on)", "§aRule §fkeepInventory §7(on)"));
    assertEquals("spawnRadius", Management.extractRuleName("§6Rule §f%RULENAME% §6= §e%VALUE%", "§6Rule §fspawnRadius §6= §e-5"));
    assertNull(Management.extractRuleName("§aRule §f%RULENAME% §7(on)", "§cRule §fkeepInventory §7(off)"));
  }
}
