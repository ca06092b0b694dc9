/*
 * Operations the name-edit fragment calls on its controller: passing each edited name field and
 * submitting the form.
 */
package ru.velrefen.screens.profile.edit.username;

import ru.velrefen.mvc.MVC;

public interface EditUserNameControllerOperations<V extends EditUserNameViewOperations> extends MVC.ControllerOperations<V>  {

    void setFirstName(final String firstName);

    void setLastName(final String lastName);

    void setPatronymicName(final String patronymicName);

    void nextClicked();
}
