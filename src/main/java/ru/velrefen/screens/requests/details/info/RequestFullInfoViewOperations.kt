/*
 * View contract driven by the request info controller: it toggles a loading state and renders a
 * mixed item list, payments, a downloaded attachment path and request details.
 */
package ru.velrefen.screens.requests.details.info

import ru.velrefen.mvc.MVC
import ru.velrefen.repository.models.Request

interface RequestFullInfoViewOperations : MVC.ViewOperations {

    fun showLoading()

    fun hideLoading()

    fun showRequest(infoList: List<Any>)

    fun showPayments(request: Request)

    fun showAttachment(file: String)

    fun updateRequestInfo(request: Request)

}
