/*
 * Wraps a list of address suggestions; the getter returns the list as held, which may be null.
 */
package ru.velrefen.repository.models;

import java.util.List;

public class AddressesSuggestions {

    private List<AddressSuggestion> suggestions;

    public List<AddressSuggestion> getSuggestions() {
        return suggestions;
    }
}
