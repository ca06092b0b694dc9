/*
 * List item for a row of root service categories plus the one currently selected. The list
 * reference is kept as passed, so the caller's later changes show through getServices.
 */
package ru.velrefen.adapters.adapter_items;

import java.util.List;

import ru.velrefen.repository.models.Service;

/**
 * Both fields are final and set only in the constructor.
 */
public class ServicesRootCategories {

    private final List<Service> services;
    private final Service currentService;

    public ServicesRootCategories(final List<Service> services, final Service currentService) {
        this.services = services;
        this.currentService = currentService;
    }

    public List<Service> getServices() {
        return services;
    }

    public Service getCurrentService() {
        return currentService;
    }

}
