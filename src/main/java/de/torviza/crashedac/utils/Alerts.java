/*
 * Records violation levels and turns them into alerts and punishments. flag stores the vl under a
 * "Check(Type)" key and reads that check's description, maxVl and punish_type from the player's
 * flag config to fill the message templates. Once vl reaches maxVl, it runs the configured
 * punishment and schedules the Bukkit actions on the main thread. It then sends a clickable,
 * hoverable alert to staff with alerts enabled. It also posts the alert to the Discord webhook,
 * and the punish message too when isPunished is set. getViolations reads back the recorded levels.
 */
package de.torviza.crashedac.utils;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.enums.MsgType;
import de.torviza.crashedac.enums.Permissions;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Alerts {

    private static final CrashedAC main = CrashedAC.getMain();
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();

    // The latest vl of each check and type that flagged a player, in the order they first did.
    private static final Map<Player, LinkedHashMap<String, Integer>> violations = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * For a player never flagged, this returns a new empty map that is not stored, so entries put
     * into it are not kept. For a flagged player, it returns the live map that flag keeps
     * updating.
     */
    public static LinkedHashMap<String, Integer> getViolations(Player player) {
        return violations.getOrDefault(player, new LinkedHashMap<>());
    }

    public static void flag(Player player, CheckName checkName, String checkType, String information, int vl) {

        // The check as alerts and the GUI show it, for example "Speed(B)".
        String check = checkName.getCheckName() + "(" + checkType + ")";
        // A repeat flag of the same check overwrites the vl but keeps the key's first position, so
        // Speed(B) at 3 and then at 5 leaves one entry, 5.
        violations.computeIfAbsent(player, key -> new LinkedHashMap<>()).put(check, vl);

        // Settings come from the flag config at index main.getNumber(player), under keys built as
        // check, type and field, such as Speed.B.description and Speed.B.maxVl.
        String description = flags[main.getNumber(player)].getString(checkName.getCheckName() + "." +checkType + ".description");
        int maxVl = flags[main.getNumber(player)].getInt(checkName.getCheckName() + "." +checkType + ".maxVl");

        boolean isPunished = false;

        assert description != null;
        String alertHoverMessage = MsgType.ALERT_HOVER.getMessage().replace("%description%", description).replace("%information%",
                information).
                replace("%ping%", String.valueOf(player.getPing()))
                .replace("%tps%", String.valueOf(TickUtils.getTPS()));

        String alertMessage = MsgType.ALERT_MESSAGE.getMessage().replace("%player%", player.getName()).replace("%check%",
                check)
                .replace("%vl%", String.valueOf(vl))
                .replace("%maxVl%", String.valueOf(maxVl));

        String discordAlertMessage = MsgType.DISCORD_ALERT_MESSAGE.getMessage().replace("%player%", player.getName()).replace("%check%",
                check)
                .replace("%vl%", String.valueOf(vl))
                .replace("%maxVl%", String.valueOf(maxVl));

        ComponentBuilder message = new ComponentBuilder();

        message.append(alertMessage);
        // The click and hover events attach to the alert text just appended, so clicking the alert
        // runs the gui command for the flagged player.
        message.event(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/crashedac gui " + player.getName()));
        message.event(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new Content[]{new Text(alertHoverMessage)}));

        String punishment = flags[main.getNumber(player)].getString(checkName.getCheckName() + "." +checkType + ".punish_type");

        assert punishment != null;
        // The limit of 2 keeps the rest as one argument: "BAN 7d Cheating" splits into "BAN" and
        // "7d Cheating", which gives the console command "ban Name 7d Cheating".
        String[] punishmentStringArray = punishment.split(" ", 2);

        String punishMessage = MsgType.PUNISH_MESSAGE.getMessage().replace("%player%", player.getName())
                .replace("%punish_type%", punishmentStringArray[0]);

        String discordPunishMessage = MsgType.DISCORD_PUNISH_MESSAGE.getMessage().replace("%player%", player.getName())
                .replace("%punish_type%", punishmentStringArray[0]);

        // A type with no argument, such as a bare "KICK", has no index 1. It is read before the task
        // is scheduled, so it lands in the catch below and no punishment runs or is announced for it.
        try {
            // Punishment starts at maxVl itself: with maxVl 10, vl 10 punishes and vl 9 does not.
            if (vl >= maxVl) {

                isPunished = true;
                // Only NONE clears the mark. A type matching none of the branches below still
                // counts as punished, so the punish message is sent with no action taken.
                if (punishmentStringArray[0].equalsIgnoreCase("NONE")) isPunished = false;
                if (punishmentStringArray[0].equalsIgnoreCase("KICK")) {
                    String reason = punishmentStringArray[1];
                    // The kick, ban, kill and command actions go to the scheduler and run on the
                    // server's main thread on a later tick. FREEZE only sets a flag, and it takes
                    // effect at once.
                    Bukkit.getScheduler().runTask(main, () -> player.kickPlayer(reason));
                }
                if (punishmentStringArray[0].equalsIgnoreCase("BAN")) {
                    String ban = "ban " + player.getName() + " " + punishmentStringArray[1];
                    Bukkit.getScheduler().runTask(main, () ->
                            main.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), ban));
                }
                if (punishmentStringArray[0].equalsIgnoreCase("KILL"))
                    Bukkit.getScheduler().runTask(main, () -> player.setHealth(0));
                if (punishmentStringArray[0].equalsIgnoreCase("FREEZE")) PlayerFlags.setFreeze(player.getName(), true);
                if (punishmentStringArray[0].equalsIgnoreCase("COMMAND")) {
                    // COMMAND runs everything after the first word from the console, with %player%
                    // replaced by the flagged player's name.
                    String command = punishmentStringArray[1].replace("%player%", player.getName());
                    Bukkit.getScheduler().runTask(main, () -> main.getServer()
                            .dispatchCommand(Bukkit.getServer().getConsoleSender(), command));
                }

            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
            isPunished = false;
        }

        for (Player p : Bukkit.getOnlinePlayers()) {
            // Staff see the alert only if they have the NOTIFY permission and have not switched
            // alerts off. PlayerFlags treats a name with no setting as on.
            if (p.hasPermission(Permissions.NOTIFY.getPermission()) && PlayerFlags.getAlert(p.getName())) {

                p.spigot().sendMessage(message.create());
                if (isPunished) p.sendMessage(punishMessage);
            }
        }

        // The webhook gets the alert on every flag, whether or not any staff member received it in
        // game.
        DiscordWebhook.sendMessage(discordAlertMessage);
        if (isPunished) DiscordWebhook.sendMessage(discordPunishMessage);

    }
}
