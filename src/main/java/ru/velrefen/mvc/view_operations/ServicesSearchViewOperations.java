/*
 * View contract for a service search screen: choosing an address from a drop-down of
 * ConfigurationItem entries, loading indicators, and showing Service results for a query.
 */
package ru.velrefen.mvc.view_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Service;

public interface ServicesSearchViewOperations extends MVC.ViewOperations {

    void showDropDownAddressDialog(final List<ConfigurationItem> addresses);

    void showAddress(ConfigurationItem address);

    void showLoading();

    void hideLoading();

    void showResults(List<Service> results);

    void search(String query);
}
