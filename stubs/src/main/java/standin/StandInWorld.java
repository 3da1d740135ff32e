package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.GameRule;
import org.bukkit.World;

/** Stand-in for a server's world: a name, an environment and its own game rule values. */
public class StandInWorld implements World {
    private final String name;
    private final Environment environment;
    private final Map<GameRule<?>, Object> rules = new HashMap<>();

    public StandInWorld(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Environment getEnvironment() {
        return environment;
    }

    @Override
    public <T> T getGameRuleValue(GameRule<T> rule) {
        return rule.getType().cast(rules.getOrDefault(rule, rule.getDefaultValue()));
    }

    @Override
    public <T> boolean setGameRule(GameRule<T> rule, T newValue) {
        // A null value is stored and then read back as null, not the default; Bukkit rejects a
        // null value.
        rules.put(rule, rule.getType().cast(newValue));
        return true;
    }

    @Override
    public <T> T getGameRuleDefault(GameRule<T> rule) {
        return rule.getDefaultValue();
    }
}
