/*
 * Feeds two damage events to the checks: every entity-on-entity hit goes to Reach, and damage to a
 * player is passed to LastDamage.
 */
package de.torviza.crashedac.listener;

import de.torviza.crashedac.checks.combat.Reach;
import de.torviza.crashedac.utils.checkutils.LastDamage;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Runs Reach on melee hits and records when a player last took damage.
 */
@SuppressWarnings("unused")
public class DamageEventsListener implements Listener {

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // The event is passed unfiltered; DamageTest shows Reach leaves hits on non-player
        // entities alone.
        Reach.Check(event);
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            LastDamage.setLastDamage((Player) event.getEntity());
        }
    }
}
