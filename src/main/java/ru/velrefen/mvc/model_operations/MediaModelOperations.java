/*
 * Hands untyped loaded objects to one listener, with no error callback.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

public interface MediaModelOperations {
    interface LoadListener{
        void onLoad(List<Object> list);
    }

    void load(LoadListener listener);
}
