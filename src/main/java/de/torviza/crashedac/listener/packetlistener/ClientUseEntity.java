/*
 * Watches entity-use packets from clients and, for attacks only, records the hit through LastHit
 * and then runs the Killaura check unless the player is exempt from it. Other use actions pass
 * through with neither step, and the listener is active only once the constructor has registered
 * it.
 */
package de.torviza.crashedac.listener.packetlistener;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.checks.combat.Killaura;
import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.utils.Except;
import de.torviza.crashedac.utils.Files;
import de.torviza.crashedac.utils.checkutils.LastHit;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ClientUseEntity {
    
    /**
     * Read when the class loads, so the plugin main instance must be ready before this class is
     * first used.
     */
    private static final CrashedAC main = CrashedAC.getMain();
    
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();
    
    private static final ProtocolManager protocolManager = main.getProtocolManager();
    
    public ClientUseEntity() {
        protocolManager.addPacketListener(new PacketAdapter(main, ListenerPriority.HIGHEST, PacketType.Play.Client.USE_ENTITY) {
    	    
            @Override
    	    public void onPacketReceiving(PacketEvent event) {
    		
                PacketContainer packet = event.getPacket();
        	final Player player = event.getPlayer();
        	if (player == null) return;

        	EnumWrappers.EntityUseAction action = packet.getEntityUseActions().read(0);
        	if (action == EnumWrappers.EntityUseAction.ATTACK) {
        	    
        	    // The hit is recorded before the exemption test, so exempt players still update
        	    // LastHit.
        	    LastHit.setLastHit(player);
        	    
		    if (!Except.exceptCheck(player, CheckName.KILLAURA)) {
			
			// True marks a real attack, unlike the swing listener's false.
			Killaura.Check(player, true);
			
		    }
        	    
        	}
        	
    	    }
    	    
        });
    }
}
