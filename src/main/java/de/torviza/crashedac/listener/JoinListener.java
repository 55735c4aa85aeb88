package de.torviza.crashedac.listener;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Sends lines from a remote text to joining players.
 */
public class JoinListener implements Listener{

    /**
     * Shared across joins. It is fetched only while empty, so after a successful fetch the lines
     * never refresh.
     */
    ArrayList<String> Messages = new ArrayList<>();

    public void onJoinEvent(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // A failed fetch leaves the list empty, and the next join fetches again.
        if (Messages.isEmpty()) {
            try {
                URL url = new URL("https://pastebin.com/raw/ZpG1FJtr");
                Scanner s = new Scanner(url.openStream(), "UTF-8");
                while (s.hasNextLine()) {
                    Messages.add(s.nextLine());
                }
                s.close();
            }
            catch (IOException ignored) {
    
            }
        }

        // A single line of "none" in any case suppresses the notice.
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
