/*
 * Keeps keyed values in a single StateSavingFragment registered under a fixed tag in the given
 * FragmentManager. Every StateSaver built on the same manager therefore reads and writes the same
 * store. put, get and remove all go through findOrCreateSavingFragment, which reuses a cached
 * reference, looks the fragment up by tag, or adds a new one.
 */
package ru.velrefen.mvc;

import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

public class StateSaver<T> {

    private String tag = "StateSavingFragment";

    /**
     * Held weakly so the saver does not keep the manager alive. The code dereferences it without a
     * null check.
     */
    private WeakReference<FragmentManager> fragmentManager;
    private WeakReference<StateSavingFragment> stateSavingFragment;

    public StateSaver(FragmentManager fragmentManager) {
        this.fragmentManager = new WeakReference<>(fragmentManager);

        // Creates or locates the fragment right away instead of waiting for the first put or get.
        findOrCreateSavingFragment();
    }

    public void put(String key, T object) {
        findOrCreateSavingFragment().put(key, object);
    }

    public T get(String key) {
        // Unchecked cast: the caller gets back whatever type was stored under the key.
        return (T) findOrCreateSavingFragment().get(key);
    }

    public void remove(String key) {
        findOrCreateSavingFragment().remove(key);
    }

    private StateSavingFragment findOrCreateSavingFragment() {
        // The cached weak reference is also consulted because commit only schedules the add. A tag
        // lookup made right after a fresh add can still miss the fragment, and the cached
        // reference stops a second fragment from being added.
        if (stateSavingFragment == null || stateSavingFragment.get() == null) {
            StateSavingFragment fragment = (StateSavingFragment) fragmentManager.get().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = new StateSavingFragment();
                fragmentManager.get().beginTransaction().add(fragment, tag).commit();
            }
            stateSavingFragment = new WeakReference<>(fragment);
        }
        return stateSavingFragment.get();
    }

}
