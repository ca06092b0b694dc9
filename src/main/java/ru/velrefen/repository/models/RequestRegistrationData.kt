/*
 * Holds the fields of a registration request, given either directly or copied from a
 * RegistrationData.
 */
package ru.velrefen.repository.models

import ru.velrefen.helpers.DatesHelper

open class RequestRegistrationData(val lastName: String,
                                   val firstName: String,
                                   val middleName: String?,
                                   val address: String,
                                   val number: String?,
                                   val email: String,
                                   val phone: String,
                                   val dateOfBirth: String?,
                                   val notifyViaEmail: Boolean?) {

    /**
     * The address comes from fullAddress, and dateOfBirth is birthDate after it passes through
     * DatesHelper.getFormattedDate. notifyViaEmail is always sent as false here, whatever the
     * source data holds.
     */
    constructor(registrationData: RegistrationData) : this(registrationData.lastName,
            registrationData.firstName,
            registrationData.middleName,
            registrationData.fullAddress,
            registrationData.number,
            registrationData.email,
            registrationData.phone,
            DatesHelper.getFormattedDate(registrationData.birthDate),
            false)

}
