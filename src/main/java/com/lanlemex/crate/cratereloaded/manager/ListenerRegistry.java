/*
 * Tracks the plugin's event listeners in a list and ties them to the server's plugin manager. The
 * constructor first runs the base class's initialize, then records the six built-in listeners
 * without registering them, so they receive events only after load is called. registerListener, by
 * contrast, records and registers in one step. cleanup unregisters every recorded listener and
 * leaves the list null.
 */
package com.lanlemex.crate.cratereloaded.manager;

import com.lanlemex.crate.cratereloaded.Cleanable;
import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.listeners.CrateChestListener;
import com.lanlemex.crate.cratereloaded.listeners.CrateInteractListener;
import com.lanlemex.crate.cratereloaded.listeners.CrateMenuListener;
import com.lanlemex.crate.cratereloaded.listeners.CrateSelectionListener;
import com.lanlemex.crate.cratereloaded.listeners.InventoryClickListener;
import com.lanlemex.crate.cratereloaded.listeners.KeyInteractListener;

import java.util.ArrayList;

import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class ListenerRegistry extends AbstractManager implements Cleanable {

    /**
     * Assigned after the superclass constructor returns, so initialize, which that constructor
     * calls, runs before this list exists.
     */
    private ArrayList<Listener> listeners = new ArrayList<>();

    public ListenerRegistry(CrateReloaded plugin) {
        super(plugin);
        registerListeners();
    }

    @Override
    public boolean initialize() {
        return false;
    }

    @Override
    public void cleanup() {
        for (Listener listener : listeners) {
            HandlerList.unregisterAll(listener);
            // The loop's iterator was taken from the original list, so nulling the field here does
            // not stop the remaining listeners from being unregistered.
            listeners = null;
        }
    }

    public void registerListener(Listener listener) {
        addListener(listener);
        // The plugin is given as the owner, which is what load re-registers against.
        getPlugin().getServer().getPluginManager().registerEvents(listener,
                getPlugin());
    }

    /**
     * Adds the built-in crate-reloaded listeners.
     */
    private void registerListeners() {
        addListener(new CrateChestListener(getPlugin()));
        addListener(new KeyInteractListener(getPlugin()));
        addListener(new CrateSelectionListener(getPlugin()));
        addListener(new CrateInteractListener(getPlugin()));
        addListener(new CrateMenuListener(getPlugin()));
        addListener(new InventoryClickListener(getPlugin()));
    }

    /**
     * @param listener - The event listener
     */
    private void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Registers every recorded listener with this plugin as owner. One that registerListener has
     * registered already is registered again in place of its earlier registration, not twice.
     */
    public void load() {
        for (Listener listener : listeners) {
            HandlerList.unregisterAll(listener);
            getPlugin().getServer().getPluginManager().registerEvents(listener,
                    getPlugin());
        }
    }

    public ArrayList<Listener> getListeners() {
        return listeners;
    }

    public void setListeners(ArrayList<Listener> listeners) {
        this.listeners = listeners;
    }

}
