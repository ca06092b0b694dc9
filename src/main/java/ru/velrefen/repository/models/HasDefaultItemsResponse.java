/*
 * Wraps a single boolean field named value, exposed through hasDefaultItems.
 */
package ru.velrefen.repository.models;

public class HasDefaultItemsResponse {

    private boolean value;

    public boolean hasDefaultItems() {
        return value;
    }
}
