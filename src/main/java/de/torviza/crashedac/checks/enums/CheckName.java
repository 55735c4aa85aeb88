/*
 * Fixed list of the anti-cheat checks, each pairing a display name with a CheckCategory; the
 * display name also serves as the prefix of configuration keys, as in Timer's "Timer.A.enabled"
 * lookup.
 */
package de.torviza.crashedac.checks.enums;

public enum CheckName {

    AIM("Aim", CheckCategory.COMBAT), FLY("Fly", CheckCategory.MOVEMENT), GROUNDSPOOF("Groundspoof", CheckCategory.PLAYER),
    KILLAURA("Killaura", CheckCategory.COMBAT), REACH("Reach", CheckCategory.COMBAT),
    SPEED("Speed", CheckCategory.MOVEMENT), TIMER("Timer", CheckCategory.PLAYER);


    private final String checkName;
    private final CheckCategory checkCategory;

    CheckName(String checkName, CheckCategory checkCategory) {
        this.checkName = checkName;
        this.checkCategory = checkCategory;
    }

    public String getCheckName() {
        return checkName;
    }

    public CheckCategory getCheckCategory() {
        return checkCategory;
    }
}
