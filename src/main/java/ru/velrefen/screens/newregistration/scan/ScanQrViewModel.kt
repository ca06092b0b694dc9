/*
 * Holds no state of its own and only fills the activity's viewModel override.
 */
package ru.velrefen.screens.newregistration.scan

import ru.velrefen.base.BaseViewModel

class ScanQrViewModel : BaseViewModel()
