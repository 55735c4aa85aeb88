/*
 * On each join, fetches the lines of the text at the configured notifications URL if none are
 * cached yet. It sends them to the joining player between two header lines.
 */
package de.torviza.crashedac.listener;

import de.torviza.crashedac.CrashedAC;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Sends the lines of the text at "Join.notifications_url" to joining players.
 */
public class JoinListener implements Listener{

    ArrayList<String> Messages = new ArrayList<>();

    @EventHandler
    public void onJoinEvent(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // The list fills only while it is empty, so a failed or empty fetch is retried on the next
        // join, while fetched lines stay for this listener's lifetime.
        if (Messages.isEmpty()) {
            try {
                // MalformedURLException is an IOException, so a bad URL is caught here too.
                URL url = new URL(CrashedAC.getMain().getConfig().getString("Join.notifications_url"));
                Scanner s = new Scanner(url.openStream(), "UTF-8");
                while (s.hasNextLine()) {
                    Messages.add(s.nextLine());
                }
                s.close();
            }
            catch (IOException ignored) {
    
            }
        }

        // A single line reading none, in any case, turns the notice off; isEmpty is tested first,
        // so get(0) only runs on a one-element list.
        if (Messages.isEmpty() || (Messages.size() <= 1 && Messages.get(0).equalsIgnoreCase("none"))) {
            return;
        }

        p.sendMessage("§7[---------------§bDeveloper Notifications§7---------------]");
        for (int i = 0;i <= Messages.size() - 1;i++) {
            try {
                p.sendMessage(Messages.get(i));
            }
            catch (ArrayIndexOutOfBoundsException ignored) {

            }
        }
        p.sendMessage("§7[---------------§bDeveloper Notifications§7---------------]");
    }
}
