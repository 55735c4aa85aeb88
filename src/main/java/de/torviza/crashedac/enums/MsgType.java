/*
 * Each constant reads its text from the plugin config once, when the enum is first used, and keeps
 * it, so later config changes do not alter these strings while the class stays loaded. Most
 * messages start with the configured PREFIX. The two DISCORD ones start with a fixed "[CrashedAC]
 * ", and NO_PERMISSION, ALERT_HOVER and BAN_MESSAGE have no prefix.
 */
package de.torviza.crashedac.enums;

import de.torviza.crashedac.CrashedAC;

@SuppressWarnings("all")
public enum MsgType {

    /**
     * PREFIX is declared first because constants are built in declaration order and later
     * initializers read PREFIX.getMessage().
     */
    PREFIX(CrashedAC.getMain().getConfig().getString("Prefix")),
    NO_PERMISSION(CrashedAC.getMain().getConfig().getString("Messages.no_permission_message")),
    /**
     * If getString returns null for a key, concatenation puts the text "null" into the message.
     */
    CONSOLE_COMMANDS(PREFIX.getMessage() + CrashedAC.getMain().getConfig().getString("Messages.console_commands_message")),
    PUNISH_MESSAGE(PREFIX.getMessage() + CrashedAC.getMain().getConfig().getString("Messages.punish_message")),
    DISCORD_PUNISH_MESSAGE("[CrashedAC] " + CrashedAC.getMain().getConfig().getString("Messages.discord_punish_message")),
    ALERT_ENABLE_MESSAGE(PREFIX.getMessage() + CrashedAC.getMain().getConfig().getString("Messages.alert_enable_message")),
    ALERT_DISABLE_MESSAGE(PREFIX.getMessage() + CrashedAC.getMain().getConfig().getString("Messages.alert_disable_message")),
    EXCEPT_ENABLE_MESSAGE(PREFIX.getMessage() + CrashedAC.getMain().getConfig().getString("Messages.except_enable_message")),
    EXCEPT_DISABLE_MESSAGE(PREFIX.getMessage() + CrashedAC.getMain().getConfig().getString("Messages.except_disable_message")),
    FREEZE_ENABLE_MESSAGE(PREFIX.getMessage() + CrashedAC.getMain().getConfig().getString("Messages.freeze_enable_message")),
    FREEZE_DISABLE_MESSAGE(PREFIX.getMessage() + CrashedAC.getMain().getConfig().getString("Messages.freeze_disable_message")),
    ALERT_MESSAGE(PREFIX.getMessage() + CrashedAC.getMain().getConfig().getString("Messages.alert_message")),
    DISCORD_ALERT_MESSAGE("[CrashedAC] " + CrashedAC.getMain().getConfig().getString("Messages.discord_alert_message")),
    ALERT_HOVER(CrashedAC.getMain().getConfig().getString("Messages.alert_hover")),
    BAN_MESSAGE(CrashedAC.getMain().getConfig().getString("Messages.ban_message"));

    private final String message;

    MsgType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
