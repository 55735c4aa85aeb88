/*
 * Checks the path from a Reach violation to staff chat, the Discord webhook and each punishment.
 * Every test shares one server started in start(), which writes a flag file per punish type, lists
 * them all in config.yml and points the webhook at a local DiscordReceiver. The receiver prints
 * its posts into the same output as the server. A player picks a flag file through the
 * crashedac.config permission, either by file name or by its zero-based place in the list.
 */
package de.torviza.crashedac;

import static de.torviza.crashedac.Harness.alerted;
import static de.torviza.crashedac.Harness.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.discord.DiscordReceiver;

/**
 * Reach flags each hit from 4.2 blocks away; flag files named after a punish type punish at the
 * first violation; "bare" holds a KICK without its text.
 */
class AlertsTest {
    /**
     * Pairs of flag-file name and punish_type value: even indexes name the file and odd ones hold
     * its type.
     */
    private static final String[] PUNISHMENTS = {"kick", "KICK Cheating", "ban", "BAN Cheating again", "kill", "KILL",
            "freeze", "FREEZE", "command", "COMMAND say %player% cheated", "none", "NONE", "bare", "KICK"};

    @TempDir
    static Path folder;
    static DiscordReceiver discord;
    /**
     * Grows into the YAML list of flag files: default first, then each name in PUNISHMENTS order,
     * so none sits at index 6.
     */
    static final StringBuilder files = new StringBuilder("  - default\n");

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the receiver take a free port, which is read back through getPort.
        discord = new DiscordReceiver(0, new PrintStream(Harness.output, true, StandardCharsets.UTF_8));
        Harness.folder = folder;
        for (int i = 0; i < PUNISHMENTS.length; i += 2) {
            files.append("  - ").append(PUNISHMENTS[i]).append('\n');
            Harness.write("flags/" + PUNISHMENTS[i] + ".yml", "Reach:\n  A:\n    enabled: true\n    description: Far\n"
                    + "    maxVl: 1\n    punish_type: " + PUNISHMENTS[i + 1] + "\n    maxReach: 3.1\n");
        }
        // Written before Harness.start so the plugin reads the webhook when it enables.
        setWebhook("http://127.0.0.1:" + discord.getPort() + "/");
        Harness.start(folder);
        run("join Staff crashedac.notify", "join Target", "pos Target 5 64 0.5 true", "wait 1");
    }

    @AfterAll
    static void stop() {
        discord.close();
    }

    /**
     * Swaps the empty webhook_url for url and the default flag list for every file, and aims the
     * join notes at none.txt, which is never written.
     */
    static void setWebhook(String url) throws Exception {
        Harness.write("config.yml", Harness.config("webhook_url: \"\"", "webhook_url: \"" + url + "\"", "  - default\n", files.toString(),
                "https://pastebin.com/raw/ZpG1FJtr", folder.resolve("none.txt").toUri().toString()));
    }

    @Test
    void alertReachesStaffAndDiscordWithThePunishment() {
        String alert = run("join Hitter", "set Hitter ping 42", "attack Hitter Target");
        assertTrue(alerted(alert, "Hitter", "Reach(A)"), alert);
        assertTrue(alert.contains("(hover: §7Description: §fHits from too far away\n§7Information: §fReach: 4.2"), alert);
        assertTrue(alert.contains("§7Ping: §f42\n§7TPS: §f20.0)"), alert);
        assertTrue(alert.contains("[discord] {\"content\": \"[CrashedAC] Hitter failed Reach(A) (1/10)\"}"), alert);

        // Kicked uses kick.yml, whose maxVl of 1 punishes the first 4.2-block hit.
        String punished = run("join Kicked crashedac.config.kick", "attack Kicked Target");
        assertTrue(punished.contains("[kick Kicked] Cheating"), punished);
        assertTrue(punished.contains("[to Staff] §7[§cCrashedAC§7] §cKicked §7was punished: §cKICK"), punished);
        assertTrue(punished.contains("[discord] {\"content\": \"[CrashedAC] Kicked was punished: KICK\"}"), punished);
    }

    @Test
    void eachPunishTypeRunsAtMaxVl() {
        // PNone picks its file by index: default is 0, so 6 is none.yml. PFreeze moves after its
        // punishment and is put back at its spawn.
        String out = run("join PBan crashedac.config.ban", "attack PBan Target",
                "join PKill crashedac.config.kill", "attack PKill Target",
                "join PFreeze crashedac.config.freeze", "attack PFreeze Target", "wait 1", "pos PFreeze 1 64 0.5 true",
                "join PCommand crashedac.config.command", "attack PCommand Target",
                "join PNone crashedac.config.6", "attack PNone Target", "join PBare crashedac.config.bare", "attack PBare Target");

        assertTrue(out.contains("[server command by CONSOLE] ban PBan Cheating again"), out);
        assertTrue(out.contains("[death] PKill died"), out);
        assertTrue(out.contains("PFreeze was moved back to 0.5 64.0 0.5"), out);
        assertTrue(out.contains("[server command by CONSOLE] say PCommand cheated"), out);
        assertTrue(alerted(out, "PNone", "Reach(A)"), out);
        assertFalse(out.contains("PNone §7was punished"), out);
        assertTrue(alerted(out, "PBare", "Reach(A)"), out);
        assertFalse(out.contains("PBare §7was punished") || out.contains("PBare was punished") || out.contains("Exception"), out);
    }

    @Test
    void emptyWebhookPostsNothing() throws Exception {
        try {
            // The server is shared by the whole class, so the finally block restores the webhook
            // and reloads it for the other tests.
            setWebhook("");
            String out = run("crashedac reload", "join Quiet", "attack Quiet Target");
            assertTrue(alerted(out, "Quiet", "Reach(A)"), out);
            assertFalse(out.contains("[discord]"), out);
        } finally {
            setWebhook("http://127.0.0.1:" + discord.getPort() + "/");
            run("crashedac reload");
        }
    }
}
