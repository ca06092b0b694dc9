/*
 * Pairs a list of configuration items with a summary status of the accounts.
 */
package ru.velrefen.repository.models.meters

import ru.velrefen.repository.models.ConfigurationItem
import ru.velrefen.repository.models.SummaryAccountsStatus

data class ConfigurationItemList(
        val items: List<ConfigurationItem>,
        val summary: SummaryAccountsStatus
)
