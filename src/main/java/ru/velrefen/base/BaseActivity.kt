/*
 * Base screen that builds its views in a fixed order and links the view model's loading, error and
 * message streams to a waiting dialog and an icon message dialog. Subclasses supply the view model
 * and three setup steps that `onCreate` runs in turn. Observers are kept as fields and bound to
 * this activity's lifecycle in `onStart`. Keyboard helpers and two color lists are included for
 * subclasses.
 */
package ru.velrefen.base

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import ru.velrefen.App
import ru.velrefen.R
import ru.velrefen.dialogs.MessageIconDialog
import ru.velrefen.dialogs.WaitingDialog
import ru.velrefen.mvc.ModelError
import ru.velrefen.screens.RequestCodes

abstract class BaseActivity : AppCompatActivity() {

    abstract val viewModel : BaseViewModel

    abstract fun setContentView()

    abstract fun initView()

    abstract fun subscribeToViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view is set first, so that `initView` can find views and the view model
        // subscription comes after they exist.
        setContentView()
        initView()
        subscribeToViewModel()
    }

    /**
     * `true` shows the waiting dialog and `false` dismisses it, both through the support fragment
     * manager.
     */
    private val loadingObserver = Observer<Boolean> {
        if (it) {
            WaitingDialog.show(supportFragmentManager)
        } else {
            WaitingDialog.dismiss(supportFragmentManager)
        }
    }

    private val errorObserver = Observer<ModelError> {
        // An error shows with an empty title, its message as the body and its own code as the
        // dialog's message id.
        showIconMessage("", it.errorMessage, it.code)
    }

    private val iconMessageObserver = Observer<String?> {
        // The message text is used as the title with no body, under the fixed `CODE_MESSAGE` id.
        showIconMessage(it,null, RequestCodes.CODE_MESSAGE)
    }

    override fun onStart() {
        super.onStart()
        // Observers are added on every onStart with this activity as owner; LiveData ignores a
        // second add of the same observer instance, and these instances are reused each time.
        viewModel.isLoading.observe(this, loadingObserver)
        viewModel.responseError.observe(this, errorObserver)
        viewModel.iconMessage.observe(this, iconMessageObserver)
    }

    open fun showIconMessage(title: String?, msg: String?, messageId: Int) {
        MessageIconDialog.open(this, R.drawable.ic_alert, title, msg,
            getString(R.string.ok), messageId)
    }

    /**
     * A null icon falls back to the alert icon, and a null button text falls back to the OK
     * string.
     */
    open fun showIconMessage(icon: Int?, title: String?, msg: String?, buttonMessage: String?, messageId: Int) {
        MessageIconDialog.open(this, icon ?: R.drawable.ic_alert, title, msg,
            buttonMessage ?: getString(R.string.ok), messageId)
    }

    fun hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun showKeyboard(view: View) {
        val imm = view.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The getter is renamed for the JVM, so its name does not clash with `getAlertColor()` below.
     * Each read builds a new `ColorStateList` from the app context.
     */
    @get:JvmName("alertColorList")
    val alertColor: ColorStateList
        get() = ColorStateList.valueOf(ContextCompat.getColor(App.getContext(), R.color.alert_main))

    @get:JvmName("mainTextColorList")
    val mainTextColor: ColorStateList
        get() = ColorStateList.valueOf(ContextCompat.getColor(App.getContext(), R.color.on_bkg_additional_basic))

    fun getAlertColor() = alertColor

    fun getMainTextColor() = mainTextColor
}
