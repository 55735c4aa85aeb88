package de.torviza.crashedac;

import static de.torviza.crashedac.Harness.alerted;
import static de.torviza.crashedac.Harness.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimerTest {
    @TempDir
    static Path folder;

    @BeforeAll
    static void start() throws Exception {
        Harness.start(folder);
    }

    /**
     * Over six seconds Fast sends 40 moves a second and Slow, whose move comes first in its ticks,
     * 15. Six seconds let Fast's smoothed average pass 20 even when its first, partial second holds
     * a single move.
     */
    @Test
    void onlyThePlayerSendingTooManyMovesIsFlagged() {
        List<String> lines = new ArrayList<>(List.of("join Staff crashedac.notify", "join Fast", "join Slow"));
        // 120 ticks are six seconds at 20 ticks a second.
        for (int tick = 0; tick < 120; tick++) {
            // Slow moves in 3 of every 4 ticks, 15 a second; Fast moves twice a tick, 40 a second.
            if (tick % 4 != 0) lines.add("pos Slow 0.5 64 0.5 true");
            lines.addAll(List.of("pos Fast 0.5 64 0.5 true", "pos Fast 0.5 64 0.5 true", "wait 1"));
        }
        String out = run(lines.toArray(new String[0]));
        assertTrue(alerted(out, "Fast", "Timer(A)"), out);
        assertFalse(alerted(out, "Slow", "Timer(A)"), out);
    }
}
