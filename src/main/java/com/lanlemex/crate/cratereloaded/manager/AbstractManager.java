package com.lanlemex.crate.cratereloaded.manager;

import com.lanlemex.crate.cratereloaded.Cleanable;
import com.lanlemex.crate.cratereloaded.CrateReloaded;
import com.lanlemex.crate.cratereloaded.Module;

/**
 * The constructor calls enable(), which calls initialize(), before any subclass constructor body
 * or field initializer runs. initialize() therefore cannot rely on subclass fields.
 */
public abstract class AbstractManager implements Cleanable, Module {

    protected CrateReloaded plugin;

    public AbstractManager(CrateReloaded plugin) {
        this.plugin = plugin;
        enable();
    }

    @Override
    public void enable() {
        initialize();
    }

    /**
     * getPlugin() returns null after this.
     */
    public void disable() {
        cleanup();
        plugin = null;
    }

    /**
     * All managers need to initialize their classes & objects.
     */
    @Override
    public abstract boolean initialize();

    /**
     * All managers need to cleanup their classes & objects
     */
    @Override
    public abstract void cleanup();

    protected CrateReloaded getPlugin() {
        return plugin;
    }

}
