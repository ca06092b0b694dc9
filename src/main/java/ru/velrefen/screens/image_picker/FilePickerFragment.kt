/*
 * Lets the user pick files from a gallery and returns them to the host activity. getInstance
 * stores the file limit in the arguments, and onCreateViewCustom reads it back. The limit decides
 * whether the gallery opens in multi-choice mode. It also trims the list that onActivityResult
 * receives before setResultAndFinish sets it as the activity's result and finishes. The list,
 * count and send-button callbacks are left empty.
 */
package ru.velrefen.screens.image_picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ru.velrefen.R
import ru.velrefen.helpers.MediaHelper
import ru.velrefen.screens.base.AppFragment

class FilePickerFragment : AppFragment(), FilePickerViewOperations {

    /**
     * Stays 1 until onCreateViewCustom reads the argument.
     */
    private var maxFiles: Int = 1

    companion object {
        @JvmStatic
        fun getInstance(maxFilesToAdd: Int): Fragment {
            val fragment = FilePickerFragment()
            val args = Bundle()
            args.putInt(FilePickerActivity.EXTRA_MAX_FILE_TO_ADD, maxFilesToAdd)
            fragment.arguments = args
            return fragment
        }
    }

    override fun clearStackBeforeOpen() = false

    override fun getLayoutId() = R.layout.fragment_file_picker

    override fun onCreateViewCustom(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, view: View?) {
        // With a limit of 3 the gallery opens in multi-choice mode; with 1 it opens for a single
        // choice.
        maxFiles = requireArguments().getInt(FilePickerActivity.EXTRA_MAX_FILE_TO_ADD, 1)
        view?.findViewById<View?>(R.id.show_gallery_button)?.setOnClickListener { openGallery(maxFiles > 1) }
    }

    override fun setupItems(items: MutableList<Any>) {}

    override fun updateItem(items: MutableList<Any>, adapterPosition: Int) {}

    /**
     * Copies the Uris into an ArrayList because putParcelableArrayListExtra needs one, and stores
     * them under "photo_path_list".
     */
    override fun setResultAndFinish(photos: List<Uri>) {
        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("photo_path_list", ArrayList(photos)))
        requireActivity().finish()
    }

    override fun setResultAndFinish(intent: Intent) {
        requireActivity().setResult(Activity.RESULT_OK, intent)
        requireActivity().finish()
    }

    override fun setupCounts(count: Int, maxCount: Int) {}

    override fun updateSendButton(enabled: Boolean) {}

    override fun openGallery(isMultiChoose: Boolean) {
        MediaHelper.openFileGallery(this, 1204, isMultiChoose)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 1204 must match the request code passed in openGallery, or the result is ignored.
            if (requestCode == 1204) {
                val files = MediaHelper.getGalleryFilesListPath(data)
                // If 5 files come back with a limit of 3, only the first 3 are kept. A non-OK
                // result, such as a cancel, leaves the activity open.
                setResultAndFinish(if (files.size > maxFiles) files.subList(0, maxFiles) else files)
            }
        }
    }
}
