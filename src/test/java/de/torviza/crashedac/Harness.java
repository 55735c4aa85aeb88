package de.torviza.crashedac;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.server.StandInServer;

/**
 * Runs the plugin in the stand-in server, fed console lines as a user types them. Each test class
 * runs in its own JVM, so each has one server.
 */
final class Harness {
    /**
     * Never cleared: run slices it from a mark, so each call returns only the output it caused.
     */
    static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    static Path folder;
    private static StandInServer server;

    static Path dataFolder() {
        return folder.resolve("plugins/CrashedAC");
    }

    /**
     * The bundled config.yml with each pair of texts replaced.
     */
    static String config(String... replacements) throws IOException {
        return bundled("/config.yml", replacements);
    }

    /**
     * A bundled resource, such as "/flags/default.yml", with each pair of texts replaced.
     */
    static String bundled(String resource, String... replacements) throws IOException {
        // A missing resource gives null here and a NullPointerException.
        String text = new String(Harness.class.getResourceAsStream(resource).readAllBytes(), StandardCharsets.UTF_8);
        // Pairs apply in order, each replacing every occurrence; a text not found is left as it
        // is, and an odd count throws at i + 1.
        for (int i = 0; i < replacements.length; i += 2) text = text.replace(replacements[i], replacements[i + 1]);
        return text;
    }

    static void write(String path, String text) throws IOException {
        Path file = dataFolder().resolve(path);
        // Creates flags/ and the data folder when absent; an existing file is overwritten.
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    static void start(Path dir) throws Exception {
        folder = dir;
        server = new StandInServer(dir.toFile(), new PrintStream(output, true, StandardCharsets.UTF_8));
        server.start();
    }

    /**
     * Runs the lines and one more tick, and answers what was printed meanwhile.
     */
    static String run(String... lines) {
        // Taken before any line runs, so the answer starts with this call's output.
        int mark = output.size();
        for (String line : lines) server.command(line);
        // One more tick lets work scheduled by the lines run; sync comes before the output is
        // read.
        server.command("wait 1");
        server.sync();
        byte[] all = output.toByteArray();
        return new String(all, mark, all.length - mark, StandardCharsets.UTF_8);
    }

    /**
     * The lines to move a player along x on the ground, from x0 by step, n times.
     */
    static String[] walk(String name, double x0, double step, int n) {
        String[] lines = new String[n];
        // The first position is one step from x0: walk("G", 0.5, -0.8, 6) gives x -0.3, -1.1,
        // -1.9, -2.7, -3.5, -4.3.
        for (int i = 0; i < n; i++) lines[i] = "pos " + name + " " + (x0 + step * (i + 1)) + " 64 0.5 true";
        return lines;
    }

    /**
     * Whether staff got an alert that the player failed the check, as "Speed(A)".
     */
    static boolean alerted(String output, String staff, String player, String check) {
        // Depends on the exact colour codes around "failed" in the alert line.
        return output.lines().anyMatch(line -> line.startsWith("[to " + staff + "]") && line.contains(player + " §7failed §c" + check));
    }

    static boolean alerted(String output, String player, String check) {
        return alerted(output, "Staff", player, check);
    }
}
