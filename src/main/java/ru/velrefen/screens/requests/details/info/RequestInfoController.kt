/*
 * Loads one request by id, then its service, then its invoices, caches the result, and turns it
 * into an ordered list of display items for the view. The chain runs getRequestInfo, then
 * getServiceFull, then loadInvoices. A service failure still continues the chain, with the service
 * marked inactive. An invoice failure stops it with a message. cachedRequest is the shared state:
 * once it is assigned, loadPage re-renders from it without fetching again. Attachment downloads
 * and removal of photos that were not uploaded also go through here, and removal rebuilds the list
 * from the cache.
 */
package ru.velrefen.screens.requests.details.info

import android.text.TextUtils
import java.util.ArrayList
import ru.velrefen.adapters.adapter_items.AttachedFilesList
import ru.velrefen.adapters.adapter_items.ContactPersonField
import ru.velrefen.adapters.adapter_items.DeadlineDate
import ru.velrefen.adapters.adapter_items.KppRequestDates
import ru.velrefen.adapters.adapter_items.RequestAddress
import ru.velrefen.adapters.adapter_items.RequestComment
import ru.velrefen.adapters.adapter_items.RequestInfoControls
import ru.velrefen.adapters.adapter_items.RequestItemsInfo
import ru.velrefen.adapters.adapter_items.RequestMinInfo
import ru.velrefen.adapters.adapter_items.RequestSubject
import ru.velrefen.mvc.MVC
import ru.velrefen.mvc.ModelError
import ru.velrefen.mvc.controllers.MainController
import ru.velrefen.mvc.model_operations.FileModelOperations
import ru.velrefen.mvc.model_operations.RequestModelOperations
import ru.velrefen.mvc.model_operations.ServiceModelOperations
import ru.velrefen.mvc.models.FileModel
import ru.velrefen.mvc.models.RequestModel
import ru.velrefen.mvc.models.ServiceModel
import ru.velrefen.repository.LocalRepository
import ru.velrefen.repository.models.AttachedFile
import ru.velrefen.repository.models.Invoice
import ru.velrefen.repository.models.Request
import ru.velrefen.repository.models.Service
import ru.velrefen.screens.requests.details.info.view_holders.SlotRegistrationDateTimeItem

class RequestInfoController<V: RequestFullInfoViewOperations> : MainController<V>(), RequestInfoControllerOperations<V> {

    /**
     * Stored only for the view to read back through getNewPhotoPath; nothing else in this class
     * uses it.
     */
    private var newPhotoPath = ""
    /**
     * Assigned only in the getServiceFull callbacks, and it must be set before createItemInfoList
     * or removeNotUploadedPhoto runs, since reading a lateinit before assignment throws.
     */
    private lateinit var cachedRequest: Request
    /**
     * Zero means no id has been set, and getRequestInfo then does nothing.
     */
    private var cachedRequestId = 0L
    private val requestModel: RequestModelOperations = RequestModel()
    private val fileModel: FileModelOperations = FileModel()

    override fun onTakeView(view: V, fromSaveInstanceState: Boolean) {
        super.onTakeView(view, fromSaveInstanceState)
    }

    /**
     * Renders from the cache only when the view is also attached; a cached request with a detached
     * view starts a full reload instead.
     */
    override fun loadPage() {
        if (::cachedRequest.isInitialized && isViewAttached) {
            view?.hideLoading()
            view?.showRequest(createItemInfoList())
            view?.updateRequestInfo(cachedRequest)
            showPayments()
        } else
            getRequestInfo()
    }

    /**
     * The list order is the display order: it always starts with RequestMinInfo and ends with
     * RequestInfoControls. For example, a RECEPTION request with 2 transports, 1 visitor, every
     * repository flag off and no other optional data gives 6 items: min info, dates, 2 transports,
     * 1 visitor and controls.
     */
    private fun createItemInfoList(): List<Any> {
        val itemInfoList = mutableListOf<Any>()
        val request = cachedRequest

        itemInfoList += RequestMinInfo(request)

        // Needs both the repository flag and an address on the item.
        if (LocalRepository.getInstance().isShowAddressInRequest && request.item?.address != null)
            itemInfoList += RequestAddress(request.item.address.location)

        if (LocalRepository.getInstance().isShowSubjectInRequest)
            itemInfoList += RequestSubject(request)

        // Missing slot parts become empty strings rather than dropping the item.
        request.slotRegistrationDateTime?.let {
            itemInfoList += SlotRegistrationDateTimeItem(
                it.date ?: "",
                it.from ?: "",
                it.to ?: ""
            )
        }

        if (request.type == Request.Type.RECEPTION) {
            itemInfoList += KppRequestDates(request)
            // Transport and visitor objects are added as they are, one item each.
            itemInfoList.addAll(request.transports)
            itemInfoList.addAll(request.visitors)
        }

        // Null entries are dropped before they are added.
        val visibleNotEmptyObjectDynamicFields = request.visibleNotEmptyObjectDynamicFields.filterNotNull()
        if (visibleNotEmptyObjectDynamicFields.isNotEmpty())
            itemInfoList.addAll(visibleNotEmptyObjectDynamicFields)

        // When a deadline exists, it is always shown for MOE; other users see it only if the
        // repository flag is set.
        if (request.deadlineDate != null && (isMoe() || LocalRepository.getInstance().isShowPlanDateDoneRequest))
            itemInfoList += DeadlineDate(request.deadlineDateObject)

        // Both the name and the phone must be non-empty, or no contact item is added.
        if (!TextUtils.isEmpty(request.contactPersonName) && !TextUtils.isEmpty(request.contactPersonPhone))
            itemInfoList += ContactPersonField(request)

        // A product count of 0 hides the item even when a product name exists.
        if (request.service != null && !TextUtils.isEmpty(request.service!!.productName) && request.serviceProductCount > 0)
            itemInfoList += RequestItemsInfo(request)

        if (LocalRepository.getInstance().isShowCommentInRequest && !TextUtils.isEmpty(request.description))
            itemInfoList += RequestComment(request.description)

        if (request.files != null && request.files.isNotEmpty())
            itemInfoList += AttachedFilesList(request.files, request.files.size, true)

        itemInfoList += RequestInfoControls(request)

        return itemInfoList
    }

    override fun isMoe(): Boolean = LocalRepository.getInstance().isMoe

    override fun setRequestId(id: Long) {
        cachedRequestId = id
    }

    /**
     * On success the dialog is hidden and the local path goes to the view, but only if the view is
     * attached. Errors take the showLoadingError path, which also closes the dialog.
     */
    override fun downloadFile(url: String, fileName: String) {
        view?.showLoadingDialog()
        fileModel.downloadFile(url, fileName, object : FileModelOperations.DownloadListener {
            override fun onDownloaded(filepath: String) {
                if (isViewAttached) {
                    view?.hideLoadingDialog()
                    view?.showAttachment(filepath)
                }
            }
        }, object : MVC.ModelOperations.OnErrorListener {
            override fun onError(responseError: ModelError) =
                showLoadingError(responseError.message)
        })
    }

    /**
     * A null file list leaves everything unchanged; otherwise the file is dropped from the cache
     * and the list is rebuilt.
     */
    override fun removeNotUploadedPhoto(attachedPhotoFile: AttachedFile) {
        if (cachedRequest.files != null) {
            cachedRequest.files.remove(attachedPhotoFile)
            if (isViewAttached)
                view?.showRequest(createItemInfoList())
        }
    }

    override fun setNewPhotoPath(path: String) {
        newPhotoPath = path
    }

    override fun getNewPhotoPath() = newPhotoPath

    private fun getRequestInfo() {
        // With no id set, no loading indicator is shown and nothing is fetched.
        if (cachedRequestId != 0L) {
            view?.showLoading()
            requestModel.getRequestInfo(
                cachedRequestId,
                object : RequestModelOperations.RequestInfoListener {
                    override fun onRequestInfoLoaded(request: Request) {
                        // The request is not cached yet; caching happens only after the service
                        // lookup.
                        getServiceFull(request)
                    }
                },
                object : MVC.ModelOperations.OnErrorListener {
                    // A failure here ends the chain and leaves cachedRequest unassigned.
                    override fun onError(responseError: ModelError) {
                        if (isViewAttached) {
                            view?.hideLoading()
                            view?.showIconMessage(responseError.message)
                        }
                    }
                }
            )
        }
    }

    /**
     * The loaded Service object is ignored: only success or failure matters, and it sets isActive
     * on the request's own service. Both paths cache the request and move on to the invoices.
     */
    private fun getServiceFull(request: Request) {
        ServiceModel().getServiceFullInfo(
            request.serviceId,
            object : ServiceModelOperations.ServiceFullInfoListener {
                override fun onServiceFullInfoLoaded(service: Service) {
                    request.service?.isActive = true
                    cachedRequest = request
                    loadInvoices()
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                override fun onError(responseError: ModelError) {
                    request.service?.isActive = false
                    cachedRequest = request
                    loadInvoices()
                }
            }
        )
    }

    private fun loadInvoices() {
        requestModel.getRequestInvoices(
            cachedRequest.id,
            object : RequestModelOperations.RequestInvoicesListener {
                override fun onInvoicesLoaded(invoices: List<Invoice>, hasMoreItems: Boolean) {
                    // Copied into an ArrayList because the listener supplies a read-only List.
                    cachedRequest.invoices = ArrayList(invoices)
                    if (isViewAttached) {
                        view?.hideLoading()
                        view?.showRequest(createItemInfoList())
                    }
                    // Called outside the attachment check; if the view is gone, the null-safe call
                    // inside does nothing.
                    showPayments()
                }
            },
            object : MVC.ModelOperations.OnErrorListener {
                // The request is already cached at this point, so a later loadPage renders it
                // without fetching again.
                override fun onError(responseError: ModelError) =
                    showCachedRequestLoadingError(responseError.message)
            }
        )
    }

    private fun showCachedRequestLoadingError(errorMessage: String) {
        if (isViewAttached) {
            view?.hideLoading()
            view?.showIconMessage(errorMessage)
        }
    }

    /**
     * Differs from showCachedRequestLoadingError by closing the download dialog instead of the
     * page loading indicator.
     */
    private fun showLoadingError(errorMessage: String) {
        if (isViewAttached) {
            view?.hideLoadingDialog()
            view?.showIconMessage(errorMessage)
        }
    }

    private fun showPayments() {
        // Payments are shown only when at least one invoice exists.
        if (!cachedRequest.invoices.isNullOrEmpty()) view?.showPayments(cachedRequest)
    }
}
