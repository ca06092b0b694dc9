/*
 * Headless fragment kept by setRetainInstance across activity recreation, so objects put under
 * string keys before a rotation can be read back after it.
 */
package ru.velrefen.mvc;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Headless fragment kept across configuration changes; holds the objects StateSaver puts in it.
 */
public class StateSavingFragment extends Fragment {

    private final Map<String, Object> objects = new HashMap<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without retention, the map would be lost on every recreation.
        setRetainInstance(true);
    }

    public void put(final String key, final Object object) {
        objects.put(key, object);
    }

    public Object get(final String key) {
        return objects.get(key);
    }

    public void remove(final String key) {
        objects.remove(key);
    }
}
