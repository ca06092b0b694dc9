/*
 * The kinds of input mask that setMask can apply; only phone exists.
 */
package ru.velrefen.utils

enum class Mask { PHONE }
