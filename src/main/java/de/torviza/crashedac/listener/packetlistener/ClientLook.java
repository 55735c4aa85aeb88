package de.torviza.crashedac.listener.packetlistener;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.checks.combat.Aim;
import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.checks.player.Timer;
import de.torviza.crashedac.utils.Except;
import de.torviza.crashedac.utils.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Runs the Aim and Timer checks on LOOK packets, which carry a rotation only.
 */
public class ClientLook {

    //Get needed classes
    private static final CrashedAC main = CrashedAC.getMain();
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();

    private static final ProtocolManager protocolManager = main.getProtocolManager();
    //End of getting needed classes

    public ClientLook() {

        //We register our packet listener.
        protocolManager.addPacketListener(
                new PacketAdapter(main, ListenerPriority.HIGHEST, PacketType.Play.Client.LOOK) {
                    @Override
                    public void onPacketReceiving(PacketEvent event) {
                        Player p = event.getPlayer(); //Get the player
                        if (p == null) return; //Return on null

                        //Check if the player doesn't has the except mode
                        if (!Except.exceptCheck(p, CheckName.AIM)) {
                            //Aim Check
                            Aim.Check(p);
                        }
                        if (!Except.exceptCheck(p, CheckName.TIMER)) {
                            Timer.Check(p);
                        }
                    }
                });
        }
}
