// Stand-in for the Bukkit API's ServicesManager.
package org.bukkit.plugin;

public interface ServicesManager {
    <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);

    /** The registration of highest priority, or null. */
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
