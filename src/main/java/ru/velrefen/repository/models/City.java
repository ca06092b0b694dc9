package ru.velrefen.repository.models;

/**
 * City name offered by the address autocomplete.
 */
public class City {

    /**
     * Kept as given, null included.
     */
    private String name;

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
