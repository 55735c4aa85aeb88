/*
 * Permission node strings for alert notices, bypassing and each guarded subcommand, read through
 * getPermission.
 */
package de.torviza.crashedac.enums;

public enum Permissions {

    NOTIFY("crashedac.notify"),
    /**
     * Unlike the others, BYPASS ends with a dot.
     */
    BYPASS("crashedac.bypass."),
    COMMAND_ALERTS("crashedac.command.alerts"),
    COMMAND_EXCEPT("crashedac.command.except"),
    COMMAND_FREEZE("crashedac.command.freeze"),
    COMMAND_RELOAD("crashedac.command.reload");

    private final String permission;

    Permissions(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
