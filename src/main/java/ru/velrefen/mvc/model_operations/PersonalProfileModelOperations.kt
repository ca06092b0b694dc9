/*
 * Declares model calls for receipt delivery settings of a personal account, with results reported
 * through Kotlin lambdas.
 */
package ru.velrefen.mvc.model_operations

import ru.velrefen.mvc.ModelError
import ru.velrefen.repository.models.PersonalAccount

interface PersonalProfileModelOperations {

    fun resendEmailForReceipts(personalAccountId: Long,
                               email: String,
                               onSuccess: () -> Unit,
                               onError: (ModelError) -> Unit)

    /**
     * Here the email is nullable, and success returns the updated PersonalAccount.
     */
    fun setReceiveTypeForReceipts(personalAccountId: Long,
                               receiveByMail: Boolean,
                               email: String?,
                               onSuccess: (personalAccount: PersonalAccount) -> Unit,
                               onError: (ModelError) -> Unit)

}
