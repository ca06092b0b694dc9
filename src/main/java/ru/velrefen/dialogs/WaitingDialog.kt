package ru.velrefen.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.velrefen.R

class WaitingDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // The user cannot dismiss it with back or an outside tap; only the companion dismiss
        // closes it.
        isCancelable = false

        return inflater.inflate(R.layout.dialog_progress, container, false)
    }

    companion object {
        private val TAG = WaitingDialog::class.java.name

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // The tag check keeps a single instance, so repeated show calls do not stack dialogs:
            // showNow adds it at once, so the next show or dismiss finds it.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                try {
                    // showNow can throw IllegalStateException after state is saved; the dialog is
                    // then simply not shown.
                    getInstance().showNow(fragmentManager, TAG)
                } catch (ignored: IllegalStateException) {
                    // Nothing...
                }
            }
        }

        @JvmStatic
        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as WaitingDialog?)?.apply {
                try {
                    // After the host has saved its state the dialog is still removed.
                    dismissAllowingStateLoss()
                } catch (ignored: IllegalStateException) {
                    // Nothing...
                }
            }
        }

        private fun getInstance(): DialogFragment {
            return WaitingDialog()
        }
    }

}
