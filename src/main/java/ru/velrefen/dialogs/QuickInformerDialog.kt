/*
 * Shows a non-cancelable dialog with an icon and a message for a set number of seconds, then
 * notifies a listener and closes itself. getInstance stores the message id, icon id and duration
 * in the arguments bundle, and the lazy properties read them back while onCreateDialog builds the
 * view. onCreateDialog also starts an RxJava timer whose callback runs on the main thread, calls
 * doActionAfterCloseDialog on the listening host and then dismisses the dialog. onDestroy disposes
 * that timer so the callback cannot fire after the fragment is gone.
 */
package ru.velrefen.dialogs

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import ru.velrefen.R

/**
 * Диалоговое окно с сообщением, отображаемое на несколько секунд
 */
class QuickInformerDialog : DialogFragment() {

    /**
     * These reads need the arguments set by getInstance, because requireArguments throws when
     * there are none.
     */
    private val messageRes by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getInt(ARG_MESSAGE_RES) }
    private val iconRes by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getInt(ARG_ICON_RES) }
    private val timeInSec by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getInt(ARG_TIME_IN_SEC) }

    /**
     * Holds the running timer subscription; it is replaced on each onCreateDialog call and cleared
     * in onDestroy.
     */
    private var hideActionObservable: Disposable? = null

    /**
     * Implemented by the parent fragment or the activity to act when the display time runs out,
     * just before the dialog is dismissed.
     */
    interface OnDoActionListener {
        fun doActionAfterCloseDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        val layoutInflater = LayoutInflater.from(requireActivity())
        @SuppressLint("InflateParams") val view: View = layoutInflater.inflate(R.layout.dialog_quick_informer, null, false)
        view.findViewById<ImageView>(R.id.icon).setImageResource(iconRes)
        view.findViewById<TextView>(R.id.message).text = getString(messageRes)
        val dialog = alertDialogBuilder.setView(view).create()
        // With no title and a transparent background, only the inflated layout is visible.
        dialog.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Disposes a timer from an earlier onCreateDialog call, so only one timer can notify the
        // host and dismiss the dialog.
        hideActionObservable?.dispose()
        // The timer emits once; with the default timeInSec of 2, the callback runs on the main
        // thread about two seconds after the dialog is built.
        hideActionObservable = Single.timer(timeInSec.toLong(), TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    when {
                        // The parent fragment takes precedence, and the activity is asked only
                        // when no listening parent fragment exists; if neither implements the
                        // listener, the dialog is just dismissed.
                        parentFragment != null && parentFragment is OnDoActionListener -> {
                            (requireParentFragment() as OnDoActionListener).doActionAfterCloseDialog()
                        }
                        requireActivity() is OnDoActionListener -> {
                            (requireActivity() as OnDoActionListener).doActionAfterCloseDialog()
                        }
                    }
                    dialog.dismiss()
                },
                {
                    // Errors are ignored
                }
            )

        // Back presses and outside touches are ignored, so only the timer closes the dialog.
        isCancelable = false
        dialog.show()

        // Only an AnimatedVectorDrawable icon is started; any other drawable stays static.
        val drawable = view.findViewById<ImageView>(R.id.icon).drawable
        (if (drawable is AnimatedVectorDrawable) drawable else null)?.start()

        return dialog
    }

    /**
     * Disposing here keeps a pending timer from calling the listener or dismissing the dialog
     * after the fragment is destroyed.
     */
    override fun onDestroy() {
        hideActionObservable?.dispose()
        hideActionObservable = null

        super.onDestroy()
    }

    companion object {
        private const val ARG_MESSAGE_RES = "message_res"
        private const val ARG_ICON_RES = "icon_res"
        private const val ARG_TIME_IN_SEC = "time_in_sec"

        /**
         * @param timeInSec количество секунд отображения диалогового окна
         */
        @JvmStatic
        fun getInstance(messageRes: Int, iconRes: Int, timeInSec: Int = 2): QuickInformerDialog {
            val dialog = QuickInformerDialog()
            val arguments = Bundle()
            arguments.putInt(ARG_MESSAGE_RES, messageRes)
            arguments.putInt(ARG_ICON_RES, iconRes)
            arguments.putInt(ARG_TIME_IN_SEC, timeInSec)
            // The fragment keeps its arguments bundle across recreation, so the lazy properties
            // can still read these values.
            dialog.arguments = arguments
            return dialog
        }
    }

}
