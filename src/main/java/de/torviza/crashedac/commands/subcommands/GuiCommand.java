package de.torviza.crashedac.commands.subcommands;

import de.torviza.crashedac.commands.SubCommand;
import de.torviza.crashedac.enums.MsgType;
import de.torviza.crashedac.utils.Alerts;

import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The permission is null. Opens for the sender an inventory with one paper for each check and type
 * that has flagged an online player given by exact name, showing its latest vl.
 */
public class GuiCommand extends SubCommand {

    @Override
    protected String getName() {
        return "gui";
    }

    @Override
    protected String getDescription() {
        return "Open the Anticheat gui of a player";
    }

    @Override
    protected String getSyntax() {
        return "gui <player>";
    }

    @Override
    protected String getPermission() {
        return null;
    }

    @Override
    protected int maxArguments() {
        // Allows the subcommand name plus one player name.
        return 2;
    }

    @Override
    protected boolean canConsoleExecute() {
        return false;
    }

    @Override
    protected void perform(CommandSender p, String[] args) {
        // When no name argument is given, args[1] throws and nothing opens. An unknown name also
        // opens nothing.
        try {
            for (Player target : Bukkit.getOnlinePlayers()) {
                if (target.getName().equals(args[1])) {
                    Inventory gui = Bukkit.createInventory(null, 18, MsgType.PREFIX.getMessage() + target.getName());
                    int slot = 0;
                    for (Map.Entry<String, Integer> violation : Alerts.getViolations(target).entrySet()) {
                        ItemStack item = new ItemStack(Material.PAPER);
                        ItemMeta meta = item.getItemMeta();
                        meta.setDisplayName("§c" + violation.getKey());
                        meta.setLore(List.of("§7Violations: §c" + violation.getValue()));
                        item.setItemMeta(meta);
                        gui.setItem(slot++, item);
                    }
                    ((Player) p).openInventory(gui);
                    break;
                }
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
    }
}
