/*
 * Builds car fields from a Transport. With an id it carries only that id; otherwise it copies the
 * number, the model from firm, the color and a regular-number flag.
 */
package ru.velrefen.repository.models;

public class CarData {
    private Long id;
    private String number;
    private boolean regularNumber;
    private String model;
    private String color;
    private Boolean blocked;

    public CarData(final Transport transport) {
        if (transport.getId() != null) {
            id = transport.getId();
        } else {
            number = transport.getNumber();
            // Regular means not international, so an international Transport gives false.
            regularNumber = !transport.isInternational();
            model = transport.getFirm();
            color = transport.getColor();
        }
    }

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public boolean isRegularNumber() {
        return regularNumber;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    public Boolean isBlocked() {
        return blocked;
    }
}
