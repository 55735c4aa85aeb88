/*
 * Holds three per-player switches keyed by player name: alerts shown, checks skipped and frozen.
 * Each getter falls back to a default when no value was set, true for alerts and false for the
 * other two, so only departures from the default need storing. The maps are synchronized, and
 * their entries stay until overwritten.
 */
package de.torviza.crashedac.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PlayerFlags {

    private final static Map<String, Boolean> alert = Collections.synchronizedMap(new HashMap<>(100000));
    private static final Map<String, Boolean> except = Collections.synchronizedMap(new HashMap<>(100000));
    private static final Map<String, Boolean> freeze = Collections.synchronizedMap(new HashMap<>(100000));

    public static Boolean getAlert(String playerName) {
        // A null stored through setAlert(name, null) also reads as the default, true.
        if(alert.get(playerName) != null)
            return alert.get(playerName);
        return true;
    }

    public static Boolean getExcept(String playerName) {
        if(except.get(playerName) != null)
            return except.get(playerName);
        return false;
    }

    public static Boolean getFreeze(String playerName) {
        if(freeze.get(playerName) != null)
            return freeze.get(playerName);
        return false;
    }

    public static void setAlert(String playerName, Boolean toggle) {
        alert.put(playerName, toggle);
    }

    public static void setExcept(String playerName, Boolean toggle) {
        except.put(playerName, toggle);
    }

    public static void setFreeze(String playerName, Boolean toggle) {
        freeze.put(playerName, toggle);
    }
}
