package com.elvevan.android.push_lite.event;

/**
 * Gives the library the handler of its events.
 */
public interface SettingsManager {

    /**
     * The library reports its events to the handler returned here.
     */
    EventHandler getLibEventHandler();
}
