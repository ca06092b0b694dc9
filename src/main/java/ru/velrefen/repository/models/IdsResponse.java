/*
 * Wraps a list of integer ids; getFirstId returns the first one, or 0 when the list is null or
 * empty.
 */
package ru.velrefen.repository.models;

import java.util.List;

public class IdsResponse {

    private List<Integer> ids;

    public IdsResponse(List<Integer> ids) {
        this.ids = ids;
    }

    public int getFirstId() {
        return ids == null || ids.isEmpty() ? 0 : ids.get(0);
    }
}
