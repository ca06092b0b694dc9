/*
 * Drives the screen where a user fills in and sends a new service request, all built up in one
 * shared Request instance. onTakeView starts three independent loads (company properties for the
 * bonus URL, the user profile, and configuration items), and only the configuration-item callback,
 * on success or failure, moves on to initLoadingService. That step gets the service from a preset
 * object, an id or a system name. It fills newRequest and, for calendar services, loads time slots
 * before showRequestInfo reveals the form. Because that lookup runs inside an async callback,
 * setService, setServiceId and setSystemServiceName must be called before the callback fires.
 * createRequest later sends newRequest with the chosen slot and maps server errors to dialogs.
 */
package ru.velrefen.screens.requests.new_request

import android.net.Uri
import android.text.TextUtils
import java.net.HttpURLConnection
import java.util.Calendar
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations
import ru.velrefen.mvc.model_operations.PropertiesModelOperations
import ru.velrefen.mvc.model_operations.RequestModelOperations
import ru.velrefen.mvc.model_operations.ServiceModelOperations
import ru.velrefen.mvc.model_operations.UserModelOperations
import ru.velrefen.mvc.models.ConfigurationItemInfoModel
import ru.velrefen.mvc.models.PropertiesModel
import ru.velrefen.mvc.models.RequestModel
import ru.velrefen.mvc.models.ServiceModel
import ru.velrefen.mvc.models.UserModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.AttachedFile
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.ConfigurationItems
import ru.velrefen.repository.models.DateRequest
import ru.velrefen.repository.models.DatesTimeSlot
import ru.velrefen.repository.models.ObjectDynamicField
import ru.velrefen.repository.models.Properties
import ru.velrefen.repository.models.Request
import ru.velrefen.repository.models.Service
import ru.velrefen.repository.models.TimeSlot
import ru.velrefen.repository.models.user.UserInfo
import ru.velrefen.repository.retrofit.ErrorCodes
import ru.velrefen.screens.RequestCodes

class NewRequestController<V : NewRequestViewOperations> : MainController<V>(), NewRequestControllerOperations<V> {

    /**
     * The one request being edited; setters, attachment methods and model callbacks all change
     * this instance, createRequest sends it, and the request getter exposes it.
     */
    private val newRequest = Request()

    /**
     * -1 means no id was supplied; loadService then tries systemServiceName, and showRequestInfo
     * skips the debtor check.
     */
    private var serviceId: Long = -1

    private var systemServiceName: String? = null

    /**
     * When set before loading, loadService uses it without a lookup; otherwise the id or name
     * loaders store the fetched service here, which showAdvertisement later reads with !!.
     */
    private var service: Service? = null

    private val requestModel: RequestModelOperations = RequestModel()

    private val propertiesModel: PropertiesModelOperations = PropertiesModel()

    private val serviceModel: ServiceModelOperations = ServiceModel()

    private val configurationItemInfoModel = ConfigurationItemInfoModel()

    /**
     * Stays null until getTimesSlots succeeds; while null, setSelectDate does nothing.
     */
    private var timeSlots: MutableList<DatesTimeSlot>? = null

    private var currentDatesTimeSlot: DatesTimeSlot? = null

    private var currentTimeSlot: TimeSlot? = null

    /**
     * Address attached to the request; an address from setAddress takes precedence, because the
     * configuration-item load fills this only while it is still null.
     */
    private var cachedConfigurationItem: ConfigurationItem? = null

    private var source: String? = null

    private var newPhotoPath: String? = null

    /**
     * Remembers which dynamic image field was tapped, so the URI that comes back in
     * addDynamicPhoto can be stored on that field.
     */
    private var lastClickedDynamicImage: ObjectDynamicField? = null

    private var userInfo: UserInfo? = null

    /**
     * Filled asynchronously from properties; until it arrives, showAdvertisement shows nothing.
     */
    private var bonusBeforePayServiceUrl: String? = null

    companion object {
        /**
         * The checks in addPhoto and addFile compare this with the size of the files list only.
         */
        private const val MAX_FILE_COUNT = 5
    }

    /**
     * The three loads started here complete in any order, so userInfo and bonusBeforePayServiceUrl
     * may still be null when the form appears.
     */
    override fun onTakeView(view: V?, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)

        propertiesModel.getProperties(object : PropertiesModelOperations.PropertiesListener{
                override fun onPropertiesLoaded(properties: Properties) {
                    bonusBeforePayServiceUrl = properties.getBonusBeforePayServiceUrl()
                }
            }, object : MVC.ModelOperations.OnErrorListener {
                // Errors are ignored, leaving the bonus URL null.
                override fun onError(error: ModelError) {

                }
            })

        loadProfile()

        // This load's callbacks are what continue the screen setup, so the form depends on it
        // finishing either way.
        loadConfigurationItem()
    }

    /**
     * If newRequest already has a service, because this controller was kept while the view was
     * recreated, it only redraws instead of loading again. The loading dialogs are then restored.
     */
    private fun initLoadingService() {
        if (newRequest.service == null) {
            loadService()
        } else {
            showRequestInfo()
        }
        initIsRestoring()
    }

    private fun loadConfigurationItem() {
        configurationItemInfoModel.loadConfigurationItems(object : ConfigurationItemInfoModelOperations.ConfigurationItemsListener {
            override fun onConfigurationItemsLoaded(configurationItems: ConfigurationItems) {
                // Keeps an address already given by setAddress or an earlier load, and only falls
                // back to the basic item.
                if (cachedConfigurationItem == null) {
                    cachedConfigurationItem = configurationItems.basicConfigurationItem
                    newRequest.item = cachedConfigurationItem
                }
                initLoadingService()
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(error: ModelError) {
                onLoadingError(error)
                // Setup continues after a failure, so the form can still appear with a null
                // address.
                initLoadingService()
            }
        })
    }

    /**
     * Re-shows the sending dialogs after the view is recreated. The flags live on newRequest, so
     * they survive for as long as the controller does.
     */
    private fun initIsRestoring() {
        if (isRestoring()) {
            if (newRequest.isCreationLoading) {
                showNewRequestLoading()
            }
            if (newRequest.isPhotosLoading) {
                getView()?.showLoadingDialog(App.getContext().getString(R.string.request_photos_sending))
            }
        }
    }

    private fun loadUserInfo(isBlockedForDebtors: Boolean) {
        UserModel().getUserInfo(object : UserModelOperations.UserInfoListener {
            override fun onUserInfoLoaded(userInfo: UserInfo) {
                // Only the third destructured component, the debtor info, is used.
                val (_, _, debtorInfo) = userInfo
                // A null debtorInfo counts as not a debtor. A debtor sees the debt screen only if
                // the service is blocked for debtors; for an unblocked service the normal screen
                // appears.
                if (debtorInfo?.isDebtor == true
                    && isBlockedForDebtors
                ) {
                    getView()?.showDebtInfo()
                } else {
                    getView()?.setVisibleScreen()
                }
                getView()?.hideLoadingDialog()
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(responseError: ModelError) {
                if (isViewAttached()) {
                    getView()?.hideLoadingDialog()
                    getView()?.showIconMessage(responseError.message)
                }
            }
        })
    }

    /**
     * Fetches the service by id again only to read its debtor flag, then hands over to
     * loadUserInfo, which reveals the screen.
     */
    private fun checkServiceEnabled() {
        serviceModel.getServiceFullInfo(serviceId, object: ServiceModelOperations.ServiceFullInfoListener{
            override fun onServiceFullInfoLoaded(service: Service) {
                // A null flag counts as not blocked.
                val isBlockedForDebtors = if (service.isBlockedForDebtors != null && service.isBlockedForDebtors!!) {
                    true
                } else {
                    false
                }
                loadUserInfo(isBlockedForDebtors)
            }
        }, object: MVC.ModelOperations.OnErrorListener{
            override fun onError(error: ModelError) {
                if (isViewAttached()) {
                    getView()?.hideLoadingDialog()
                    getView()?.showIconMessage(error.message)
                }
            }
        })
    }

    /**
     * Adds email, phone, account number and payment type as query parameters without encoding
     * them. The first separator is &, so the base URL is expected to carry a query already.
     * Through StringBuilder.append, a null value is written as the text null.
     */
    private fun correctedBonusUrl(bonusUrl: String?): String {
        return StringBuilder(bonusUrl ?: "")
            .append("&email=")
            .append(userInfo?.user?.mainEmail)
            .append("&phone=")
            .append(userInfo?.user?.mainPhone)
            .append("&ls=")
            .append(cachedConfigurationItem?.personalAccount?.number)
            .append("&payment_type=")
            .append("services")
            .toString()
    }

    /**
     * Caches the profile only for correctedBonusUrl. Errors are ignored, so those parameters may
     * then be null.
     */
    private fun loadProfile() {
        UserModel().getUserInfo(object : UserModelOperations.UserInfoListener {
            override fun onUserInfoLoaded(userInfo: UserInfo) {
                this@NewRequestController.userInfo = userInfo
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(error: ModelError) {

            }
        })
    }

    override fun setSource(source: String) {
        this.source = source
    }

    override fun setServiceId(serviceId: Long) {
        this.serviceId = serviceId
    }

    override fun setSystemServiceName(serviceName: String?) {
        this.systemServiceName = serviceName
    }

    override fun setService(service: Service) {
        this.service = service
    }

    /**
     * A null address is ignored, keeping the cached one.
     */
    override fun setAddress(address: ConfigurationItem?) {
        if (address != null) {
            cachedConfigurationItem = address
        }
    }

    /**
     * DatesHelper.getSimple turns the picker values into the form compared against slot.date. On a
     * match, the first time of that day becomes the selection and the calendar is redrawn.
     */
    override fun setSelectDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val date = DatesHelper.getSimple(year, monthOfYear, dayOfMonth)
        if (timeSlots != null) {
            for (slot in timeSlots!!) {
                if (slot.date == date) {
                    currentDatesTimeSlot = slot
                    currentTimeSlot = currentDatesTimeSlot!!.times!![0]
                    getView()!!
                        .initCalendar(if (timeSlots == null) ArrayList() else timeSlots!!, currentDatesTimeSlot, currentTimeSlot)
                }
            }
        }
    }

    /**
     * Changes only the time and keeps the selected day.
     */
    override fun setSelectTime(timeSlot: TimeSlot?) {
        currentTimeSlot = timeSlot
        getView()!!
            .initCalendar(if (timeSlots == null) ArrayList() else timeSlots!!, currentDatesTimeSlot, currentTimeSlot)
    }

    /**
     * For calendar services, the form is shown from the slot callback, after the slots arrive.
     */
    private fun checkCalendar(request: Request) {
        if (request.service!!.isWithCalendar()) {
            getTimesSlots(request.serviceId!!)
        } else {
            showRequestInfo()
        }
    }

    /**
     * Tries sources in order: the preset service, then serviceId, then systemServiceName. If none
     * of the three is available, nothing loads and the form is never shown.
     */
    private fun loadService() {
        if (service == null) {
            if (serviceId != -1L) {
                if (isViewAttached()) {
                    getView()?.showLoadingDialog()
                }
                loadServiceInfoById()

            } else if (!TextUtils.isEmpty(systemServiceName)) {
                if (isViewAttached()) {
                    getView()?.showLoadingDialog()
                }
                loadServiceInfoByName()
            }
        } else {
            // The preset path shows no loading dialog, since no request is made.
            initRequest(service!!)
            checkCalendar(newRequest)
        }
    }

    private fun loadServiceInfoById() {
        serviceModel.getServiceFullInfo(serviceId, object : ServiceModelOperations.ServiceFullInfoListener {
            override fun onServiceFullInfoLoaded(service: Service) {
                // Stored so that showAdvertisement can read the service's bonus flag.
                this@NewRequestController.service = service
                initRequest(service)
                checkCalendar(newRequest)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(responseError: ModelError) {
                if (isViewAttached()) {
                    getView()!!.hideLoadingDialog()
                    getView()!!.showIconMessage(responseError.message)
                }
            }
        })
    }

    private fun loadServiceInfoByName() {
        serviceModel.getSystemServiceInfo(systemServiceName, object : ServiceModelOperations.ServiceListener {
            override fun onServiceLoaded(service: Service) {
                // Same as the id path: store the service, fill the request, then branch on the
                // calendar.
                this@NewRequestController.service = service
                initRequest(service)
                checkCalendar(newRequest)
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(responseError: ModelError) {
                if (isViewAttached()) {
                    getView()!!.hideLoadingDialog()
                    getView()!!.showIconMessage(responseError.message)
                }
            }
        })
    }

    /**
     * Reads the contact-person setting from locally stored properties; with no stored properties,
     * the request keeps its previous flag.
     */
    private fun showRequestInfo() {
        val company = LocalRepository.getInstance().getProperties()
        if (company != null) {
            newRequest.isShowContactPerson = company.isContactPersonActive()
        }
        // With no view attached nothing is drawn, but the open event below is still sent.
        if (isViewAttached()) {
            getView()?.hideLoadingDialog()
            showViewRequestInfo()
            // Only id-based screens run the debtor check, which reveals the screen itself.
            if (serviceId != -1L) {
                checkServiceEnabled()
            } else {
                getView()?.setVisibleScreen()
            }
        }
        sendOpenRequestToGA()
    }

    /**
     * A null parentRequestId means a new request; otherwise the message says the request is being
     * sent back for revision.
     */
    private fun showNewRequestLoading() {
        if (newRequest.parentRequestId == null) {
            getView()?.showLoadingDialog(App.getContext().getString(R.string.request_sending))
        } else {
            getView()?.showLoadingDialog(App.getContext().getString(R.string.sending_to_revision))
        }
    }

    /**
     * Copies the service data into the request, builds dynamic fields from the service and
     * validates them in that order, then attaches the cached address.
     */
    private fun initRequest(service: Service) {
        newRequest.subject = service.name
        newRequest.service = service
        newRequest.serviceId = service.id
        newRequest.serviceName = service.name
        newRequest.price = service.price
        // Dynamic fields must exist before validateRequestDynamicFields can check them.
        newRequest.createDynamicFieldsFromService()
        newRequest.validateRequestDynamicFields()
        newRequest.item = cachedConfigurationItem
    }

    override fun setSubject(subject: String?) {
        newRequest.subject = subject
    }

    override fun setParentRequestId(parentRequestId: Int) {
        newRequest.parentRequestId = parentRequestId
    }

    /**
     * With 5 files already the view shows an error; with 4 the photo is added. The random name is
     * used as both fileName and value.
     */
    override fun addPhoto(uri: Uri) {
        if (newRequest.files != null && newRequest.files!!.size == MAX_FILE_COUNT) {
            getView()!!.showAddPhotoError()
        } else {
            val file = AttachedFile(uri)
            file.fileName = StringsHelper.generateRandomFileName(uri)
            file.value = file.fileName
            newRequest.addPhoto(file)
            showViewRequestInfo()
        }
    }

    /**
     * Same limit check as addPhoto, but the file goes through newRequest.addFile.
     */
    override fun addFile(uri: Uri) {
        if (newRequest.files != null && newRequest.files!!.size == MAX_FILE_COUNT) {
            getView()!!.showAddPhotoError()
        } else {
            val file = AttachedFile(uri)
            file.fileName = StringsHelper.generateRandomFileName(uri)
            file.value = file.fileName
            newRequest.addFile(file)
            showViewRequestInfo()
        }
    }

    /**
     * Works only if setLastClickedDynamicImage was called first. The file is stored on that field
     * rather than in the request's files, so it does not count toward MAX_FILE_COUNT.
     */
    override fun addDynamicPhoto(uri: Uri) {
        if (lastClickedDynamicImage != null) {
            val file = AttachedFile(uri)
            file.fileName = StringsHelper.generateRandomFileName(uri)
            if (lastClickedDynamicImage != null) {
                lastClickedDynamicImage!!.attachedPhotoFile = file
            }
            if (lastClickedDynamicImage != null) {
                lastClickedDynamicImage!!.value = file.fileName
            }
            if (isViewAttached()) {
                getView()?.updateObjectDynamicField(lastClickedDynamicImage)
            }
        }
    }

    /**
     * Looks in files first, then textFiles; a file in neither list is ignored. The view is not
     * redrawn here.
     */
    override fun removePhoto(attachedPhotoFile: AttachedFile?) {
        if (newRequest.files?.contains(attachedPhotoFile) == true) {
            newRequest.removePhoto(attachedPhotoFile)
        } else if (newRequest.textFiles?.contains(attachedPhotoFile) == true) {
            newRequest.removeFile(attachedPhotoFile)
        }
    }

    /**
     * The address is passed to the view only when LocalRepository.isMoe is set; otherwise the view
     * gets null.
     */
    private fun showViewRequestInfo() {
        if (LocalRepository.getInstance().isMoe) {
            getView()?.showRequestInfo(newRequest, cachedConfigurationItem)
        } else {
            getView()?.showRequestInfo(newRequest, null)
        }
    }

    override val addedPhotosCount: Int get() {
        return newRequest.addedFilesCount
    }

    override fun setNewPhotoPath(path: String) {
        this.newPhotoPath = path
    }

    override fun setLastClickedDynamicImage(objectDynamicField: ObjectDynamicField?) {
        lastClickedDynamicImage = objectDynamicField
    }

    /**
     * Clears the field's attached file and redraws that field.
     */
    override fun removeDynamicImage(objectDynamicField: ObjectDynamicField) {
        objectDynamicField.attachedPhotoFile = null
        if (isViewAttached()) {
            getView()!!.updateObjectDynamicField(objectDynamicField)
        }
    }

    /**
     * Returns an empty string when no path was set.
     */
    override fun getNewPhotoPath(): String {
        return newPhotoPath ?: ""
    }

    override val request: Request get() {
        return newRequest
    }

    /**
     * The order matters: the loading flag is set before sending, so initIsRestoring can show the
     * dialog again if the view is recreated mid-request.
     */
    override fun createRequest(itemsCount: Int) {
        sendOrderRequestToGA()
        showNewRequestLoading()
        newRequest.isCreationLoading = true
        newRequest.serviceProductCount = itemsCount
        createRequestWithPhotos()
    }

    /**
     * Calendar services need currentDatesTimeSlot and currentTimeSlot, set by getTimesSlots or the
     * date and time setters; if either is still null, the !! throws.
     */
    private fun createRequestWithPhotos() {
        if (newRequest.service!!.isWithCalendar()) {
            newRequest.slotReservationForm =
                DateRequest(currentDatesTimeSlot!!.date, currentTimeSlot!!.from, currentTimeSlot!!.to)
        }
        requestModel.createRequest(newRequest, object : RequestModelOperations.CreateRequestListener {
                override fun onCreated(request: Request) {
                    newRequest.isPhotosLoading = false
                    if (isViewAttached()) {
                        getView()?.hideLoadingDialog()
                        // Closes with the request returned by the server.
                        getView()?.closeWithSuccess(request)
                        getView()?.setSendButtonEnabled(true)
                    }
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(responseError: ModelError) {
                    // Clearing the flag keeps a recreated view from showing the sending dialog
                    // again.
                    newRequest.isCreationLoading = false
                    if (isViewAttached()) {
                        readCreatingRequestError(responseError)
                        getView()?.hideLoadingDialog()
                        getView()?.setSendButtonEnabled(true)
                    }
                }
            })
    }

    /**
     * HTTP 400 shows the server's message. A parse error is treated as success and closes with the
     * local newRequest, since no parsed request exists. Any other code offers a retry dialog.
     */
    private fun readCreatingRequestError(responseError: ModelError) {
        if (responseError.code == HttpURLConnection.HTTP_BAD_REQUEST) {
            getView()?.showIconMessage(responseError.errorMessage)
        } else if (responseError.code != ErrorCodes.PARSE_ERROR) {
            // Ask whether to retry creating the request; 1212 identifies this dialog
            getView()?.showYesNoDialog(
                App.getContext().getString(R.string.repeat_request_creation),
                App.getContext().getString(R.string.yes),
                App.getContext().getString(R.string.no),
                RequestCodes.CODE_REQUEST_NOT_CREATED
            )
        } else {
            getView()?.closeWithSuccess(newRequest)
        }
    }

    /**
     * Maps the source key to a screen-opened analytics event; an empty or unknown source sends
     * nothing. The service is always set here, because showRequestInfo runs only after
     * initRequest.
     */
    private fun sendOpenRequestToGA() {
        if (!TextUtils.isEmpty(source)) {
            when (source) {
                "SOURCE_MAIN" -> AnalyticsHelper.sendEvent(
                    "Главный экран",
                    "main_popular: Переход на оформление заявки по популярной услуге",
                    newRequest.service!!.name
                )
                "SOURCE_NEWS" -> AnalyticsHelper.sendEvent(
                    "Меню 'Новости'",
                    "news_additional: Переход к оформлению заявки по ДУ",
                    newRequest.service!!.name
                )
                "SOURCE_SEARCH" -> AnalyticsHelper.sendEvent(
                    "Каталог услуг",
                    "service_search: Переход на оформление заявки из поиска услуги",
                    newRequest.service!!.name
                )
                "SOURCE_SERVICES_LIST" -> AnalyticsHelper.sendEvent(
                    "Каталог услуг",
                    "service_catalog: Переход на оформление заявки из каталога услуг",
                    newRequest.service!!.name
                )
            }
        }
    }

    /**
     * Always sends a paid or free event: for example, price 0.0 picks the free label and 150.0
     * picks the paid one. A second event follows, chosen by source as in sendOpenRequestToGA.
     */
    private fun sendOrderRequestToGA() {
        AnalyticsHelper.sendEvent(
            "Каталог услуг",
            if (newRequest.service!!.price > 0.0f) "service_is_free: Оформлена заявка на платную услугу" else "service_is_free: Оформлена заявка на бесплатную услугу",
            newRequest.service!!.name
        )
        if (!TextUtils.isEmpty(source)) {
            when (source) {
                "SOURCE_MAIN" -> AnalyticsHelper.sendEvent(
                    "Главный экран",
                    "main_popular: Оформление популярной услуги",
                    newRequest.service!!.name
                )
                "SOURCE_NEWS" -> AnalyticsHelper.sendEvent(
                    "Меню 'Новости'",
                    "news_additional: Оформлена заявка по ДУ",
                    newRequest.service!!.name
                )
                "SOURCE_SEARCH" -> AnalyticsHelper.sendEvent(
                    "Каталог услуг",
                    "service_search: Оформление услуги из поиска",
                    newRequest.service!!.name
                )
                "SOURCE_SERVICES_LIST" -> AnalyticsHelper.sendEvent(
                    "Каталог услуг",
                    "service_catalog: Оформление услуги из каталога",
                    newRequest.service!!.name
                )
            }
        }
    }

    /**
     * Asks for slots from now to six months ahead, with both dates formatted by DatesHelper.
     */
    private fun getTimesSlots(serviceId: Long) {
        val dateFrom = Calendar.getInstance()
        val dateTo = Calendar.getInstance()
        dateTo.add(Calendar.MONTH, 6)
        val dateFromFormat = DatesHelper.getDateForRequestDetail(dateFrom.time)
        val dateToFormat = DatesHelper.getDateForRequestDetail(dateTo.time)
        serviceModel.getTimeSlots(serviceId, dateFromFormat, dateToFormat, object : ServiceModelOperations.TimeSlotListener {
                override fun onTimeSlotLoaded(items: MutableList<DatesTimeSlot>) {
                    timeSlots = items
                    // The form is shown first. Then the first day with a non-empty times list is
                    // preselected; for slots [d1 with no times, d2 with t1 and t2], that gives d2
                    // and t1. If no day has times, the calendar is not set up.
                    showRequestInfo()
                    for (slot in timeSlots!!) {
                        if (slot.times != null && slot.times!!.isNotEmpty()) {
                            currentDatesTimeSlot = slot
                            currentTimeSlot = slot.times!![0]
                            if (getView() != null) {
                                getView()!!.initCalendar(
                                    if (timeSlots == null) ArrayList() else timeSlots!!,
                                    currentDatesTimeSlot,
                                    currentTimeSlot
                                )
                            }
                            break
                        }
                    }
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(error: ModelError) {
                    // Only the error is reported; showRequestInfo is not called, so the form stays
                    // hidden.
                    onLoadingError(error)
                }
            })
    }

    /**
     * Shows the bonus page only if the service allows a bonus before payment and the URL has
     * loaded. The service must already be loaded, since it is read with !!.
     */
    override fun showAdvertisement() {
        if ((service!!.canUserGetBonusBeforePay == true)
            && !bonusBeforePayServiceUrl.isNullOrEmpty()) {
            getView()?.showMustUrl(correctedBonusUrl(bonusBeforePayServiceUrl))
        }
    }
}
