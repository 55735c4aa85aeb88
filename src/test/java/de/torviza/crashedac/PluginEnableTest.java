/*
 * Starts the plugin with no files of its own and checks three things: enabling writes config.yml
 * and flags/default.yml, a bare crashedac lists the subcommands, and stop disables it.
 */
package de.torviza.crashedac;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginEnableTest {
    @TempDir
    static Path folder;

    @BeforeAll
    static void start() throws Exception {
        Harness.start(folder);
    }

    @Test
    void enablesWithItsFilesAndCommandThenStops() throws Exception {
        String out = Harness.run("crashedac");

        assertTrue(Files.readString(Harness.dataFolder().resolve("config.yml")).contains("Messages:"));
        assertTrue(Files.readString(Harness.dataFolder().resolve("flags/default.yml")).contains("maxReach: 3.1"));
        assertTrue(out.contains("/crashedac freeze <player> - Freeze a player"), out);
        // stop runs last, since it ends the server for this class.
        String stopped = Harness.run("stop");
        assertTrue(stopped.contains("[CrashedAC] Crashed Anticheat crashed successfully"), stopped);
        // Scans everything printed since the server started, not just the last run.
        assertFalse(Harness.output.toString().contains("Exception"), Harness.output.toString());
    }
}
