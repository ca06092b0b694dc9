/*
 * Wraps a list of fast-order request items in one request object.
 */
package ru.velrefen.repository.models

class RequestIdFastOrderList(private val list : List<RequestIdFastOrder>)
