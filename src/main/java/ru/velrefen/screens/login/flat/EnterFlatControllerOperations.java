/*
 * Actions the flat screen calls on its controller: store the flat, and continue with or without
 * the flat check.
 */
package ru.velrefen.screens.login.flat;

import ru.velrefen.mvc.MVC;

interface EnterFlatControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void setFlat(String flat);

    void continueRegistration(boolean needSkip);

}
