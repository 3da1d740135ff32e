package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

/** Stand-in for Bukkit's Plugin: the members that bStats and the server call. */
public interface Plugin {
    PluginDescriptionFile getDescription();

    File getDataFolder();

    Logger getLogger();

    boolean isEnabled();
}
