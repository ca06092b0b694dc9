package ru.velrefen.repository.models;

/**
 * Holds the widget URL from the server response; there is no setter.
 */
public class UnauthorizedPaymoWidgetUrl {
    private String widgetInstanceUrl;

    public UnauthorizedPaymoWidgetUrl() {
    }

    public String getWidgetInstanceUrl() {
        return widgetInstanceUrl;
    }
}
