// Stand-in for the Bukkit API: a hostile creature.
package org.bukkit.entity;

public interface Monster extends LivingEntity {
}
