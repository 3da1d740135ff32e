package de.mirara.gb.commands;

import de.mirara.gb.Main;
import de.mirara.gb.utils.InventoryManager;
import de.mirara.gb.utils.Management;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The command class.
 * 
 * @project GameruleBox
 *
 */
public class CommandCenter implements CommandExecutor {
	
Main plugin;
	
	/**
	 * THe event which is fired when the 
	 * player wants to use a command.
	 * 
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// label is the alias actually typed, so only gb itself is handled; any other label returns
		// false.
		if (label.equalsIgnoreCase("gb")) {
			
			if (!(sender instanceof Player)) {
				sender.sendMessage(Management.convertStringColor(Main.consoleerror));
				return true;
				
			} else {

				Player p = (Player) sender;
				
				// Returning false makes Bukkit show the command's usage text.
				if(!Management.permCheck("use", p)) return false;
				
				if (args.length == 0) {
					// Reset filter for fresh open
					InventoryManager.setFilter(p, "");
					InventoryManager.setWorld(p, null); // Reset world selection
					InventoryManager.openGameruleMenu(p);
					
				} else {
					// A first word of help, in any case, always shows help instead of filtering.
					if (args[0].equalsIgnoreCase("help")) {
						String helpText = Management.convertStringColor(Main.prefix + Main.helpmessage);
						// The prefix is joined before splitting, so only the first line carries
						// it.
						String[] lines = helpText.split("\n");
						for (String line : lines) {
							p.sendMessage(line);
						}
						
					} else {
						// Build filter string from args
						StringBuilder sb = new StringBuilder();
						// Arguments are joined with single spaces, e.g. /gb do fire gives the
						// filter "do fire".
						for (int i = 0; i < args.length; i++) {
							if (i > 0) sb.append(" ");
							sb.append(args[i]);
						}
						InventoryManager.setFilter(p, sb.toString());
						InventoryManager.setWorld(p, null); // Reset world selection
						InventoryManager.openGameruleMenu(p);
					}
				}
				
				return true;
			}
			
		}
		return false;
	}
	
}
