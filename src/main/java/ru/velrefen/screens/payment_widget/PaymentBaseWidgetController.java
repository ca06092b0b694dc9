/*
 * Shared controller logic for the payment widget screen. On attach it asks the subclass for
 * settings built from the payment info and fills in the auth token, platform, app version, and the
 * sum and rebill flag when payment info is present. It then requests the widget HTML from the
 * payment model and hands it to the view. A background user fetch adds the basic phone to the same
 * settings object. Payment outcomes reach the subclass hooks along with the stored payment info.
 */
package ru.velrefen.screens.payment_widget;

import android.text.TextUtils;

import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.PaymoModelOperations;
import ru.velrefen.mvc.models.PaymoModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.models.user.User;
import ru.velrefen.repository.models.user.UserPhone;

public abstract class PaymentBaseWidgetController<V extends PaymentBaseWidgetViewOperations> extends MainController<V> implements PaymentBaseWidgetControllerOperations<V> {
	private PaymentInfo paymentInfo;
	private final PaymoModelOperations paymoModel = new PaymoModel();
	private PaymoSettingsData paymoSettingsData;

	public static final String VALUE_PLATFORM_ANDROID = "Android";

	@Override
	public void onTakeView(V view, boolean isRestored) {
		super.onTakeView(view, isRestored);

		// paymentInfo may still be null here, and the subclass receives it as is.
		paymoSettingsData = getPaymoSettingsData(paymentInfo);

		loadUserInfo();

		String authToken = LocalRepository.getInstance().getAuthToken();
		// An empty or missing token leaves whatever tenant token the subclass set.
		if (!TextUtils.isEmpty(authToken)) {
			paymoSettingsData.setTenantToken(authToken);
		}

		paymoSettingsData.setAppVersion("3.2.5");
		paymoSettingsData.setPlatform(VALUE_PLATFORM_ANDROID);

		if (paymentInfo != null) {
			paymoSettingsData.setSum(paymentInfo.getAbsoluteBalance());
			paymoSettingsData.setRebill(paymentInfo.getRebill());
		}

		loadWidget(paymoSettingsData);
		onWidgetOpenedInner(paymentInfo);
	}

	private void loadUserInfo() {
		// The phone is written into the shared settings object whenever the reply arrives. On
		// failure the phone stays unset.
		new UserModel().getUserInfo(
				userInfo -> {
					if (userInfo.getUser() != null) {
						setPaymoSettingsPhone(userInfo.getUser());
					}
					},
				error -> { }
		);
	}

	private void setPaymoSettingsPhone(User user) {
		// Only the first phone marked basic is used. If no phone is marked basic, the phone is not
		// set.
		for (UserPhone phone : user.getPhones()) {
			if (phone.getBasic()) {
				paymoSettingsData.setPhone(phone.getPhone());
				break;
			}
		}
	}

	@Override
	public void setPaymentInfo(PaymentInfo paymentInfo) {
		this.paymentInfo = paymentInfo;
	}

	@Override
	public void onPaymentSucceeded() {
		onPaymentSucceededInner(paymentInfo);
	}

	@Override
	public void onPaymentFailed() {
		onPaymentFailedInner(paymentInfo);
	}

	@Override
	public void onPaymentCancelled() {
		onPaymentCancelledInner(paymentInfo);
	}

	protected void loadWidget(PaymoSettingsData paymoSettingsData) {
		// The dialog shown here is hidden in onWidgetLoaded. On error the inherited onLoadingError
		// handles the result instead.
		if (isViewAttached()) getView().showLoadingDialog();

		paymoModel.getPaymoWidget(paymoSettingsData, this::onWidgetLoaded, this::onLoadingError);
	}

	protected void onWidgetLoaded(String widget) {
		if (isViewAttached()) {
			getView().showWidget(widget);
			getView().hideLoadingDialog();
		}
	}

	protected abstract PaymoSettingsData getPaymoSettingsData(PaymentInfo paymentInfo);
	protected abstract void onWidgetOpenedInner(PaymentInfo paymentInfo);
	protected abstract void onPaymentSucceededInner(PaymentInfo paymentInfo);
	protected abstract void onPaymentFailedInner(PaymentInfo paymentInfo);
	protected abstract void onPaymentCancelledInner(PaymentInfo paymentInfo);
	protected PaymoModelOperations getPaymoModel() {
		return paymoModel;
	}
}
