package org.bukkit;

/** Stand-in for Bukkit's World: its name, environment and game rules. */
public interface World {
    String getName();

    Environment getEnvironment();

    <T> T getGameRuleValue(GameRule<T> rule);

    <T> boolean setGameRule(GameRule<T> rule, T newValue);

    <T> T getGameRuleDefault(GameRule<T> rule);

    enum Environment {
        NORMAL, NETHER, THE_END, CUSTOM
    }
}
