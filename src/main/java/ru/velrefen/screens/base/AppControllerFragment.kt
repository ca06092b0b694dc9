/*
 * Base fragment that pairs a screen with its controller. The controller is obtained when the view
 * is created, handed the fragment as its view once creation finishes, and released when the
 * fragment is detached or destroyed.
 */
package ru.velrefen.screens.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.velrefen.mvc.MVC

/**
 * Контроллер, описательный параметр
 * @param C - Контроллер, который связан с этим фрагментом
 */
abstract class AppControllerFragment<V : MVC.ViewOperations, C : MVC.ControllerOperations<V>> : AppFragment() {

    protected var controller: C? = null

    protected abstract fun getControllerInstance(): C

    override fun onCreateViewCustom(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?,
            view: View
    ) {

        // An existing controller is kept, so a recreated view reuses its state.
        if (controller == null) {
            controller = getControllerInstance()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast is unchecked, so the subclass must implement V; the flag tells the controller
        // the screen is being restored.
        controller?.onTakeView(this as V, savedInstanceState != null)
    }

    override fun onDetach() {
        detachViewInController()
        super.onDetach()
    }

    override fun onDestroy() {
        detachViewInController()
        super.onDestroy()
    }

    /**
     * Метод открепляет View у контролллера
     */
    private fun detachViewInController() {
        // Both onDetach and onDestroy call this; clearing the field makes the second call do
        // nothing.
        controller?.onLossView()
        controller = null
    }

    override fun clearStackBeforeOpen(): Boolean {
        return false
    }
}
