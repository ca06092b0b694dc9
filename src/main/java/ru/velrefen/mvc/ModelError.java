/*
 * Wraps an error returned to the MVC layer: a plain message, an optional numeric code, and
 * optionally a registration error or a list of business errors that can carry more specific
 * messages. getErrorMessage picks the most specific text available, while getMessage always
 * returns only the plain message.
 */
package ru.velrefen.mvc;

import java.util.ArrayList;
import java.util.List;

public class ModelError {

    /**
     * Stays 0 when built through the message-only constructor.
     */
    private int code;
    private String message;
    private RegistrationError error;
    /**
     * Declared as a List, but setErrors accepts only an ArrayList.
     */
    private List<BusinessError> errors;
    private ErrorData data;

    public ModelError(final String message) {
        this.message = message;
    }

    public ModelError(final String message, final int code) {
        this.message = message;
        this.code = code;
    }

    public ModelError(final String message, final int code, final RegistrationError error) {
        this.code = code;
        this.error = error;
        this.message = message;
    }

    /**
     * Leaves message null, so getMessage returns null for this form and callers need
     * getErrorMessage to get any text.
     */
    public ModelError(final int code, final List<BusinessError> errors) {
        this.code = code;
        this.errors = errors;
    }

    /**
     * Precedence, lowest to highest: plain message, then the first registration error, then the
     * first business error. Each later check overwrites the earlier result. For example, with
     * message "m", a registration error whose first entry says "r" and business errors starting
     * with "b", the result is "b". With the business list null or empty, the result is "r".
     */
    public String getErrorMessage() {
        String errorMessage = message;
        // The null and empty checks let a registration error with no entries fall back to the
        // plain message instead of throwing.
        if (error != null && error.getErrors() != null && !error.getErrors().isEmpty()) {
            errorMessage = error.getErrors().get(0).getMessage();
        }

        if (errors != null && !errors.isEmpty()) {
            errorMessage = errors.get(0).getMessage();
        }

        return errorMessage;
    }

    public RegistrationError getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(final int code) {
        this.code = code;
    }

    public void setErrors(final ArrayList<BusinessError> errors) {
        this.errors = errors;
    }

    public List<BusinessError> getErrors() {
        return errors;
    }

    public ErrorData getData() {
        return data;
    }

    public void setData(ErrorData data) {
        this.data = data;
    }

    public void setError(RegistrationError error) {
        this.error = error;
    }
}
