package de.torviza.crashedac.listener.packetlistener;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.StructureModifier;

import de.torviza.crashedac.CrashedAC;
import de.torviza.crashedac.checks.combat.Aim;
import de.torviza.crashedac.checks.enums.CheckName;
import de.torviza.crashedac.checks.movement.Fly;
import de.torviza.crashedac.checks.movement.Speed;
import de.torviza.crashedac.checks.player.GroundSpoof;
import de.torviza.crashedac.checks.player.Timer;
import de.torviza.crashedac.utils.Except;
import de.torviza.crashedac.utils.Files;
import de.torviza.crashedac.utils.checkutils.JumpHigh;
import de.torviza.crashedac.utils.checkutils.LastClimb;
import de.torviza.crashedac.utils.checkutils.LastEntityRide;
import de.torviza.crashedac.utils.checkutils.LastSlimeBounce;
import de.torviza.crashedac.utils.checkutils.PotionEffectExpire;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Same flow as ClientPosition for packets that also carry rotation, with Aim added.
 */
public class ClientPositionLook {

    //Get needed classes
    private static final CrashedAC main = CrashedAC.getMain();
    private static final Files files = main.getFiles();
    private static final FileConfiguration[] flags = files.getFlags();

    private static final ProtocolManager protocolManager = main.getProtocolManager();
    //End of getting needed classes

    //Needed vars
    private static Map<Player, Boolean> inVehicle = Collections.synchronizedMap(new WeakHashMap<>(100000));
    //End

    public ClientPositionLook() {

        //We register our packet listener.
        protocolManager.addPacketListener(
                new PacketAdapter(main, ListenerPriority.HIGHEST, PacketType.Play.Client.POSITION_LOOK) {
                    @Override
                    public void onPacketReceiving(PacketEvent event) {
                        PacketContainer packet = event.getPacket(); //Get the packet received
                        Player p = event.getPlayer(); //Get the player
                        if (p == null) return; //Return on null

                        /*
                        | -> -> -> -> -> Packet Reader <- <- <- <- <- |
                        \/ \/ \/ \/ \/ \/ \/ \/ \/ \/ \/ \/ \/ \/ \/ \/
                         */

                        StructureModifier<Double> doubles = packet.getDoubles();
                        double x = doubles.read(0); //X
                        double y = doubles.read(1); //Y
                        double z = doubles.read(2); //Z
                        boolean ground = packet.getBooleans().read(0); //OnGround


                        // Potion effect
                        PotionEffectExpire.CheckSpeed(p);
                        PotionEffectExpire.CheckJumpBoost(p);

                        // Climb
                        LastClimb.checkClimb(p);

                        //Slime Bounce pt.1
                        LastSlimeBounce.checkSlime(p);

                        //Veichle riding check
                        if (p.getVehicle() != null) {
                            LastEntityRide.setLastEntityRide(p);
                            inVehicle.put(p, true);
                        } else {
                            if (inVehicle.get(p) != null && inVehicle.get(p)) {
                                LastEntityRide.setLastEntityRide(p);
                                inVehicle.put(p, false);
                            }
                        }

                        //Check ground status for players, also check if a client side player is on ground
                        if (ground || p.isOnGround()) {
                            JumpHigh.setPlayerGround(p, p.getLocation().getY());
                        }

                        /*
                        /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\ /\
                        | -> -> -> -> -> Packet Reader <- <- <- <- <- |
                         */

                        //Check if the player doesn't has the except mode
                        if (!Except.exceptCheck(p, CheckName.AIM)) {
                            //Aim Check
                            Aim.Check(p);
                        }
                        //Check if the player doesn't has the except mode
                        if (!Except.exceptCheck(p, CheckName.GROUNDSPOOF)) {
                            //FakeGround
                            GroundSpoof.Check(p, ground);
                        }
                        // Execute check for speed

                        //Check if the player doesn't has the except mode
                        if (!Except.exceptCheck(p, CheckName.SPEED)) {
                            //Speed
                            Speed.Check(p, x, y, z, ground);
                        }

                        //Check if the player doesn't has the except mode
                        if (!Except.exceptCheck(p, CheckName.FLY)) {
                            //Fly Check
                            Fly.Check(p, y, ground);

                        }
                        if (!Except.exceptCheck(p, CheckName.TIMER)) {
                            Timer.Check(p);
                        }
                    }
                });
        }
}
