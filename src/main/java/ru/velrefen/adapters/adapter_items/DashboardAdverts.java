package ru.velrefen.adapters.adapter_items;

import java.util.List;

import ru.velrefen.repository.models.Advert;

/**
 * Item for the dashboard news banner, holding the adverts it slides through.
 */
public class DashboardAdverts {

    private List<Advert> adverts;

    public DashboardAdverts(List<Advert> adverts) {
        // Keeps the given list itself, so later changes to it show here.
        this.adverts = adverts;
    }

    public List<Advert> getAdverts() {
        return adverts;
    }

}
