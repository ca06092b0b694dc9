package ru.velrefen.repository.models;

/**
 * An item shown in a drop-down list as a label with an optional second line.
 */
public interface NamedDropDownType {

    String getLabel();

    /**
     * May be null when there is no second line.
     */
    String getSubLabel();
}
