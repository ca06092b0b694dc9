/*
 * Holds the label of an add-transport button, set once in the constructor.
 */
package ru.velrefen.repository.models;

public class AddTransportButton {
    private String buttonLabel;

    public AddTransportButton(final String buttonLabel){
        this.buttonLabel = buttonLabel;
    }
    public String getButtonLabel(){
        return this.buttonLabel;
    }
}
