/*
 * Drives each movement and combat check through console lines against one shared server, pairing a
 * cheating path with a legitimate one per check. The config adds a quiet flag file that turns off
 * only Speed(B) and points the join notes at a local file, so one test can also check what joining
 * players see. Staff holds crashedac.notify, and alerted reads its alerts from each run's output.
 */
package de.torviza.crashedac;

import static de.torviza.crashedac.Harness.alerted;
import static de.torviza.crashedac.Harness.run;
import static de.torviza.crashedac.Harness.walk;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each check flags on a cheating path and stays quiet on a legitimate one, driven by console lines.
 */
class ChecksTest {
    @TempDir
    static Path folder;

    @BeforeAll
    static void start() throws Exception {
        Path notes = folder.resolve("notes.txt");
        Files.writeString(notes, "Welcome\nSecond line\n");
        Harness.folder = folder;
        // The list entries become default then quiet, so quiet is index 1.
        Harness.write("config.yml", Harness.config("  - default\n", "  - default\n  - quiet\n",
                "https://pastebin.com/raw/ZpG1FJtr", notes.toUri().toString()));
        Harness.write("flags/quiet.yml", "Speed:\n  B:\n    enabled: false\n");
        Harness.start(folder);
        run("join Staff crashedac.notify");
    }

    /**
     * Makes one move per height, on ground only at 64, the floor height; climb("X", 64, 65)
     * reports a grounded move followed by an airborne one.
     */
    static String[] climb(String name, double... heights) {
        String[] lines = new String[heights.length];
        for (int i = 0; i < heights.length; i++) lines[i] = "pos " + name + " 0.5 " + heights[i] + " 0.5 " + (heights[i] == 64);
        return lines;
    }

    static String[] repeat(String line, int times) {
        return Collections.nCopies(times, line).toArray(new String[0]);
    }

    @Test
    void aimFlagsRotationOnOneAxisOnly() {
        String[] cheat = new String[7];
        String[] legit = new String[7];
        for (int i = 0; i < 7; i++) {
            // On the cheat path yaw rises 10 degrees per move while pitch stays 0; the legit path
            // also raises pitch 3 degrees per move.
            cheat[i] = "look AimCheat " + (i + 1) * 10 + " 0 true";
            legit[i] = "look AimLegit " + (i + 1) * 10 + " " + (i + 1) * 3 + " true";
        }
        run("join AimCheat", "join AimLegit");
        assertTrue(alerted(run(cheat), "AimCheat", "Aim(A)"));
        assertFalse(alerted(run(legit), "AimLegit", "Aim(A)"));
    }

    @Test
    void flyAFlagsRisingHigherThanAJump() {
        run("join FlyUp", "join Jumper");
        assertTrue(alerted(run(climb("FlyUp", 64, 65, 66, 67)), "FlyUp", "Fly(A)"));
        // A normal jump peaks at 65.25, about 1.25 blocks up, while FlyUp gains a full block on
        // every move.
        assertFalse(alerted(run(climb("Jumper", 64, 64.42, 64.75, 65, 65.17, 65.25, 65.2)), "Jumper", "Fly(A)"));
    }

    @Test
    void flyAGivesJumpBoostASecondOfGrace() {
        String boosted = run("join Boosted", "set Boosted jump 2");
        boosted += run(climb("Boosted", 64, 65, 66, 67, 68, 69, 70));
        boosted += run("set Boosted jump 0", "pos Boosted 0.5 64 0.5 true");
        boosted += run(climb("Boosted", 64, 65, 66, 67));
        assertFalse(alerted(boosted, "Boosted", "Fly(A)"), boosted);

        // 25 ticks outlast the second of grace, so the same climb flags once the boost has worn
        // off.
        run("wait 25");
        assertTrue(alerted(run(climb("Boosted", 64, 65, 66, 67)), "Boosted", "Fly(A)"));
    }

    @Test
    void flyBFlagsHoveringInTheAir() {
        run("join Hover", "join Faller");
        // Three moves at 66 without ground count as hovering; Faller keeps dropping instead.
        assertTrue(alerted(run(climb("Hover", 64, 65, 66, 66, 66, 66)), "Hover", "Fly(B)"));
        assertFalse(alerted(run(climb("Faller", 64, 65, 66, 65.9, 65.7, 65.4, 65, 64)), "Faller", "Fly(B)"));
    }

    @Test
    void speedAFlagsRunningOnGroundButNotOnIce() {
        run("join Runner", "join Skater", "block 2 63 0 ICE");
        // Six steps of 0.8 on ground, from 0.5 down to -4.3.
        assertTrue(alerted(run(walk("Runner", 0.5, -0.8, 6)), "Runner", "Speed(A)"));

        // The ice block at x 2 lies under both 2.1 and 2.9, so these 0.8-block moves are made on
        // ice.
        String skating = run("pos Skater 1.3 64 0.5 true", "pos Skater 2.1 64 0.5 true");
        for (int i = 0; i < 3; i++) skating += run("pos Skater 2.9 64 0.5 true", "pos Skater 2.1 64 0.5 true");
        assertFalse(alerted(skating, "Skater", "Speed(A)"), skating);
    }

    @Test
    void speedBFlagsMovingTooFarAtOnce() {
        run("join Teleporter", "join Walker");
        // A single move of three blocks, from 0.5 to 3.5.
        assertTrue(alerted(run("pos Teleporter 3.5 64 0.5 true"), "Teleporter", "Speed(B)"));
        assertFalse(alerted(run(walk("Walker", 0.5, 0.2, 5)), "Walker", "Speed(B)"));
    }

    @Test
    void groundSpoofFlagsClaimingGroundInTheAir() {
        run("join Spoofer", "join Stander");
        run(climb("Spoofer", 64, 65, 66));
        // Spoofer is at 66 after the climb but claims ground five times.
        assertTrue(alerted(run(repeat("pos Spoofer 0.5 66 0.5 true", 5)), "Spoofer", "Groundspoof(A)"));
        assertFalse(alerted(run(repeat("pos Stander 0.5 64 0.5 true", 5)), "Stander", "Groundspoof(A)"));
    }

    @Test
    void killauraAFlagsHittingAlmostEverySwing() {
        run("join Aura", "join Fighter", "join Dummy");
        run("attack Aura Dummy");
        // Aura lands 25 hits after 26 swings and Fighter 10 after 30; each player's first attack
        // comes before the swings.
        run(repeat("swing Aura", 26));
        assertTrue(alerted(run(repeat("attack Aura Dummy", 25)), "Aura", "Killaura(A)"));

        run("attack Fighter Dummy");
        run(repeat("swing Fighter", 30));
        assertFalse(alerted(run(repeat("attack Fighter Dummy", 10)), "Fighter", "Killaura(A)"));
    }

    @Test
    void killauraBFlagsSprintingOnAfterHits() {
        run("join Sprinter", "join Stroller", "join Victim", "set Sprinter sprinting true");
        assertTrue(alerted(run("attack Sprinter Victim", "attack Sprinter Victim", "attack Sprinter Victim", "wait 1"),
                "Sprinter", "Killaura(B)"));
        assertFalse(alerted(run("attack Stroller Victim", "attack Stroller Victim", "attack Stroller Victim", "wait 1"),
                "Stroller", "Killaura(B)"));
    }

    @Test
    void aPlayersOwnFlagFileOrBypassSparesThem() {
        run("join Chosen crashedac.config.1", "join Bypasser crashedac.bypass.speed");
        // crashedac.config.1 selects quiet.yml, which turns Speed(B) off, and the bypass
        // permission spares the second player.
        assertFalse(alerted(run("pos Chosen 3.5 64 0.5 true"), "Chosen", "Speed(B)"));
        assertFalse(alerted(run("pos Bypasser 3.5 64 0.5 true"), "Bypasser", "Speed(B)"));
    }

    @Test
    void joiningPlayersGetTheNotifications() {
        String out = run("join Newcomer");
        // These lines come from notes.txt, written in start().
        assertTrue(out.contains("[to Newcomer] Welcome\n[to Newcomer] Second line\n"), out);
        assertTrue(out.contains("[to Newcomer] §7[---------------§bDeveloper Notifications§7---------------]"), out);
    }
}
