/*
 * Runs each /crashedac subcommand through console and as-player lines on one shared server,
 * checking both the replies and their effects. Staff holds crashedac.notify so alerted sees its
 * alerts, and the join notes point at a file that start() never creates.
 */
package de.torviza.crashedac;

import static de.torviza.crashedac.Harness.alerted;
import static de.torviza.crashedac.Harness.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir
    static Path folder;

    @BeforeAll
    static void start() throws Exception {
        Harness.folder = folder;
        Harness.write("config.yml", Harness.config("https://pastebin.com/raw/ZpG1FJtr", folder.resolve("none.txt").toUri().toString()));
        Harness.start(folder);
        run("join Staff crashedac.notify");
    }

    @Test
    void exceptTogglesWhetherTheSenderIsFlagged() {
        run("join Ex crashedac.command.except");

        // The 3-block jump from spawn would fail Speed(B), so the absence of an alert shows the
        // exemption holds.
        String on = run("as Ex crashedac except", "pos Ex 3.5 64 0.5 true");
        assertTrue(on.contains("[to Ex] §7[§cCrashedAC§7] §aYou can't be flagged anymore."), on);
        assertFalse(alerted(on, "Ex", "Speed(B)"), on);

        // The second call toggles back; the jump to 6.5 is again three blocks and now alerts.
        String off = run("as Ex crashedac except", "pos Ex 6.5 64 0.5 true");
        assertTrue(off.contains("[to Ex] §7[§cCrashedAC§7] §cYou can be flagged again."), off);
        assertTrue(alerted(off, "Ex", "Speed(B)"), off);
    }

    @Test
    void freezeHoldsTheTargetUntilToggledOff() {
        run("join Admin crashedac.command.freeze", "join Fr");

        // Fr moves half a block after the freeze and is put back at its spawn.
        String frozen = run("as Admin crashedac freeze Fr", "pos Fr 1 64 0.5 true");
        assertTrue(frozen.contains("[to Admin] §7[§cCrashedAC§7] §cFr §7is frozen."), frozen);
        assertTrue(frozen.contains("Fr was moved back to 0.5 64.0 0.5"), frozen);

        String free = run("as Admin crashedac freeze Fr", "pos Fr 1 64 0.5 true");
        assertTrue(free.contains("[to Admin] §7[§cCrashedAC§7] §aFr §7is no longer frozen."), free);
        assertFalse(free.contains("moved back"), free);
    }

    @Test
    void alertsOffStopsAStaffPlayersAlerts() {
        // Mod gets alerts through crashedac.notify and may toggle them; Staff keeps getting alerts
        // throughout.
        run("join Mod crashedac.notify crashedac.command.alerts", "join Al");

        String off = run("as Mod crashedac alerts", "pos Al 3.5 64 0.5 true");
        assertTrue(off.contains("[to Mod] §7[§cCrashedAC§7] §cYou get no alerts anymore."), off);
        // The four-argument alerted names Mod as the receiver; the alert still reaches Staff, as
        // the next line checks.
        assertFalse(alerted(off, "Mod", "Al", "Speed(B)"), off);
        assertTrue(alerted(off, "Al", "Speed(B)"), off);

        String on = run("as Mod crashedac alerts", "pos Al 6.5 64 0.5 true");
        assertTrue(on.contains("[to Mod] §7[§cCrashedAC§7] §aYou get alerts again."), on);
        assertTrue(alerted(on, "Mod", "Al", "Speed(B)"), on);
    }

    @Test
    void guiShowsTheTargetsLatestViolations() {
        run("join Gu");

        // Two moves of two blocks each give Speed(B) a count of 2 before the menu opens; without a
        // target name no menu opens.
        String gui = run("pos Gu 2.5 64 0.5 true", "pos Gu 4.5 64 0.5 true", "as Staff crashedac gui Gu");
        assertTrue(gui.contains("[gui Staff] §7[§cCrashedAC§7] Gu\n[gui Staff] slot 0: §cSpeed(B) (lore: §7Violations: §c2)\n"), gui);
        assertFalse(run("as Staff crashedac gui").contains("[gui "));
    }

    @Test
    void reloadRereadsTheChangedConfig() throws Exception {
        Path notes = folder.resolve("notes.txt");
        Files.writeString(notes, "Reloaded notes\n");
        // Both files are rewritten before reload, so the reply, the join notes and the Speed(B)
        // description all come from the new text.
        Harness.write("config.yml", Harness.config("https://pastebin.com/raw/ZpG1FJtr", notes.toUri().toString()));
        Harness.write("flags/default.yml", Harness.bundled("/flags/default.yml", "Moves too far at once", "Reloaded description"));

        String reloaded = run("crashedac reload", "join Re", "pos Re 3.5 64 0.5 true");
        assertTrue(reloaded.contains("§7[§cCrashedAC§7] The config was reloaded"), reloaded);
        assertTrue(reloaded.contains("[to Re] Reloaded notes"), reloaded);
        assertTrue(reloaded.contains("§7Description: §fReloaded description"), reloaded);
    }

    @Test
    void refusesWhatTheSenderMayNotRun() {
        run("join Pl");

        // These cover, in order, a missing permission, console refused for a player-only command,
        // too many arguments, and an unknown name, which gets the full help list.
        assertTrue(run("as Pl crashedac freeze Staff").contains("[to Pl] §cYou don't have permission to do that."));
        assertTrue(run("crashedac except").contains("§7[§cCrashedAC§7] §cOnly players can use this command."));
        assertTrue(run("crashedac freeze Pl Staff").contains("/crashedac freeze <player>\n"));
        String unknown = run("as Pl crashedac fly");
        assertTrue(unknown.contains("[to Pl] /crashedac reload - Reloads the config"), unknown);
    }
}
