/*
 * Lets a parent fragment receive the User after an edit panel saves it.
 */
package ru.velrefen.screens.profile.edit;

import ru.velrefen.repository.models.user.User;

public interface OnUserDataChangedListener {
    void onUserChanged(final User changedUser);
}
