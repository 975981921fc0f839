// Stand-in for the Bukkit server API (written for this project, not Bukkit's code).
package org.bukkit.plugin;

/**
 * Services plug-ins offer one another, such as Vault's Economy.
 */
public interface ServicesManager {
    /** The provider registered for the service, or null. */
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
