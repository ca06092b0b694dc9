/*
 * Drives the main screen. Attaching a view requests debt counters and request notifications, and
 * each result is delivered only while the view is still attached. sendDeviceAddress fetches user
 * info once and caches it, then saves a copy of the user with the new push address only when that
 * address differs from the cached one. Model errors are ignored.
 */
package ru.velrefen.screens.main;

import ru.velrefen.mvc.model_operations.NotificationsModelOperations;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.NotificationsModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.user.User;
import ru.velrefen.repository.models.user.UserInfo;

class MainController<V extends MainViewOperations> extends ru.velrefen.mvc.controllers.MainController<V> implements MainControllerOperations<V> {
	/**
	 * Null until the first successful user fetch. After that it is the reference that new device
	 * addresses are compared against.
	 */
	private User cachedUser = null;
	private UserInfo userInfo = null;

	private final NotificationsModelOperations notificationsModel = new NotificationsModel();
	private final UserModelOperations userModel = new UserModel();

	@Override
	public void onTakeView(V view, boolean fromSaveInstanceState) {
		super.onTakeView(view, fromSaveInstanceState);

		refreshBadges();
		refreshRequestsBadge();
	}

	@Override
	public void sendDeviceAddress(String deviceAddress) {
		// If the first fetch fails nothing is saved and the cache stays null, so the next call
		// fetches again.
		if (cachedUser == null) {
			userModel.getUserInfo(
				userInfo -> {
					cachedUser = userInfo.getUser();
					this.userInfo = userInfo;
					checkPushAddressChanged(deviceAddress);
				},
				error -> { }
			);
		} else {
			checkPushAddressChanged(deviceAddress);
		}
	}

	private void checkPushAddressChanged(String deviceAddress) {
		// deviceAddress must be non-null because equals is called on it. A null cached address
		// always counts as changed.
		if (!deviceAddress.equals(cachedUser.getDeviceAddress())) {
			updatePushAddress(deviceAddress);
		}
	}

	private void updatePushAddress(String deviceAddress) {
		// The edit is made on a copy, so the cached user keeps its old address until the save
		// succeeds.
		User user = cachedUser.copyToSave();
		user.setDeviceAddress(deviceAddress);

		// On success the cache becomes the edited copy, so sending the same address twice saves
		// only once.
		userModel.saveUserInfo(
			user.getId(),
			user,
			savedUser -> this.cachedUser = user,
			error -> { }
		);
	}

	@Override
	public void refreshBadges() {
		notificationsModel.getDebtsCounters(debts -> {
			if (isViewAttached()) getView().onDebtsNotificationsLoaded(debts);
		}, error -> {});
	}

	@Override
	public void refreshRequestsBadge() {
		notificationsModel.getRequestsNotifications(requests -> {
			if (isViewAttached()) getView().onRequestsNotificationsLoaded(requests);
		}, error -> {});
	}

	@Override
	public boolean isMoe() {
		return LocalRepository.getInstance().isMoe();
	}

	@Override
	public UserInfo getUserInfo() {
		// Null until sendDeviceAddress has completed a user fetch.
		return userInfo;
	}
}
