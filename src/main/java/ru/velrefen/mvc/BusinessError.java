package ru.velrefen.mvc;

/**
 * One error of a server's error list, read by Gson: a code such as "TRC428", its text and its data.
 */
public class BusinessError {

    /**
     * Gson sets these by reflection, and an absent field stays null.
     */
    private String code;
    private String message;
    private ErrorData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ErrorData getData() {
        return data;
    }
}
