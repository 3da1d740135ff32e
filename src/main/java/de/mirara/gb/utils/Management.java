package de.mirara.gb.utils;

import de.mirara.gb.Main;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameRule;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;

/* Config texts, permission, sounds and gamerule access shared by the command and the menus */
public class Management {

  /* Raw config string; without a fallback the jar's config.yml answers for a missing key */
  public static String getConfigString(String key) {
    return Main.getConf().getString(key);
  }

  public static String getConfigString(String key, String def) {
    return Main.getConf().getString(key, def);
  }

  /* Config string with colour codes translated */
  public static String getConfigValueColored(String key) {
    return convertStringColor(getConfigString(key));
  }

  public static String getConfigValueColored(String key, String def) {
    return convertStringColor(getConfigString(key, def));
  }

  /* Translates & codes; text already translated stays the same */
  public static String convertStringColor(String text) {
    return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
  }

  public static String replacePlaceholderString(String text, String placeholder, String value) {
    return text.replace(placeholder, value);
  }

  /* The rule name standing where %RULENAME% stood in the template, or null if the name doesn't fit */
  public static String extractRuleName(String template, String displayName) {
    if (template == null || displayName == null) return null;
    String regex = Pattern.quote(template)
        .replace("%RULENAME%", "\\E(.+?)\\Q")
        .replace("%VALUE%", "\\E-?\\d+\\Q");
    Matcher m = Pattern.compile(regex).matcher(displayName);
    return m.matches() && m.groupCount() > 0 ? m.group(1) : null;
  }

  /* True with gamerulebox.<perm>; else the player gets the noperm text */
  public static boolean permCheck(String perm, Player p) {
    if (p.hasPermission("gamerulebox." + perm)) return true;
    p.sendMessage(Main.prefix + Main.noperm);
    return false;
  }

  /* Sounds */
  public static void playAdjustSound(Player p) {
    p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1f);
  }

  public static void playToggleSound(Player p, boolean enabled) {
    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, enabled ? 2f : 0.5f);
  }

  public static void playDeniedSound(Player p) {
    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 1f, 1f);
  }

  /* Gamerules */
  public static List<GameRule<?>> getAllRules() {
    return Arrays.asList(GameRule.values());
  }

  public static String getRuleName(GameRule<?> rule) {
    return rule.getName();
  }

  /* Every rule that isn't boolean is handled as an integer */
  public static boolean isBooleanRule(GameRule<?> rule) {
    return rule.getType() == Boolean.class;
  }

  /* keepInventory is looked up as KEEP_INVENTORY */
  public static String getRuleDescription(GameRule<?> rule) {
    return RuleDescriptions.getDescription(getRuleName(rule).replaceAll("(?=[A-Z])", "_"));
  }

  public static int getIntegerValue(GameRule<?> rule, World world) {
    return ((Number) world.getGameRuleValue(rule)).intValue();
  }

  @SuppressWarnings("unchecked")
  public static void setIntegerValue(GameRule<?> rule, World world, int value) {
    world.setGameRule((GameRule<Integer>) rule, value);
  }

  @SuppressWarnings("unchecked")
  public static void controlWorldRule(String ruleName, World world, boolean value) {
    world.setGameRule((GameRule<Boolean>) GameRule.getByName(ruleName), value);
  }

  public static int getRuleDefaultInteger(GameRule<?> rule) {
    return ((Number) Bukkit.getWorlds().get(0).getGameRuleDefault(rule)).intValue();
  }

  /* 0 when no rule has that name */
  public static int getRuleDefaultInteger(String ruleName) {
    GameRule<?> rule = GameRule.getByName(ruleName);
    return rule == null ? 0 : getRuleDefaultInteger(rule);
  }

  private Management() {}
}
