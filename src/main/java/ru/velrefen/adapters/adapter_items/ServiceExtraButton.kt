/*
 * ExtraButton labelled with the show-all-services string resource.
 */
package ru.velrefen.adapters.adapter_items

import ru.velrefen.R

class ServiceExtraButton : ExtraButton(R.string.show_all_services)
