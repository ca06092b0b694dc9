/*
 * Binds the generic RealmListParceler to AccountDebt by supplying its class object.
 */
package ru.velrefen.repository.models

object AccountDebtRealmListParceler : RealmListParceler<AccountDebt> {
    override val clazz = AccountDebt::class.java
}
