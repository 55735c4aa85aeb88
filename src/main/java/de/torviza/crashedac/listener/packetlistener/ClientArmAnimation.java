/*
 * Forwards each client arm-swing packet from a known player to the Killaura check unless the
 * player is exempt from it; the listener is registered in the constructor, so it runs only after
 * an instance exists.
 */
package de.torviza.crashedac.listener.packetlistener;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.checks.combat.Killaura;
import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.utils.Except;
import de.torviza.crashedac.utils.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ClientArmAnimation {
    
    /**
     * Set when the class loads, so the main plugin and its protocol manager must already exist
     * before this class is first used.
     */
    private static final CrashedAC main = CrashedAC.getMain();
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();
    
    private static final ProtocolManager protocolManager = main.getProtocolManager();
    
    public ClientArmAnimation() {
        protocolManager.addPacketListener(new PacketAdapter(main, ListenerPriority.HIGHEST, PacketType.Play.Client.ARM_ANIMATION) {
            
            @Override
            public void onPacketReceiving(PacketEvent event) {
                
        	final Player player = event.getPlayer();
        	if (player == null) return;
        	
        	if (!Except.exceptCheck(player, CheckName.KILLAURA)) {
        	    
        	    // False marks a plain swing, while the attack listener passes true for the same
        	    // check.
        	    Killaura.Check(player, false);
        	    
        	}

            }
        });
    }
}
