package org.bukkit.configuration.file;

/** Stand-in for Bukkit's YamlConfigurationOptions: the header and whether defaults are saved. */
public class YamlConfigurationOptions {
    String header;
    boolean copyDefaults;

    public YamlConfigurationOptions header(String value) {
        this.header = value;
        return this;
    }

    public YamlConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
