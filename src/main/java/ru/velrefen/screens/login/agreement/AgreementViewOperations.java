/*
 * View contract that lets the agreement controller hand the finished agreement text to the screen.
 */
package ru.velrefen.screens.login.agreement;

import ru.velrefen.mvc.MVC;

interface AgreementViewOperations extends MVC.ViewOperations {

    void setContent(final String agreement);

}
