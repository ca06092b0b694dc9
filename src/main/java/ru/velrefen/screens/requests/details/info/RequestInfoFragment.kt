/*
 * Shows one request's details as a RecyclerView list and acts as the view that a controller
 * drives. setInfo stores the request id in the arguments, and onCreateViewCustom creates the
 * adapter, keeps or creates the controller, passes it the id and attaches this fragment.
 * onViewCreated connects each adapter row callback either to the controller or to navigation,
 * clipboard and download helpers here. Loading starts from onPageSelected, after which the
 * controller calls back into showRequest, showLoading and the other view methods. onDetach
 * detaches the view from the controller, and file downloads before Android 10 go through a runtime
 * storage permission check.
 */
package ru.velrefen.screens.requests.details.info

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.adapters.OnPageSelectedListener
import ru.velrefen.databinding.FragmentRequestInfoBinding
import ru.velrefen.helpers.MediaHelper
import ru.velrefen.repository.models.AttachedFile
import ru.velrefen.repository.models.Attachment
import ru.velrefen.repository.models.HashAttachment
import ru.velrefen.repository.models.Request
import ru.velrefen.screens.RequestCodes
import ru.velrefen.screens.attachment.AttachmentActivity
import ru.velrefen.screens.base.AppFragment
import ru.velrefen.screens.base.PlaceholderFragment
import ru.velrefen.screens.main.MainActivity
import ru.velrefen.screens.requests.details.RequestNumberCopyClickListener
import ru.velrefen.screens.requests.details.info.view_holders.ObjectDynamicFileFieldShowViewHolder
import ru.velrefen.screens.requests.details.info.view_holders.ObjectDynamicImageFieldShowViewHolder
import ru.velrefen.screens.requests.details.info.view_holders.RequestFullInfoAdapter
import ru.velrefen.screens.requests.details.info.view_holders.RequestInfoControlsViewHolder
import ru.velrefen.screens.requests.details.info.view_holders.RequestMinInfoViewHolder
import ru.velrefen.screens.requests.details.info.view_holders.RequestPaymentsButtonViewHolder
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity
import ru.velrefen.screens.requests.new_request.NewRequestActivity
import ru.velrefen.utils.goToSettings
import ru.velrefen.utils.haveStoragePermission
import ru.velrefen.utils.requestPermissionList
import ru.velrefen.utils.showNoAccess
import ru.velrefen.view_holders.AttachedFileViewHolder
import ru.velrefen.view_holders.AttachedPhotoViewHolder

/**
 * Implements the view operations so the controller can push data back, and the page listener so a
 * pager can start loading when this page is shown.
 */
class RequestInfoFragment : AppFragment(), RequestFullInfoViewOperations,
        OnPageSelectedListener {

    private lateinit var binding: FragmentRequestInfoBinding
    private lateinit var controller: RequestInfoControllerOperations<RequestFullInfoViewOperations>
    private lateinit var adapter: RequestFullInfoAdapter
    /**
     * Must be set through setRequestNumberCopyClickListener before a request number is tapped, or
     * onCopyRequestNumber fails on an uninitialized lateinit.
     */
    private lateinit var requestNumberCopyClickListener: RequestNumberCopyClickListener
    /**
     * Used both to request the permission and to report refusal; onRequestPermissionsResult reads
     * it as this.permissions because its parameter has the same name.
     */
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    companion object {

        // The same key also carries the id to the payments screen in onRequestShowPaymentsClicked.
        const val ARG_REQUEST_ID = "RequestId"

    }

    /**
     * Adds to any existing arguments instead of replacing them, so other entries survive; it must
     * run before the view is created, because the id is read in onCreateViewCustom.
     */
    fun setInfo(requestId: Long) {
        val bundle = this.arguments ?: Bundle()
        bundle.putLong(ARG_REQUEST_ID, requestId)
        this.arguments = bundle
    }

    override fun getLayoutView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = FragmentRequestInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateViewCustom(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
        view: View
    ) {
        // A new adapter is built every time the view is recreated, so onViewCreated has to
        // register all listeners again.
        adapter = RequestFullInfoAdapter(inflater)

        // The controller outlives view recreation while this fragment instance lives, so it is
        // created only once.
        if (!this::controller.isInitialized) {
            controller = RequestInfoController()
        }
        // -1 marks both missing arguments and a missing key; in that case the controller keeps
        // whatever id it already had.
        val requestId = arguments?.getLong(ARG_REQUEST_ID, -1L) ?: -1L
        if (requestId != -1L) {
            controller.setRequestId(requestId)
        }
        // The flag is true when the fragment is restored from saved state, for example after a
        // configuration change.
        controller.onTakeView(this, savedInstanceState != null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.requestInfoList.layoutManager = LinearLayoutManager(requireContext())
        adapter.setOnSendBackForRevisionClickListener(object :
            RequestInfoControlsViewHolder.OnSendBackForRevisionClickListener {
            override fun onSendBackForRevisionClicked(request: Request) {
                sendBackForRevision(request)
            }
        })
        adapter.setOnSetRatingClickListener(object :
            RequestInfoControlsViewHolder.OnSetRatingClickListener {
            override fun onSetRatingClicked(request: Request) {
                setRating(request)
            }
        })
        adapter.setOnImageRemoveClickListener(object : AttachedPhotoViewHolder.OnRemoveClickListener {
            override fun onRemoveClicked(file: AttachedFile) {
                controller.removeNotUploadedPhoto(file)
            }
        })

        adapter.setOnRequestNumberClick(object : RequestMinInfoViewHolder.RequestNumberClick{
            override fun onRequestNumberClick(text: String) {
                onCopyRequestNumber(text)
            }
        })

        // Image and hash attachment clicks go straight to the controller, while plain files and
        // dynamic attachments go through downloadFile here with its permission check.
        adapter.setOnImageClickListener(object : AttachedPhotoViewHolder.OnClickListener {
            override fun onAttachmentClick(file: AttachedFile) {
                controller.downloadFile(file.url, file.name)
            }

        })
        adapter.setOnFileClickListener(object : AttachedFileViewHolder.OnClickListener {
            override fun onAttachmentClick(file: AttachedFile) {
                onFileClicked(file)
            }
        })
        adapter.setOnDynamicAttachmentClickListener(object :
            ObjectDynamicFileFieldShowViewHolder.OnAttachmentClickListener {
            override fun onAttachmentClicked(attachment: Attachment) {
                this@RequestInfoFragment.onAttachmentClicked(attachment)
            }
        })
        adapter.setOnRequestAttachmentClickListener(object :
            ObjectDynamicImageFieldShowViewHolder.OnAttachmentClickListener {
            override fun onAttachmentClick(attachment: HashAttachment) {
                controller.downloadFile(attachment.url, attachment.name)
            }

        })
        adapter.setRequestPayClickListener(object :
            RequestPaymentsButtonViewHolder.OnRequestPayClickListener {
            override fun onRequestShowPaymentsClicked(request: Request) {
                this@RequestInfoFragment.onRequestShowPaymentsClicked(request)
            }
        })
        // The adapter is attached only after every listener is set, so rows bound on the first
        // layout already have their callbacks.
        binding.requestInfoList.adapter = adapter
        // If this page is already the visible one, loading starts at once; otherwise it waits for
        // the pager to call onPageSelected.
        if (userVisibleHint) {
            onPageSelected()
        }
    }

    private fun onCopyRequestNumber(text: String) {
        // The number is copied under the label "Copied Text", and then the host's listener is
        // notified.
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard.setPrimaryClip(clip)
        requestNumberCopyClickListener.onRequestNumberCopyClicked()
    }

    override fun onPageSelected() {
        // Each selection calls loadPage again, so coming back to the page reloads it.
        controller.loadPage()
    }

    override fun onDetach() {
        super.onDetach()
        // The controller is kept across detach, but it must no longer call this fragment's view
        // methods.
        controller.onLossView()
    }

    /**
     * The whole list is replaced and fully redrawn, so any rows added before, such as payments,
     * are dropped.
     */
    override fun showRequest(infoList: List<Any>) {
        adapter.items.clear()
        adapter.addItems(0, infoList)
        adapter.notifyDataSetChanged()
    }

    /**
     * The update is forwarded only when the host is MainActivity; any other host ignores it.
     */
    override fun updateRequestInfo(request: Request) {
        val activity = activity
        if (activity is MainActivity) {
            activity.updateRequestInfo(request)
        }
    }

    override fun showLoading() {
        // The bar is looked up on each call; requireView throws if the controller calls this after
        // the view is destroyed.
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progress)
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        val progressBar = requireView().findViewById<ProgressBar>(R.id.progress)
        progressBar.visibility = View.GONE
    }

    override fun showPayments(request: Request) {
        // Payments are added to the current items instead of rebuilding the list.
        adapter.addPayments(request)
    }

    override fun showAttachment(file: String) {
        AttachmentActivity.open(activity, file)
    }

    private fun onRequestShowPaymentsClicked(request: Request) {
        val bundle = Bundle()
        bundle.putLong(ARG_REQUEST_ID, request.id)
        getMainActivity()?.showScreen(
            PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_PAYMENTS,
            bundle
        )
    }

    private fun onAttachmentClicked(attachment: Attachment) {
        downloadFile(attachment.url, attachment.name)
    }

    private fun onFileClicked(attachment: AttachedFile) {
        downloadFile(attachment.url, attachment.name)
    }

    /**
     * On Android 10 and later the download starts at once, and earlier versions need
     * WRITE_EXTERNAL_STORAGE first; the file name goes in both as the second and the fourth
     * argument, with a fixed description string.
     */
    private fun downloadFile(url: String, name: String) {
        // Writing to shared storage needs a runtime permission only before Android 10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                MediaHelper.downloadFile(
                    url,
                    name,
                    App.getContext().getString(R.string.request_comment_attachment_downloading_description),
                    name
                )
            } else {
                // When permission is missing, the download is not queued; after a grant nothing
                // else happens here, so the user has to tap again.
                val activity = requireActivity()
                // If requestPermissionList returns false, the no-access message is shown straight
                // away.
                if (!requestPermissionList(activity, permissions, RequestCodes.CODE_PERMISSIONS)) {
                    activity.showNoAccess(permissions)
                }
            }
        } else {
            MediaHelper.downloadFile(
                url,
                name,
                App.getContext().getString(R.string.request_comment_attachment_downloading_description),
                name
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only this fragment's own permission code is handled; every other code goes to the base
        // class.
        if (requestCode == RequestCodes.CODE_PERMISSIONS) {
            // An empty result array, as after a cancelled dialog, counts as a denial; then
            // haveStoragePermission chooses between the no-access message and opening the app
            // settings.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val context = requireContext()
                if (haveStoragePermission(context, this.permissions)) {
                    requireActivity().showNoAccess(this.permissions)
                } else {
                    goToSettings(context)
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The host has to call this once per fragment instance, because the field is not kept in saved
     * state.
     */
    fun setRequestNumberCopyClickListener(requestNumberCopyClickListener: RequestNumberCopyClickListener) {
        this.requestNumberCopyClickListener = requestNumberCopyClickListener
    }

    private fun sendBackForRevision(request: Request) {
        // A request without a service cannot be sent back, so the tap does nothing.
        val service = request.service ?: return

        // RECEPTION requests open NewKppRequestActivity, and every other type opens
        // NewRequestActivity.
        val intent: Intent = if (request.type == Request.Type.RECEPTION) {
            Intent(activity, NewKppRequestActivity::class.java)
        } else {
            Intent(getMainActivity(), NewRequestActivity::class.java)
        }
        // The extra keys are literal strings; this request's id goes in as the parent id, along
        // with its service id, subject and item.
        intent.putExtra("NewRequestActivity.EXTRA_SERVICE_ID", service.id)
            .putExtra("ServiceSubject", request.subject)
            .putExtra("ParentRequestId", request.id)
            .putExtra("ServiceInfoActivity.EXTRA_ADDRESS", request.item)
            .putExtra("startSource", "SOURCE_OTHERS")
        startActivityForResult(intent, RequestCodes.CODE_NEW_REQUEST)
    }

    /**
     * The request is passed as a parcelable under "ARG_REQUEST" and may be null.
     */
    private fun setRating(request: Request?) {
        val bundle = Bundle()
        bundle.putParcelable("ARG_REQUEST", request)
        getMainActivity()?.showScreen(
            PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_SET_REQUEST_REVIEW, bundle
        )
    }

    override fun clearStackBeforeOpen(): Boolean {
        return false
    }
}
