/*
 * Holds a single instance URL string, fixed at construction.
 */
package ru.velrefen.repository.models

class InstanceLs(
    val instanceUrl: String,
)
