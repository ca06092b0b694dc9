/*
 * Actions the view sends its controller: one setter per field, city and street lookups, the next
 * press, and register to continue without a flat.
 */
package ru.velrefen.screens.login.address_info;

import ru.velrefen.mvc.MVC;

interface EnterAddressControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void setCity(String text);

    void setStreet(String text);

    void setHouse(String text);

    void setBuilding(String text);

    void setFlat(String text);

    void autoCompleteStreets(String query);

    void autoCompleteCities(String query);

    void nextClicked();

    void register();
}
