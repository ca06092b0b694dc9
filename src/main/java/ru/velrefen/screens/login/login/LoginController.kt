/*
 * Drives the phone-login screen. It stores the typed phone, enables sending once it is long
 * enough, and asks LoginModel for instances bound to that phone. On success the view confirms with
 * the registration data. A not-found error instead loads registration settings from the router,
 * and their flags choose which registration screen opens. The loaded settings stay in a field so
 * the later "user not found" button can call or mail the contact they name.
 */
package ru.velrefen.screens.login.login

import android.text.TextUtils
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.ValidationHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.LoginModelOperations
import ru.velrefen.mvc.models.LoginModel
import ru.velrefen.repository.models.RegistrationData
import ru.velrefen.repository.models.RegistrationSettings
import ru.velrefen.repository.retrofit.ErrorCodes

class LoginController<V : LoginViewOperations> : MainController<V>(), LoginControllerOperations<V> {
	/**
	 * Shared across the whole flow: setPhone writes the phone, and the same object goes to confirm
	 * and to every registration screen.
	 */
	private val registrationData = RegistrationData()
	/**
	 * Stays null until getRegistrationSettings succeeds, so an earlier userNotFoundButtonClicked
	 * passes a null contact value.
	 */
	private var registrationSettings: RegistrationSettings? = null

	override fun setPhone(phone: String) {
		registrationData.phone = phone

		// Recomputed on every phone change, so the button follows the current length in both
		// directions.
		view?.setSendButtonEnabled(ValidationHelper.init().validateMinPhoneLength(phone.length))
	}

	override fun sendPhone() {
		// Each path in the listeners below hides this dialog again.
		if (isViewAttached) view?.showLoadingDialog()

		LoginModel.getInstancesByPhone(
			registrationData.phone,
			object : LoginModelOperations.InstancesByPhoneListener {
				override fun onInstanceReceived() {
					if (isViewAttached) {
						view?.hideLoadingDialog()

						view?.confirm(registrationData)
					}
				}
			},
			object : MVC.ModelOperations.OnErrorListener {
				override fun onError(responseError: ModelError) {
					if (isViewAttached) view?.hideLoadingDialog()

					// Only the not-found code is treated as a new user; every other error is shown
					// to the user as is.
					if (responseError.code == ErrorCodes.NOT_FOUND_CODE) {
						// Пользователь не найден
						getRegistrationSettings()

						// Отправка события в аналитику
						AnalyticsHelper.sendEvent("Регистрация", "registration: Введен номер телефона", registrationData.phone)
					} else {
						view?.showIconMessage(responseError.message)
					}
				}
			}
		)
	}

	override fun userNotFoundButtonClicked() {
		// A null settings object or any contact type other than PHONE or EMAIL falls through to
		// mail.
		when (registrationSettings?.contactType) {
			RegistrationSettings.ContactType.PHONE -> view?.callToManager(registrationSettings?.contactValue)
			RegistrationSettings.ContactType.EMAIL -> view?.mailToManager(registrationSettings?.contactValue)
			else -> view?.mailToManager(registrationSettings?.contactValue)
		}
	}


	private fun getRegistrationSettings() {
		val routerContext = App.getRouterContext()

		// isEmpty is true for both null and "", so either case skips the router request.
		if (TextUtils.isEmpty(routerContext)) {
			// Если routerContext не указан, переходим на экран регистрации
			if (isViewAttached) {
				view?.openRegistrationScreen(registrationData)
			}
		} else {
			if (isViewAttached) view?.showLoadingDialog()

			LoginModel.getRegistrationSettings(
				App.getContext().getString(R.string.router_secret),
				routerContext,
				object : LoginModelOperations.OnRegistrationSettingsListener {
					override fun onRegistrationSettingsLoaded(settings: RegistrationSettings?) {
						if (isViewAttached) view?.hideLoadingDialog()

						// Stored even when null. The let below then does nothing, so the dialog
						// closes and no screen opens.
						registrationSettings = settings

						registrationSettings?.let {
							if (!it.isClientRegistrationEnable) {
								// Если регистрация отключена, покажем пользователю экран запроса регистрации
								view?.showRegistrationRequest(it)
							} else {
								// Если включена учётная система - показываем экран регистрации с проверкой
								when {
									it.isAccountSystemEnable ->
										view?.showRegistrationWithVerification(
											registrationData,
											it.isLsDefineApiUri
										)
									// Если регистрация идет через проверку списка адресов,
									// то переходим на такой экран
									it.isRegistrationRestrictedByAddresses ->
										view?.openRegistrationAddressesScreen(it, registrationData)
									// Если все настройки выключены, переходим на зкран регистрации
									else -> view?.openRegistrationScreen(registrationData)
								}
							}
						}
					}
				},
				object : MVC.ModelOperations.OnErrorListener {
					override fun onError(responseError: ModelError) {
						view?.hideLoadingDialog()
						view?.showIconMessage(responseError.message)
					}
				}
			)
		}
	}
}
