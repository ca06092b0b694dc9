package ru.velrefen.repository.models

/**
 * Router answer naming the instance (backend) URL to use.
 */
class Instance(
    val url: String?
)
