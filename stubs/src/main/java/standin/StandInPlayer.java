package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a joined player: keeps every message and sound he got and the view he has open.
 * While op he has every permission, else none.
 */
public class StandInPlayer implements Player {
    public final List<String> messages = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();
    public boolean op = true;
    private final String name;
    private final UUID uuid = UUID.randomUUID();
    private final World world;
    private final Inventory ownInventory = new StandInInventory(36, "Inventory");
    private InventoryView openView;

    public StandInPlayer(String name, World world) {
        this.name = name;
        this.world = world;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return new Location(world, 0, 64, 0);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Every permission follows op here; in Bukkit a non-op still has the permissions that
        // default to true.
        return op;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound + " " + pitch);
    }

    @Override
    public InventoryView getOpenInventory() {
        // Null while no view is open; Bukkit always gives a view, the player's own inventory when
        // nothing else is open.
        return openView;
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        openView = new View(top);
        return openView;
    }

    @Override
    public void closeInventory() {
        openView = null;
    }

    private final class View implements InventoryView {
        private final Inventory top;

        View(Inventory top) {
            this.top = top;
        }

        @Override
        public Inventory getTopInventory() {
            return top;
        }

        @Override
        public HumanEntity getPlayer() {
            return StandInPlayer.this;
        }

        @Override
        public String getTitle() {
            return ((StandInInventory) top).title;
        }

        @Override
        public ItemStack getItem(int slot) {
            return slot < top.getSize() ? top.getItem(slot) : ownInventory.getItem(slot - top.getSize());
        }
    }
}
