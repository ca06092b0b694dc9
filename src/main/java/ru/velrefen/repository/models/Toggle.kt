package ru.velrefen.repository.models

/**
 * The toggleType constructor argument is ignored, because init replaces it. Names that getType
 * does not match give null.
 */
data class Toggle(
    val name: String,
    val enabled: Boolean,
    val toggles: List<Item>,
    var toggleType: ToggleType? = null
) {
    // The type is always derived from the name, overriding the passed value
    init {
        toggleType = ToggleType.getType(name)
    }

    data class Item(
        val name: String,
        val enabled: Boolean,
        var toggleSubType: ToggleSubType? = null
    ) {
        // The sub-type is always derived from the name, overriding the passed value
        init {
            toggleSubType = ToggleSubType.getType(name)
        }
    }
}
