/*
 * Empty view model that only inherits BaseViewModel's behaviour.
 */
package ru.velrefen.screens.newregistration.fullregistration.youraddress

import ru.velrefen.base.BaseViewModel

class YourAddressViewModel : BaseViewModel() {
}
