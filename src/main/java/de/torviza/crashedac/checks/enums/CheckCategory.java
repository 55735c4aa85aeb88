/*
 * Groups under which checks can be classified.
 */
package de.torviza.crashedac.checks.enums;

public enum CheckCategory {
    COMBAT,
    MOVEMENT,
    PLAYER
}
