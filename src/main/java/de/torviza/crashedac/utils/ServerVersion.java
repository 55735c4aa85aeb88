package de.torviza.crashedac.utils;

import org.bukkit.Bukkit;

/**
 * The running server's version, as far as the checks need it: before 1.17 or not.
 */
public enum ServerVersion {

    /**
     * Any server before 1.17; the last of them, 1.16.5, is v1_16_R3.
     */
    v1_16_R3,
    /**
     * 1.17 or later.
     */
    v1_17_R1;

    /**
     * Read from the Bukkit version, for example "1.20.4-R0.1-SNAPSHOT".
     */
    public static ServerVersion getVersion() {
        // "1.20.4-R0.1-SNAPSHOT" splits on '.' and '-' into 1, 20, 4, R0, 1, SNAPSHOT; index 1
        // gives 20. A version string without a dot or dash throws here.
        int minor = Integer.parseInt(Bukkit.getBukkitVersion().split("[.-]")[1]);
        return minor < 17 ? v1_16_R3 : v1_17_R1;
    }

    public boolean isLowerThan(ServerVersion version) {
        // Compares by declaration order, so constants must stay listed from oldest to newest.
        return ordinal() < version.ordinal();
    }
}
