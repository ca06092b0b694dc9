/*
 * Describes one fast-order item for a service id. The product count and slot reservation form stay
 * null unless a secondary constructor sets them.
 */
package ru.velrefen.repository.models

class RequestIdFastOrder(val serviceId: Long) {

    private var serviceProductCount: Int? = null
    private var slotReservationForm: DateRequest? = null

    constructor(serviceId: Long, serviceProductCount: Int) : this(serviceId) {
        this.serviceProductCount = serviceProductCount
    }

    /**
     * A slot reservation form can only be given together with a product count.
     */
    constructor(serviceId: Long, serviceProductCount: Int, slotReservationForm: DateRequest) : this(serviceId) {

        this.serviceProductCount = serviceProductCount

        this.slotReservationForm = slotReservationForm

    }

}
