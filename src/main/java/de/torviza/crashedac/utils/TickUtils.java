package de.torviza.crashedac.utils;

import de.torviza.crashedac.CrashedAC;

import org.bukkit.scheduler.BukkitRunnable;

public class TickUtils {

    private final CrashedAC plugin;
    private static int ticks;
    private static double tps = 20;
    private static long tickTime;
    private static long lastLag = 0L;
    private int tpsTicks;
    private long lastTime = System.currentTimeMillis();
    private long currentSec;

    public TickUtils(CrashedAC plugin) {

        this.plugin = plugin;

        // Runs off the main thread every tick after a 50-tick delay. The static fields are written
        // without synchronization.
        new BukkitRunnable() {

            @Override
            public void run() {
                ticks++;

                long currentTime = System.currentTimeMillis();

                // ticks never resets, so this block runs on every tick from the hundredth on.
                if (ticks >= 100) {

                    tickTime = currentTime - lastTime;

                    lastTime = currentTime;

                    long sec = currentTime / 1000;

                    if (currentSec == sec) {

                        tpsTicks ++;

                    } else {

                        currentSec = sec;

                        // Averages the old estimate with the count of ticks seen in the last
                        // second, capped at 20. For example, tps 20 and 16 ticks gives 18. The
                        // first pass, at tick 100, has no count yet and starts a partial second,
                        // so only seconds counted from a later start are averaged.
                        if (ticks - tpsTicks > 100)
                            tps = Math.min(MathUtils.decimalRound((tps + tpsTicks) / 2, 2), 20);

                        tpsTicks = 1;

                    }

                    // A gap over 1050 ms between runs, or tps at 14.5 or below, marks the current
                    // time as the last lag.
                    if (tickTime >= 1050 || tps <= 14.5) {

                        lastLag = currentTime;

                    }

                }

            }


        }.runTaskTimerAsynchronously(plugin, 50, 0);

    }

    public static double getTPS() {

        return tps;

    }

    public static int getCurrentTick() {

        return ticks;

    }

    public static long getTickTime() {

        return tickTime;

    }

    /**
     * Milliseconds since the last lag, or since the epoch if lag was never seen.
     */
    public static long getLastLagExpired() {

        return System.currentTimeMillis() - lastLag;

    }

}
