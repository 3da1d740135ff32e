/*
 * Builds a lookup from upper-case, underscore-separated gamerule constant names to short English
 * descriptions, filled once by the static initializer when the class loads. Callers pass a rule
 * name to getDescription, which upper-cases it and reads the map, returning null for anything not
 * listed. The map is the only state and no shown code writes to it after initialization, so every
 * call sees the same set of entries.
 */
package de.mirara.gb.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of gamerule names to their descriptions.
 */
public class RuleDescriptions {
    /**
     * Keys must be stored fully upper-case because getDescription upper-cases its argument before
     * the lookup; a key containing lower-case letters could never be found. A missing key yields
     * null from HashMap.get rather than an exception.
     */
    private static final Map<String, String> DESCRIPTIONS = new HashMap<>();

    static {
        // Several rules are registered under two constant names with identical text, such as
        // ANNOUNCE_ADVANCEMENTS and SHOW_ADVANCEMENT_MESSAGES, so a lookup succeeds whichever
        // spelling the caller holds. Any key added twice would silently replace the earlier text,
        // since HashMap.put overwrites.
        DESCRIPTIONS.put("ANNOUNCE_ADVANCEMENTS", "Whether advancements are announced in chat");
        DESCRIPTIONS.put("SHOW_ADVANCEMENT_MESSAGES", "Whether advancements are announced in chat");

        // Rules in this group and the following boolean groups phrase their descriptions as a
        // "Whether ..." question, matching a rule whose value is true or false.
        DESCRIPTIONS.put("COMMAND_BLOCK_OUTPUT", "Whether command blocks notify admins of their output");
        DESCRIPTIONS.put("DISABLE_ELYTRA_MOVEMENT_CHECK", "Whether elytra movement checks are skipped");
        DESCRIPTIONS.put("ELYTRA_MOVEMENT_CHECK", "Whether elytra movement checks are skipped");
        DESCRIPTIONS.put("DISABLE_PLAYER_MOVEMENT_CHECK", "Whether player movement speed checks are skipped");
        DESCRIPTIONS.put("PLAYER_MOVEMENT_CHECK", "Whether player movement speed checks are skipped");
        DESCRIPTIONS.put("DISABLE_RAIDS", "Whether pillager raids can occur");
        DESCRIPTIONS.put("RAIDS", "Whether pillager raids can occur");

        // Each DO_-prefixed name is followed by its counterpart without the prefix carrying the
        // same description, for example DO_MOB_SPAWNING and SPAWN_MOBS.
        DESCRIPTIONS.put("DO_DAYLIGHT_CYCLE", "Whether the day/night cycle advances");
        DESCRIPTIONS.put("ADVANCE_TIME", "Whether the day/night cycle advances");
        DESCRIPTIONS.put("DO_ENTITY_DROPS", "Whether entities drop items");
        DESCRIPTIONS.put("ENTITY_DROPS", "Whether entities drop items");
        DESCRIPTIONS.put("DO_FIRE_TICK", "Whether fire spreads and extinguishes");
        DESCRIPTIONS.put("DO_IMMEDIATE_RESPAWN", "Whether players respawn immediately without a death screen");
        DESCRIPTIONS.put("IMMEDIATE_RESPAWN", "Whether players respawn immediately without a death screen");
        DESCRIPTIONS.put("DO_INSOMNIA", "Whether phantoms spawn for sleep-deprived players");
        DESCRIPTIONS.put("SPAWN_PHANTOMS", "Whether phantoms spawn for sleep-deprived players");
        DESCRIPTIONS.put("DO_LIMITED_CRAFTING", "Whether only unlocked recipes can be crafted");
        DESCRIPTIONS.put("LIMITED_CRAFTING", "Whether only unlocked recipes can be crafted");
        DESCRIPTIONS.put("DO_MOB_LOOT", "Whether mobs drop loot");
        DESCRIPTIONS.put("MOB_DROPS", "Whether mobs drop loot");
        DESCRIPTIONS.put("DO_MOB_SPAWNING", "Whether mobs naturally spawn");
        DESCRIPTIONS.put("SPAWN_MOBS", "Whether mobs naturally spawn");
        DESCRIPTIONS.put("DO_PATROL_SPAWNING", "Whether pillager patrols naturally spawn");
        DESCRIPTIONS.put("SPAWN_PATROLS", "Whether pillager patrols naturally spawn");
        DESCRIPTIONS.put("DO_TILE_DROPS", "Whether blocks drop items when broken");
        DESCRIPTIONS.put("BLOCK_DROPS", "Whether blocks drop items when broken");
        DESCRIPTIONS.put("DO_TRADER_SPAWNING", "Whether wandering traders spawn");
        DESCRIPTIONS.put("SPAWN_WANDERING_TRADERS", "Whether wandering traders spawn");
        DESCRIPTIONS.put("DO_VINES_SPREAD", "Whether vines spread naturally");
        DESCRIPTIONS.put("SPREAD_VINES", "Whether vines spread naturally");
        DESCRIPTIONS.put("DO_WARDEN_SPAWNING", "Whether wardens naturally spawn");
        DESCRIPTIONS.put("SPAWN_WARDENS", "Whether wardens naturally spawn");
        DESCRIPTIONS.put("DO_WEATHER_CYCLE", "Whether weather changes over time");
        DESCRIPTIONS.put("ADVANCE_WEATHER", "Whether weather changes over time");

        // Single-name boolean rules covering damage, drops, chat output and mob behaviour; most
        // have no second alias here, so only the exact name listed resolves.
        DESCRIPTIONS.put("DROWNING_DAMAGE", "Whether players take drowning damage");
        DESCRIPTIONS.put("ENDER_PEARLS_VANISH_ON_DEATH", "Whether ender pearls vanish on owner death");
        DESCRIPTIONS.put("FALL_DAMAGE", "Whether players take fall damage");
        DESCRIPTIONS.put("FIRE_DAMAGE", "Whether players take fire damage");
        DESCRIPTIONS.put("FORGIVE_DEAD_PLAYERS", "Whether mobs stop being angry when the target dies");
        DESCRIPTIONS.put("FREEZE_DAMAGE", "Whether players take freeze damage");
        DESCRIPTIONS.put("GLOBAL_SOUND_EVENTS", "Whether global sound events play server-wide");
        DESCRIPTIONS.put("KEEP_INVENTORY", "Whether players keep inventory on death");
        DESCRIPTIONS.put("LAVA_SOURCE_CONVERSION", "Whether lava can form new source blocks");
        DESCRIPTIONS.put("LOG_ADMIN_COMMANDS", "Whether admin commands are logged to chat");
        DESCRIPTIONS.put("MOB_EXPLOSION_DROP_DECAY", "Whether mob explosions destroy dropped items");
        DESCRIPTIONS.put("MOB_GRIEFING", "Whether mobs can modify blocks");
        DESCRIPTIONS.put("NATURAL_REGENERATION", "Whether hunger regenerates health");
        DESCRIPTIONS.put("NATURAL_HEALTH_REGENERATION", "Whether hunger regenerates health");
        DESCRIPTIONS.put("PROJECTILES_CAN_BREAK_BLOCKS", "Whether projectiles can break blocks");
        DESCRIPTIONS.put("REDUCED_DEBUG_INFO", "Whether the debug screen shows reduced info");
        DESCRIPTIONS.put("SEND_COMMAND_FEEDBACK", "Whether command feedback appears in chat");
        DESCRIPTIONS.put("SHOW_DEATH_MESSAGES", "Whether death messages appear in chat");
        DESCRIPTIONS.put("SPECTATORS_GENERATE_CHUNKS", "Whether spectator mode generates chunks");
        DESCRIPTIONS.put("TNT_EXPLODES", "Whether TNT explodes");
        DESCRIPTIONS.put("TNT_EXPLOSION_DROP_DECAY", "Whether TNT explosions destroy dropped items");
        DESCRIPTIONS.put("UNIVERSAL_ANGER", "Whether angered mobs target all nearby players");
        DESCRIPTIONS.put("WATER_SOURCE_CONVERSION", "Whether water can form new source blocks");
        DESCRIPTIONS.put("BLOCK_EXPLOSION_DROP_DECAY", "Whether block explosions destroy dropped items");

        // These six rules are described as enabling or disabling a whole feature rather than
        // tuning an amount.
        DESCRIPTIONS.put("PVP", "Whether player-vs-player combat is allowed");
        DESCRIPTIONS.put("ALLOW_ENTERING_NETHER_USING_PORTALS", "Whether nether portals can be used");
        DESCRIPTIONS.put("SPAWN_MONSTERS", "Whether hostile mobs spawn");
        DESCRIPTIONS.put("COMMAND_BLOCKS_WORK", "Whether command blocks are enabled");
        DESCRIPTIONS.put("SPAWNER_BLOCKS_WORK", "Whether spawner blocks are enabled");
        DESCRIPTIONS.put("LOCATOR_BAR", "Whether the locator bar is enabled");

        // From here on, apart from ALLOW_FIRE_TICKS_AWAY_FROM_PLAYER, the rules take a number, so
        // the texts name a quantity, limit or radius instead of a yes/no condition.
        DESCRIPTIONS.put("ALLOW_FIRE_TICKS_AWAY_FROM_PLAYER", "Whether fire spreads away from players");
        // The text itself records the special value: a random tick speed of 0 means random ticks
        // are disabled.
        DESCRIPTIONS.put("RANDOM_TICK_SPEED", "How often random block ticks occur (0=disabled)");
        DESCRIPTIONS.put("MAX_ENTITY_CRAMMING", "Max entities in a block before suffocation damage");
        DESCRIPTIONS.put("PLAYERS_SLEEPING_PERCENTAGE", "Percentage of players needed to skip the night");
        DESCRIPTIONS.put("SPAWN_RADIUS", "Radius around world spawn for new players");
        DESCRIPTIONS.put("RESPAWN_RADIUS", "Spawn radius for respawning players");
        // Chain length, fork count, block modification limit, snow height and minecart speed are
        // each registered under two names with the same text, like the boolean aliases above.
        DESCRIPTIONS.put("MAX_COMMAND_CHAIN_LENGTH", "Max length of a command block chain");
        DESCRIPTIONS.put("MAX_COMMAND_SEQUENCE_LENGTH", "Max length of a command block chain");
        DESCRIPTIONS.put("MAX_COMMAND_FORK_COUNT", "Max number of command block chain branches");
        DESCRIPTIONS.put("MAX_COMMAND_FORKS", "Max number of command block chain branches");
        DESCRIPTIONS.put("COMMAND_MODIFICATION_BLOCK_LIMIT", "Max blocks a command can modify");
        DESCRIPTIONS.put("MAX_BLOCK_MODIFICATIONS", "Max blocks a command can modify");
        DESCRIPTIONS.put("SNOW_ACCUMULATION_HEIGHT", "Max snow layer height from weather");
        DESCRIPTIONS.put("MAX_SNOW_ACCUMULATION_HEIGHT", "Max snow layer height from weather");
        DESCRIPTIONS.put("PLAYERS_NETHER_PORTAL_DEFAULT_DELAY", "Nether portal delay for survival players");
        DESCRIPTIONS.put("PLAYERS_NETHER_PORTAL_CREATIVE_DELAY", "Nether portal delay for creative players");
        DESCRIPTIONS.put("MINECART_MAX_SPEED", "Maximum minecart speed");
        DESCRIPTIONS.put("MAX_MINECART_SPEED", "Maximum minecart speed");
        DESCRIPTIONS.put("SPAWN_CHUNK_RADIUS", "Number of loaded spawn chunks");
        DESCRIPTIONS.put("FIRE_SPREAD_RADIUS_AROUND_PLAYER", "Fire spread radius around players");
    }

    /**
     * Get the description for a gamerule.
     * @param ruleName The internal rule name (case-insensitive)
     * @return The description, or null if not found
     */
    public static String getDescription(String ruleName) {
        // Without this guard, calling toUpperCase on a null name would throw a
        // NullPointerException; null input instead returns null, the same result as an unknown
        // rule.
        if (ruleName == null) return null;
        // Only letter case is normalised, not separators: "pvp" becomes "PVP" and finds its text,
        // and "keep_inventory" becomes "KEEP_INVENTORY" and matches, but "keepInventory" becomes
        // "KEEPINVENTORY" and returns null because no underscore is inserted.
        return DESCRIPTIONS.get(ruleName.toUpperCase());
    }

    /**
     * The private constructor stops instances being created; the class is used only through its
     * static map and static lookup method.
     */
    private RuleDescriptions() {}
}
