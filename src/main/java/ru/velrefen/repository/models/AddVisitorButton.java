/*
 * Holds the label of an add-visitor button, set once in the constructor.
 */
package ru.velrefen.repository.models;

public class AddVisitorButton {

    private String buttonLabel;

    public AddVisitorButton(final String buttonLabel){
        this.buttonLabel = buttonLabel;
    }
    public String getButtonLabel(){
        return this.buttonLabel;
    }
}
