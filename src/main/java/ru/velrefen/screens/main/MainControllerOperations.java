/*
 * Contract the main screen uses to refresh its two badges, report the push device address and read
 * cached user data.
 */
package ru.velrefen.screens.main;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.user.UserInfo;

interface MainControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
	void refreshBadges();
	void refreshRequestsBadge();
	void sendDeviceAddress(final String deviceAddress);
	boolean isMoe();
	UserInfo getUserInfo();
}
