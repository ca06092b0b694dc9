/*
 * Callbacks through which the main controller hands loaded debt counters and the list of request
 * notifications to the view.
 */
package ru.velrefen.screens.main;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.RequestsNotification;

interface MainViewOperations extends MVC.ViewOperations {
	void onDebtsNotificationsLoaded(Debts debts);
	void onRequestsNotificationsLoaded(List<RequestsNotification> requests);
}
