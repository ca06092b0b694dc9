/*
 * This is a display model for a popular service. fromService builds a fresh default instance and
 * copies the Service's price, name, popularity flag, base icon URL and color string into it.
 */
package ru.velrefen.repository.models

data class PopularService(
        var name: String? = null,
        var price: Float = 0f,
        var popular: Boolean? = null,
        var iconUrl: String? = null,
        var color: String? = null
) {
    companion object {
        fun fromService(service: Service): PopularService {
            return PopularService().also {
                it.price = service.price
                it.name = service.name
                it.popular = service.getPopular()
                it.iconUrl = service.iconUrlBase
                it.color = service.colorString
            }
        }
    }
}
