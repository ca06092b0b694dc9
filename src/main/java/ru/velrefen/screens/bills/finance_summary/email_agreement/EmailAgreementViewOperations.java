/*
 * View contract the agreement controller drives: show the built text, and close the screen on
 * acceptance.
 */
package ru.velrefen.screens.bills.finance_summary.email_agreement;

import ru.velrefen.mvc.MVC;

interface EmailAgreementViewOperations extends MVC.ViewOperations {
    void setContent(String agreement);

    void closeAgreement();
}
