/*
 * Collects and submits a new service request, acting as the view half of a controller pair. The
 * activity forwards user actions to a NewRequestControllerOperations instance, and the controller
 * calls back through NewRequestViewOperations methods such as showRequestInfo, initCalendar and
 * closeWithSuccess. The controller survives recreation through a StateSaver: onDestroy stores it
 * under TAG and onCreate takes it back before onTakeView is called. Form rows are built into one
 * list for NewRequestAdapter, whose callbacks route back here. Photos, files and dynamic-field
 * images follow one path: a permission check, an optional runtime permission request, a picker
 * started with a request code, and onActivityResult passing the returned Uris to the controller.
 */
package ru.velrefen.screens.requests.new_request

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.adapters.adapter_items.AttachedFilesList
import ru.velrefen.adapters.adapter_items.ContactPersonField
import ru.velrefen.adapters.adapter_items.RequiredMessage
import ru.velrefen.dialogs.RequestSuccessDialog
import ru.velrefen.dialogs.YesNoDialog
import ru.velrefen.helpers.AnalyticsHelper
import ru.velrefen.helpers.DatesHelper
import ru.velrefen.helpers.MediaHelper
import ru.velrefen.helpers.ScreensHelper
import ru.velrefen.helpers.StringsHelper
import ru.velrefen.helpers.analytics.AppEvent
import ru.velrefen.mvc.StateSaver
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.AttachedFile
import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.DatesTimeSlot
import ru.velrefen.repository.models.ObjectDynamicField
import ru.velrefen.repository.models.Request
import ru.velrefen.repository.models.Service
import ru.velrefen.repository.models.TimeSlot
import ru.velrefen.screens.RequestCodes
import ru.velrefen.screens.base.AppActivity
import ru.velrefen.screens.main.MainActivity
import ru.velrefen.screens.requests.new_request.view_holders.DateTimeItem
import ru.velrefen.screens.requests.new_request.view_holders.FileLineViewHolder
import ru.velrefen.screens.requests.new_request.view_holders.NewRequestAdapter
import ru.velrefen.screens.requests.new_request.view_holders.PhotosLineViewHolder
import ru.velrefen.screens.requests.new_request.view_holders.RequestPhotoViewHolder
import ru.velrefen.utils.haveStoragePermission
import ru.velrefen.utils.requestPermissionList
import ru.velrefen.widgets.ItemsCounterView
import ru.velrefen.widgets.NavigationSections

/**
 * Implements the dialog and view-holder listener interfaces itself, so YesNoDialog,
 * RequestSuccessDialog and the adapter's photo and file rows call straight back into this
 * activity. The class is open, so it can be subclassed.
 */
open class NewRequestActivity : AppActivity(), NewRequestViewOperations, YesNoDialog.DialogOkListener, YesNoDialog.DialogCancelListener,
        PhotosLineViewHolder.OnPhotoClickListener, FileLineViewHolder.OnFileClickListener, RequestPhotoViewHolder.OnPhotoRemoveClickListener,
        RequestSuccessDialog.SuccessDialogReturnListener, RequestSuccessDialog.SuccessDialogShowRequestListener, RequestSuccessDialog.DismissDialog {

    /**
     * Lazy, so the adapter is built on first access through adapter, which happens in
     * initRecyclerView, and is then reused for the life of the activity.
     */
    private val adapterDelegate = lazy { NewRequestAdapter(layoutInflater) }

    /**
     * Used both for checking and for requesting permissions on every picker path. The init block
     * fills it with two entries on API 29 and above, and three below that.
     */
    private val permission: Array<String>

    private lateinit var offerLink: TextView
    private lateinit var sendRequestButton: Button
    private lateinit var itemsCounterView: ItemsCounterView
    /**
     * Set in onCreate, either from the StateSaver or by initController. Every handler here uses
     * it, so no handler may run before onCreate.
     */
    lateinit var controller: NewRequestControllerOperations<NewRequestViewOperations>

    /**
     * Holds the controller across recreation under TAG, backed by the support fragment manager.
     */
    private var stateSaver: StateSaver<NewRequestControllerOperations<NewRequestViewOperations>>? = null

    private val adapter: NewRequestAdapter
        get() = adapterDelegate.value

    init {
        // From Q (API 29) on, only read-storage and camera are asked for. Older versions also need
        // write-storage.
        permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        else arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbarButtons()
        initRecyclerView()

        val screen = findViewById<View>(R.id.screenNewRequest)
        // Hidden until the controller calls setVisibleScreen, so a partly filled form is never
        // shown.
        screen.visibility = View.INVISIBLE

        sendRequestButton = findViewById(R.id.send_request_button)
        offerLink = findViewById(R.id.contract_offer_text)
        itemsCounterView = findViewById(R.id.items_counter)

        stateSaver = StateSaver(supportFragmentManager)
        // An already set controller is left untouched. A restored controller keeps its service,
        // source and subject, so only applyShowSubject is rerun, because the adapter is new after
        // recreation.
        if (!::controller.isInitialized) {
            if (stateSaver != null && stateSaver!!.get(TAG) != null) {
                controller = stateSaver!!.get(TAG)!!
                applyShowSubject()
            } else
                initController()
        }

        // The address extra is applied on every creation, including after a restore. onTakeView
        // gets true when saved instance state exists, that is, when the activity is being
        // recreated.
        controller.setAddress(intent.getParcelableExtra("ServiceInfoActivity.EXTRA_ADDRESS"))
        controller.onTakeView(this, savedInstanceState != null)

        AnalyticsHelper.sendScreenEvent("Новая заявка")
    }

    private fun initRecyclerView() {
        val list = findViewById<RecyclerView>(R.id.request_info_list)
        // Each adapter callback below is routed to a method of this activity. The listeners must
        // be set before the adapter is attached.
        list.layoutManager = LinearLayoutManager(App.getContext())
        adapter.setOnPhotoClickListener(this)
        adapter.setOnFileClickListener(this)
        adapter.setOnPhotoRemoveClickListener { file -> this.onRemoveClicked(file) }
        adapter.setOnNewRequestChangeListener { this.onNewRequestChanged() }
        adapter.setObjectDynamicDateFieldClickListener { this.onObjectDynamicDateFieldClicked(it) }
        adapter.setObjectDynamicTimeFieldClickListener { this.onObjectDynamicTimeFieldClicked(it) }
        adapter.setObjectDynamicDateTimeFieldClickListener { this.onObjectDynamicDateTimeFieldClicked(it) }
        adapter.setOnDynamicImageAddClickListener { this.onDynamicImageAddClicked(it) }
        adapter.setOnDynamicImageRemoveClickListener { this.onDynamicImageRemoveClicked(it) }
        adapter.setFragmentActivity(this)
        adapter.setOnDateSelectListener { year, monthOfYear, dayOfMonth -> this.setSelectDate(year, monthOfYear, dayOfMonth) }
        list.adapter = adapter
    }

    private fun setSelectDate(year: Int, month: Int, day: Int) {
        controller.setSelectDate(year, month, day)
    }

    override fun setVisibleScreen() {
        val screen = findViewById<View>(R.id.screenNewRequest)
        screen.visibility = View.VISIBLE
    }

    override fun initCalendar(slots: List<DatesTimeSlot>?, selectDate: DatesTimeSlot?, selectTime: TimeSlot?) {
        // Any earlier DateTimeItem is removed first, so repeated calls keep one calendar row. It
        // is inserted at index 1, right after the request item that showRequestInfo puts at index
        // 0. The list returned by adapter.items is edited, then the whole list is redrawn.
        adapter.removeItemsByType(DateTimeItem::class.java)
        val items: MutableList<Any> = adapter.items
        items.add(1, DateTimeItem(slots.orEmpty(), selectDate!!, selectTime!!))
        adapter.notifyDataSetChanged()
    }

    override fun setSendButtonEnabled(enabled: Boolean) {
        sendRequestButton.isEnabled = enabled
    }

    override fun showMustUrl(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // FLAG_ACTIVITY_NEW_TASK opens the viewer for the url in its own task.
        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(browserIntent)
    }

    override fun getLayoutId(): Int =
        R.layout.screen_new_request_activity

    override fun showBackButton(): Boolean = true

    override fun getToolbarTextColor(): Int =
        R.color.on_bkg_main_forced

    override fun onStart() {
        super.onStart()
        // IS_ACTIVE lives in the companion, so it is true only between onStart and onStop of an
        // instance and can be read without a reference to the activity.
        IS_ACTIVE = true
    }

    override fun onStop() {
        super.onStop()
        IS_ACTIVE = false
    }

    private fun initToolbarButtons() {
        // The close button may be absent from the layout, which is why it is looked up as
        // nullable. It logs ServiceCancel and finishes with RESULT_CANCELED.
        val closeButton: View? = findViewById(R.id.close_button)
        if (closeButton != null)
            closeButton.setOnClickListener {
                AnalyticsHelper.trackEvent(AppEvent.ServiceCancel())
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
    }

    private fun applyShowSubject() {
        adapter.setShowSubject(LocalRepository.getInstance().isShowSubjectInRequest)
        // Applies the same rule as initController. The subject row follows the repository setting,
        // but it is hidden when no service id was passed (the -1 default) and the system service
        // name matches the common_questions string, ignoring case.
        if (intent.getLongExtra(EXTRA_SERVICE_ID, -1) < 0 &&
                App.getContext().getString(R.string.common_questions).equals(intent.getStringExtra(EXTRA_SYSTEM_SERVICE_NAME), ignoreCase = true))
            adapter.setShowSubject(false)
    }

    private fun initController() {
        controller = NewRequestController()

        // A missing source becomes an empty string, which showSuccessDialogOnRequestCreate later
        // treats like an unknown source.
        val source = intent.getStringExtra(EXTRA_START_SOURCE).orEmpty()
        controller.setSource(source)
        controller.setAddress(intent.getParcelableExtra("ServiceInfoActivity.EXTRA_ADDRESS"))
        adapter.setShowSubject(LocalRepository.getInstance().isShowSubjectInRequest)

        // A value of -1 means the extra is absent. The screen then works from a system service
        // name instead, and that name extra must be present.
        val serviceId = intent.getLongExtra(EXTRA_SERVICE_ID, -1)
        if (serviceId < 0) {
            val systemServiceName = intent.getStringExtra(EXTRA_SYSTEM_SERVICE_NAME)
            controller.setSystemServiceName(systemServiceName!!)
            if (App.getContext().getString(R.string.common_questions).equals(systemServiceName, ignoreCase = true))
                adapter.setShowSubject(false)
        } else controller.setServiceId(serviceId)
        if (intent != null) {
            // -1 marks a missing extra and is turned into null, so setParentRequestId is called
            // only with an id that was actually passed.
            var parentRequestId: Int? = intent.getLongExtra(EXTRA_PARENT_REQUEST_ID, -1).toInt()
            if (parentRequestId == -1) parentRequestId = null

            intent.getStringExtra(EXTRA_SUBJECT)?.let {
                controller.setSubject(it)
            }
            if (parentRequestId != null)
                controller.setParentRequestId(parentRequestId)
        }
    }

    override fun updateObjectDynamicField(objectDynamicField: ObjectDynamicField?) {
        adapter.updateObjectDynamicField(objectDynamicField)
    }

    override fun showDebtInfo() {
        showAlertDialogBlockedService(true)
    }

    private fun onObjectDynamicDateTimeFieldClicked(objectDynamicField: ObjectDynamicField) {
        // The picked date is held in the closure and passed to showTimePicker. The field therefore
        // gets one combined date-time value, written only inside the time listener.
        DatesHelper.showDatePicker(this, DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, month: Int, day: Int ->
            this.showTimePicker(year, month, day, objectDynamicField)
        })
    }

    private fun showTimePicker(year: Int, month: Int, dayOfMonth: Int, objectDynamicField: ObjectDynamicField) {
        DatesHelper.showTimePicker(this, TimePickerDialog.OnTimeSetListener { view: TimePicker?, hour: Int, min: Int ->
            objectDynamicField.setDateTimeValue(year, month, dayOfMonth, hour, min)
            // The adapter is told about the changed field so its row shows the new value.
            adapter.updateObjectDynamicField(objectDynamicField)
        })
    }

    private fun onObjectDynamicTimeFieldClicked(objectDynamicField: ObjectDynamicField) {
        DatesHelper.showTimePicker(this, TimePickerDialog.OnTimeSetListener { view: TimePicker?, hour: Int, min: Int ->
            objectDynamicField.setTimeValue(hour, min)
            adapter.updateObjectDynamicField(objectDynamicField)
        })
    }

    private fun onObjectDynamicDateFieldClicked(objectDynamicField: ObjectDynamicField) {
        DatesHelper.showDatePicker(this, DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, month: Int, day: Int ->
            objectDynamicField.setDateValue(year, month, day)
            adapter.updateObjectDynamicField(objectDynamicField)
        })
    }

    private fun onDynamicImageAddClicked(objectDynamicField: ObjectDynamicField) {
        // The field is stored on the controller before any picker starts, because the image comes
        // back later through onActivityResult.
        controller.setLastClickedDynamicImage(objectDynamicField)
        // The code 1218 marks an image for a dynamic field. Unless already allowed, it travels
        // through the permission result, then showAddPhotoVariantsDialog, then onActivityResult,
        // where it leads to addDynamicPhoto. That last step uses the field stored by
        // setLastClickedDynamicImage.
        if (haveStoragePermission(permission)) showAddPhotoVariantsDialog(RequestCodes.CODE_TAKE_DYNAMIC_FIELD_IMAGE) else requestPermissionList(this, permission, RequestCodes.CODE_TAKE_DYNAMIC_FIELD_IMAGE)
    }

    private fun onDynamicImageRemoveClicked(objectDynamicField: ObjectDynamicField) {
        controller.removeDynamicImage(objectDynamicField)
    }

    private fun onNewRequestChanged() {
        // Any edit in a row asks the adapter to refresh its button state.
        adapter.updateButton()
    }

    private fun onSendClicked(productsQty: Int) {
        AnalyticsHelper.trackEvent(AppEvent.ServiceSend())
        // productsQty is the counter's current value, read when the send button is clicked.
        controller.createRequest(productsQty)
    }

    override fun onRemoveClicked(attachedPhotoFile: AttachedFile) {
        // After the controller drops the file, the whole list is redrawn so the photo row shows
        // the change.
        controller.removePhoto(attachedPhotoFile)
        adapter.notifyDataSetChanged()
    }

    /**
     * Нажатие на список отрисованных фото с целью добавления новых
     */
    override fun onPhotoClicked() {
        checkStoragePermission()
    }

    private fun checkStoragePermission() {
        // Request photos use CODE_TAKE_PHOTO on both branches, so onRequestPermissionsResult can
        // continue the same path after the permission answer.
        if (haveStoragePermission(permission)) showAddPhotoVariantsDialog(RequestCodes.CODE_TAKE_PHOTO) else requestPermissionList(this, permission, RequestCodes.CODE_TAKE_PHOTO)
    }

    /**
     * Нажатие на список отрисованных файлов с целью добавления новых
     */
    override fun onFileClicked() {
        // Files share the photo limit. The remaining slots are the maximum minus
        // controller.addedPhotosCount; for example, a maximum of 10 with 7 added lets the picker
        // take 3. At 0 or below, the click does nothing, not even a permission request.
        val photoMaxCount = MediaHelper.getMaxPhotoCount()
        if (photoMaxCount - controller.addedPhotosCount > 0)
            if (haveStoragePermission(permission)) MediaHelper.filePicker(this, RequestCodes.CODE_TAKE_FILE, photoMaxCount - controller.addedPhotosCount)
            else requestPermissionList(this, permission, RequestCodes.CODE_TAKE_FILE)
    }

    private fun showAddPhotoVariantsDialog(requestCode: Int) {
        AnalyticsHelper.trackEvent(AppEvent.ServiceFiles())
        // Logs ServiceFiles, then calls MediaHelper.imagePicker. A dynamic field image gets a
        // limit of 1. Request photos get the remaining slots, and the call is skipped when none
        // remain. Other codes only log.
        when (requestCode) {
            RequestCodes.CODE_TAKE_DYNAMIC_FIELD_IMAGE -> MediaHelper.imagePicker(this, requestCode, 1)
            RequestCodes.CODE_TAKE_PHOTO -> {
                val photoMaxCount = MediaHelper.getMaxPhotoCount()
                val availablePhotoCount = photoMaxCount - controller.addedPhotosCount
                if (availablePhotoCount > 0) MediaHelper.imagePicker(this, requestCode, availablePhotoCount)
            }
        }
    }

    override fun showAddPhotoError() {
        showIconMessage(getString(R.string.select_picture_error))
    }

    override fun showRequestInfo(request: Request?, cachedConfigurationItem: ConfigurationItem?) {
        // The adapter list is rebuilt on each call, and the new list is passed to
        // adapter.setItems. Order: the request itself, its visible dynamic fields, the photo and
        // file rows, the contact person row, then the required-fields note.
        if (request == null) return
        showServiceInfo(request.service)
        val objectDynamicFields: MutableList<Any> = ArrayList()
        objectDynamicFields.add(request)

        // With a cached configuration item, each visible field whose name contains the number_ls
        // string is filled with that item's personal account number, so personalAccount must not
        // be null then.
        if (cachedConfigurationItem != null) {
            for (objectDynamicField in request.visibleObjectDynamicFields) {

                val title = objectDynamicField.name
                if (title.contains(getString(R.string.number_ls)))
                    objectDynamicField.value = cachedConfigurationItem.personalAccount!!.number
            }
        }

        objectDynamicFields.addAll(request.visibleObjectDynamicFields)

        // The photo and file rows are both added only when the show-photo setting is on. The
        // boolean separates images (true) from files (false), and both rows get the same maximum
        // count.
        val showPhoto = LocalRepository.getInstance().isShowPhotoInRequest
        if (showPhoto) {
            val requestPhotos: MutableList<AttachedFile> = request.files ?: ArrayList()
            val imagesList = AttachedFilesList(requestPhotos, requestPhotos.size, true)
            imagesList.setPhotoMaxCount(MediaHelper.getMaxPhotoCount())
            objectDynamicFields.add(imagesList)

            val requestFiles: MutableList<AttachedFile> = request.textFiles ?: ArrayList()
            val filesList = AttachedFilesList(requestFiles, requestFiles.size, false)
            filesList.setPhotoMaxCount(MediaHelper.getMaxPhotoCount())
            objectDynamicFields.add(filesList)
        }

        if (request.isShowContactPerson)
            objectDynamicFields.add(ContactPersonField(request))

        if (request.hasRequiredFields())
            objectDynamicFields.add(RequiredMessage())

        // This runs after showServiceInfo, so it overrides the enabled state set by
        // updateButtonText. While the request is being created, the button stays disabled.
        sendRequestButton.isEnabled = !request.isCreationLoading
        sendRequestButton.setOnClickListener {
            // The contact person is checked only when the dynamic fields pass, because && stops at
            // the first false.
            if (request.validateRequestDynamicFields() && request.isContactPersonValid)
                onSendClicked(itemsCounterView.counterValue)
            else
                showIconMessage(getString(R.string.required_fields_error))
        }
        adapter.setItems(objectDynamicFields)
        adapter.notifyDataSetChanged()
    }

    private fun showServiceInfo(service: Service?) {
        if (service == null) return

        // The send button shows only for services with ticket ordering. The item counter shows
        // only when the service has a product name.
        sendRequestButton.visibility = if (service.isTicketOrderEnable()) View.VISIBLE else View.GONE
        val showProductItemsCount = !TextUtils.isEmpty(service.productName)
        itemsCounterView.visibility = if (showProductItemsCount) View.VISIBLE else View.GONE

        // Limits reach the counter only when positive, so a zero or negative count leaves the
        // counter's own bound in place.
        if (service.productMaxCount > 0) itemsCounterView.setMaxValue(service.productMaxCount)
        if (service.productMinCount > 0) itemsCounterView.setMinValue(service.productMinCount)

        if (showProductItemsCount) {
            itemsCounterView.setItemPrice(service.price)
            itemsCounterView.setPriceChangeListener { totalPrice: Float, itemsCount: Int ->
                updateButtonText(service, totalPrice, itemsCount)
            }
        }

        // The first label uses productMinCount as the item count, so the button starts enabled
        // only if that minimum lies within productMinCount..productMaxCount.
        updateButtonText(service, itemsCounterView.totalPrice, service.productMinCount)

        val linkColor = resources.getColor(R.color.on_bkg_link)
        // The link colour integer is passed as a format argument into the i_agree_with HTML
        // string. The link shows only when the service needs the offer link and has ticket
        // ordering.
        offerLink.text = Html.fromHtml(getString(R.string.i_agree_with, linkColor.toString()))
        offerLink.visibility = if (service.needsShowContractOfferLink() && service.isTicketOrderEnable()) View.VISIBLE else View.GONE
        offerLink.setOnClickListener { onContractOfferLinkClick(service.contractOffer) }
    }

    private fun updateButtonText(service: Service, totalPrice: Float, itemsCount: Int) {
        var btnText = getString(R.string.send_service)
        if (service.isMarketplace) btnText = getString(R.string.order_service)

        // For a non-marketplace service with totalPrice 250, the label becomes
        // pay_after_one_click, a space, the total_price_article text, a space and the formatted
        // price. With totalPrice 0 it stays send_service, or order_service for a marketplace
        // service.
        val isSale = totalPrice > 0
        if (isSale) {
            btnText = if (service.isMarketplace) btnText else getString(R.string.pay_after_one_click)

            val totalPriceString = String.format(
                    /* format = */ " %s %s",
                    /* ...args = */ getString(R.string.total_price_article),
                    StringsHelper.getFormattedPrice(totalPrice.toDouble(), "0.##", true)
            )

            btnText += totalPriceString
        }

        // The range is inclusive. For example, with min 1 and max 5, a count of 6 disables the
        // button. If max is below min, the range is empty and the button is disabled for any
        // count.
        if (itemsCount in service.productMinCount..service.productMaxCount) {
            sendRequestButton.isEnabled = true
            sendRequestButton.isClickable = true
        } else {
            sendRequestButton.isEnabled = false
            sendRequestButton.isClickable = false
        }

        sendRequestButton.text = btnText
    }

    override fun closeWithSuccess(request: Request) {
        // RESULT_OK is set before the success dialog is shown, and the activity stays open until
        // the user picks a dialog button.
        setResult(Activity.RESULT_OK)
        showSuccessDialogOnRequestCreate(request.id, this)
    }

    override fun onOkClicked(requestCode: Int) {
        when (requestCode) {
            // Retries creation with the counter's current value when the user confirms after a
            // failed attempt. Other codes are ignored.
            RequestCodes.CODE_REQUEST_NOT_CREATED -> controller.createRequest(itemsCounterView.counterValue)
        }
    }

    override fun onCancelClicked(requestCode: Int) {
        when (requestCode) {
            RequestCodes.CODE_REQUEST_NOT_CREATED -> {
                // Declining the retry leaves the screen with RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code, including cancelled
        // pickers.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            RequestCodes.CODE_TAKE_FILE -> if (data != null) {
                // A missing list becomes empty, so nothing is added. Each Uri is passed to
                // controller.addFile in the order returned.
                val paths = data.getParcelableArrayListExtra<Uri>("photo_path_list") ?: ArrayList()
                for (filePath in paths) {
                    controller.addFile(filePath)
                }
            }
            RequestCodes.REQUEST_TIME_PICKER -> {
                // The time slot extra must be present, since both the data and the slot are
                // asserted non-null.
                val timeSlot = data!!.getParcelableExtra<TimeSlot>("TimeSlotPickerActivity.EXTRA_CURRENT_TIME_SLOT")
                controller.setSelectTime(timeSlot!!)

                val paths = data.getParcelableArrayListExtra<Uri>("photo_path_list") ?: ArrayList()
                for (filePath in paths) {
                    controller.addFile(filePath)
                }
            }
            RequestCodes.CODE_TAKE_PHOTO -> if (data != null) {
                // When the picker returns no photo_path_list, the Uris are taken from the data
                // through MediaHelper.getGalleryListPath.
                var photoPathList: List<Uri>? = data.getParcelableArrayListExtra<Uri>("photo_path_list")
                photoPathList = photoPathList
                        ?: MediaHelper.getGalleryListPath(data)
                addPhoto(photoPathList)
            }
            RequestCodes.CODE_TAKE_DYNAMIC_FIELD_IMAGE -> if (data != null) {
                var photoPathList: List<Uri>? = data.getParcelableArrayListExtra<Uri>("photo_path_list")
                photoPathList = photoPathList
                        ?: MediaHelper.getGalleryListPath(data)
                addDynamicPhoto(photoPathList)
            }
        }
    }

    private fun addDynamicPhoto(photoPathList: List<Uri>?) {
        // The list must not be null. Each Uri goes to controller.addDynamicPhoto in turn.
        for (photoPath in photoPathList!!)
            controller.addDynamicPhoto(photoPath)
    }

    private fun addPhoto(photoPathList: List<Uri>?) {
        // Each Uri goes to controller.addPhoto, which counts toward addedPhotosCount and so toward
        // the remaining slots.
        for (photoPath in photoPathList!!)
            controller.addPhoto(photoPath)
    }

    private fun onContractOfferLinkClick(contractOffer: String?) {
        ScreensHelper.openUrlInBrowser(this, contractOffer)
    }

    override fun onSuccessDialogReturnClicked() {
        // getSection maps the start source to a main-screen section. When a section exists,
        // MainActivity is opened on it and this activity is not finished here. Any other source
        // finishes with CODE_NEW_REQUEST used as the result code.
        val section = getSection(intent.getStringExtra(EXTRA_START_SOURCE))
        if (section != null) {
            startActivity(MainActivity.getOpenNavigationScreenIntent(section, this))
        } else {
            setResult(RequestCodes.CODE_NEW_REQUEST)
            finish()
        }
    }

    override fun onSuccessDialogShowRequestClicked() {
        // The request id is read back from the intent extra written by
        // showSuccessDialogOnRequestCreate, and defaults to -1 if missing.
        val intent = MainActivity.getRequestOpenIntent(intent.getLongExtra(EXTRA_REQUEST_ID, -1), this)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, finishing or not, so the next onCreate in the same fragment
        // manager scope can reuse the controller.
        stateSaver?.put(TAG, controller)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Each picker path continues only when the result array is non-empty and its first two
            // entries are granted. Otherwise showNoAccess reports the denial for that request
            // code.
            RequestCodes.CODE_TAKE_PHOTO -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showAddPhotoVariantsDialog(RequestCodes.CODE_TAKE_PHOTO)
            } else {
                showNoAccess(requestCode)
            }
            RequestCodes.CODE_TAKE_DYNAMIC_FIELD_IMAGE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showAddPhotoVariantsDialog(RequestCodes.CODE_TAKE_DYNAMIC_FIELD_IMAGE)
            } else {
                showNoAccess(requestCode)
            }
            RequestCodes.CODE_TAKE_FILE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // The remaining slots are computed again here, because photos may have been
                    // added while the permission dialog was open.
                    val availablePhotoCount = MediaHelper.getMaxPhotoCount() - controller.addedPhotosCount
                    MediaHelper.filePicker(this, RequestCodes.CODE_TAKE_FILE, availablePhotoCount)
                } else showNoAccess(requestCode)
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun showNoAccess(requestCode: Int) {
        // The whole permission array is spread into the shared utility, together with the request
        // code that was denied.
        ru.velrefen.utils.showNoAccess(this, *permission, requestCode = requestCode)
    }

    override fun onDismissDialog() {
        // Called when the success dialog is dismissed, and asks the controller to show an
        // advertisement.
        controller.showAdvertisement()
    }

    companion object {
        /**
         * TAG is the key under which StateSaver stores and finds the controller.
         */
        val TAG = NewRequestActivity::class.java.name ?: "NewRequestActivity"

        const val EXTRA_SERVICE_ID = "NewRequestActivity.EXTRA_SERVICE_ID"
        const val EXTRA_SYSTEM_SERVICE_NAME = "NewRequestActivity.EXTRA_SYSTEM_SERVICE_NAME"

        /**
         * Compared against the EXTRA_START_SOURCE value to pick the success button label and the
         * section to return to.
         */
        const val SOURCE_MAIN = "SOURCE_MAIN"
        const val SOURCE_NEWS = "SOURCE_NEWS"
        const val SOURCE_SEARCH = "SOURCE_SEARCH"
        const val SOURCE_PAYMENTS = "SOURCE_PAYMENTS"
        const val SOURCE_SERVICES_LIST = "SOURCE_SERVICES_LIST"
        const val SOURCE_OTHERS = "SOURCE_OTHERS"

        const val EXTRA_PARENT_REQUEST_ID = "ParentRequestId"
        const val EXTRA_REQUEST_ID = "requestId"
        const val EXTRA_SUBJECT = "ServiceSubject"
        const val EXTRA_START_SOURCE = "startSource"

        var IS_ACTIVE = false

        /**
         * Works on whichever AppCompatActivity is passed and reads that activity's intent. A null
         * activity does nothing. An empty or unknown source gets the back label, main gets the
         * main label, and search or services list get the to-service label.
         */
        fun showSuccessDialogOnRequestCreate(requestId: Long, activity: AppCompatActivity?) {
            if (activity == null) return

            val text = activity.getString(R.string.request_created_text, requestId)
            val source = activity.intent.getStringExtra(EXTRA_START_SOURCE)
            val returnButtonTextId = when {
                TextUtils.isEmpty(source) -> R.string.request_created_main_button_back
                SOURCE_MAIN == source -> R.string.request_created_main_button
                SOURCE_SEARCH == source -> R.string.request_created_main_button_to_service
                SOURCE_SERVICES_LIST == source -> R.string.request_created_main_button_to_service
                else -> R.string.request_created_main_button_back
            }
            val returnButtonText = activity.getString(returnButtonTextId)

            // The id is written into the activity's intent so that
            // onSuccessDialogShowRequestClicked can read it after the dialog returns.
            activity.intent.putExtra(EXTRA_REQUEST_ID, requestId)
            RequestSuccessDialog.open(activity, text, returnButtonText)
        }

        /**
         * Only main, search and services list map to a section; every other value, including null,
         * gives null.
         */
        fun getSection(type: String?): NavigationSections? = when (type) {
            SOURCE_MAIN -> NavigationSections.DASHBOARD
            SOURCE_SEARCH -> NavigationSections.SERVICES
            SOURCE_SERVICES_LIST -> NavigationSections.SERVICES
            else -> null
        }
    }

}
