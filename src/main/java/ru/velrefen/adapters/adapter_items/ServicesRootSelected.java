/*
 * List item pairing one root service with a flag for whether it is selected; both values are fixed
 * at construction.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Service;

public class ServicesRootSelected {

    private final Service service;
    private final boolean selected;

    public ServicesRootSelected(final Service service, final boolean selected) {
        this.service = service;
        this.selected = selected;
    }

    public Service getService() {
        return service;
    }

    public boolean isSelected() {
        return selected;
    }

}
