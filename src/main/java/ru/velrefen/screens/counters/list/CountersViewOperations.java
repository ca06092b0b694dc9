/*
 * Callback contract the controller uses to drive the counters screen: loading state, which content
 * view is shown, the selected address, the tab to open and navigation to other screens.
 * CountersFragment implements it and passes itself to the controller.
 */
package ru.velrefen.screens.counters.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.velrefen.adapters.adapter_items.CounterComplexInfo;
import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.screens.counters.list.data.CounterTabItem;

interface CountersViewOperations extends MVC.ViewOperations {

    void showLoading();

    void hideLoading();

    void showEmptyScreen();

    void showVerificationScreen(final boolean isAutoVerificationEnabled);

    void showHomelessState(boolean isHomeless);

    void showAddress(ConfigurationItem configurationItem);

    void showNewRequestScreen(ConfigurationItem address);

    void showDropDownAddressDialog(@NonNull final List<ConfigurationItem> info);

    /**
     * Switches the pager to the input page, not the full list.
     */
    void showInputTab();

    void showMeters(@NonNull List<CounterTabItem> data);

    /**
     * address may be null, and then nothing is opened.
     */
    void showCounterValuesInfoActivity(@Nullable final ConfigurationItem address, final CounterComplexInfo counterInfo);
}
