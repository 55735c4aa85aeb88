/*
 * Covers Reach, damage grace for Speed and window clicks on a server running the bundled default
 * files, since start() writes no config.
 */
package de.torviza.crashedac;

import static de.torviza.crashedac.Harness.alerted;
import static de.torviza.crashedac.Harness.run;
import static de.torviza.crashedac.Harness.walk;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DamageTest {
    @TempDir
    static Path folder;

    @BeforeAll
    static void start() throws Exception {
        Harness.start(folder);
        run("join Staff crashedac.notify");
    }

    @Test
    void reachFlagsHitsFromTooFarOnly() {
        // B at x 5 is measured as a 4.2-block hit, while D is moved to 2.5 first for a close hit.
        String far = run("join A", "join B", "pos B 5 64 0.5 true", "attack A B");
        assertTrue(alerted(far, "A", "Reach(A)"), far);
        assertTrue(far.contains("Reach: 4.2"), far);

        String near = run("join C", "join D", "pos D 1.5 64 0.5 true", "pos D 2.5 64 0.5 true", "attack C D");
        assertFalse(alerted(near, "C", "Reach(A)"), near);
    }

    @Test
    void reachSkipsHitsOnOtherEntities() {
        run("join E");
        Player attacker = Bukkit.getOnlinePlayers().stream().filter(p -> p.getName().equals("E")).findFirst().orElseThrow();
        // A bare Entity proxy: getLocation answers x 9.5 and every other method returns null, so
        // it is not a Player.
        Entity zombie = (Entity) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Entity.class},
                (proxy, method, args) -> method.getName().equals("getLocation") ? new Location(null, 9.5, 64, 0.5) : null);
        // Fired on the main thread through the scheduler; the following run lets that task execute
        // before the output is read.
        Bukkit.getScheduler().runTask(CrashedAC.getMain(), () -> Bukkit.getPluginManager().callEvent(
                new EntityDamageByEntityEvent(attacker, zombie, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1)));

        String out = run("wait 1");
        assertFalse(alerted(out, "E", "Reach(A)"), out);
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void speedGivesGraceForHalfASecondAfterDamage() {
        // damage G starts the grace period that keeps six fast ground steps from flagging.
        run("join G", "damage G");
        String inGrace = run(walk("G", 0.5, -0.8, 6));
        assertFalse(alerted(inGrace, "G", "Speed(A)"), inGrace);

        // 12 ticks outlast half a second, which is 10 ticks.
        run("wait 12");
        // Starts at -4.3, where the first walk ended (0.5 - 6 × 0.8), so the path has no gap.
        String after = run(walk("G", -4.3, -0.8, 6));
        assertTrue(alerted(after, "G", "Speed(A)"), after);
    }

    @Test
    void windowClicksAreRead() {
        String out = run("join W", "click W 3");
        assertFalse(out.contains("Exception"), out);
    }
}
