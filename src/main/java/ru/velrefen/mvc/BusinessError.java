package ru.velrefen.mvc;

/**
 * One error of a server's error list, read by Gson: a code such as "TRC428" and its text.
 */
public class BusinessError {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
