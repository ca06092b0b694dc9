package ru.velrefen.repository.models;

/**
 * Street name offered by the address autocomplete.
 */
public class Street {

    private String name;

    /**
     * Kept as given, null included.
     */
    public Street(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
