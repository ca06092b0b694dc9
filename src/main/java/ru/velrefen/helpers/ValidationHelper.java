/*
 * Builds field validations with chained calls and reports the result through listeners. field()
 * registers a ValidationObject and makes it current. Each following rule call checks that current
 * object and records error strings on it, so field() must come before the first rule. A validate()
 * variant then gathers the objects that have errors into a ValidationErrors and calls the error or
 * success listener. Errors are stored on the objects themselves, so running a rule twice records
 * its message twice.
 */
package ru.velrefen.helpers;

import android.content.Context;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import ru.velrefen.R;

public class ValidationHelper {

    public static final int MIN_PHONE_LENGTH = 8;

    private ArrayList<ValidationObject> objects;
    private ValidationSuccessListener validationSuccessListener;
    private ValidationErrorListener validationErrorListener;

    /**
     * This is the object most recently passed to field(); every rule method reads it, so field()
     * must be called before any of them.
     */
    private ValidationObject object;

    public static ValidationHelper init() {
        return new ValidationHelper();
    }

    private ValidationHelper() {
        objects = new ArrayList<>();
    }

    public ValidationHelper field(ValidationObject object) {
        this.object = object;
        objects.add(object);
        return this;
    }

    public Boolean validateMinPhoneLength(int length) {
        // The test is strictly greater than: a length of 8 fails and 9 passes. It ignores the
        // builder state.
        return length > MIN_PHONE_LENGTH;
    }

    /**
     * A non-empty string must have exactly minLength characters. With minLength 10, both "123" and
     * a 12-character string fail, while an empty string passes.
     */
    public ValidationHelper validateLength(int minLength, String error) {
        Object obj = object.getField();
        // Every string rule skips null and non-String fields. The length and format rules also let
        // an empty string pass, leaving emptiness to validateNotNull.
        if (obj != null && obj instanceof String) {
            String str = (String) obj;
            if (str.length() > 0 && str.length() != minLength) {
                object.addError(error);
            }
        }
        return this;
    }

    public ValidationHelper validateEquals(Object equalsTo, String error) {
        Object obj = object.getField();
        if (obj != null && obj instanceof String) {
            String str = (String) obj;
            // String.equals is used, so equalsTo must be a String with the same characters; a null
            // or non-String equalsTo always records the error.
            if (!str.equals(equalsTo)) {
                object.addError(error);
            }
        }
        return this;
    }

    public ValidationHelper validateNotEquals(Object equalsTo, String error) {
        Object obj = object.getField();
        if (obj != null && obj instanceof String) {
            String str = (String) obj;
            if (str.equals(equalsTo)) {
                object.addError(error);
            }
        }
        return this;
    }

    public ValidationHelper validateMax(int maxLength, String error) {
        Object obj = object.getField();
        if (obj != null && obj instanceof String) {
            String str = (String) obj;
            if (str.length() > 0 && str.length() > maxLength) {
                object.addError(error);
            }
        }
        return this;
    }

    public ValidationHelper validateFormat(String pattern, String error) {
        Object obj = object.getField();
        if (obj != null && obj instanceof String) {
            String str = (String) obj;
            // matches requires the whole string to fit the pattern, not just part of it.
            if (str.length() > 0 && !str.matches(pattern)) {
                object.addError(error);
            }
        }
        return this;
    }

    public ValidationHelper validateNumbers(String error) {
        Object obj = object.getField();
        if (obj != null && obj instanceof String) {
            String str = (String) obj;
            // Only digits, commas and plus signs are accepted: "+7900" passes and "7 900" fails
            // because of the space.
            if (str.length() > 0 && !str.matches("[0-9,+]+")) {
                object.addError(error);
            }
        }
        return this;
    }

    public ValidationHelper validateNotNull(String error) {
        Object obj = object.getField();

        // Only null and the empty string fail; a blank string such as " " passes, and so does any
        // non-String object.
        if (obj == null) {
            object.addError(error);
        } else {
            if (obj instanceof String) {
                if (((String) obj).length() == 0) {
                    object.addError(error);
                }
            }
        }
        return this;
    }

    public ValidationHelper validatePhone(Context context) {
        // The digit check runs first and then the presence check. An empty phone gets only the
        // missing-phone message, and "abc" gets only the format message.
        return validateNumbers(context.getResources().getString(R.string.phone_format_error))
                .validateNotNull(context.getResources().getString(R.string.no_phone_error));
    }

    public interface Validator {
        boolean validate(Object field);
    }

    public ValidationHelper customValidation(Validator validator, String message) {
        if (validator != null) {
            // The validator receives the raw field, including null, and a false result records the
            // message; a null validator adds nothing.
            if (!validator.validate(object.getField())) {
                object.addError(message);
            }
        }
        return this;
    }

    /**
     * Pairs a value under validation with a key, an optional TextInputLayout that displays errors,
     * and the error messages collected for it.
     */
    public static class ValidationObject {

        private ArrayList<String> errors;
        private Object field;
        private String key;
        private TextInputLayout layout;

        public ValidationObject(Object obj, String key) {
            this(obj, key, null);
        }

        public ValidationObject(Object obj, String key, TextInputLayout layout) {
            this.field = obj;
            this.key = key;
            this.errors = new ArrayList<String>();
            this.layout = layout;
        }

        public Object getField() {
            return this.field;
        }

        public String getKey() {
            return this.key;
        }

        public ArrayList<String> getErrors() {
            return this.errors;
        }

        public void addError(String error) {
            this.errors.add(error);
        }

        public boolean hasErrors() {
            return this.errors.size() > 0;
        }

        /**
         * Messages are joined with newlines and no trailing one: ["a", "b"] gives "a\nb".
         */
        public String getFullError() {
            StringBuilder err = new StringBuilder();
            for (int i = 0; i < errors.size(); i++) {
                err.append(errors.get(i));
                if (i < errors.size() - 1) {
                    err.append("\n");
                }
            }
            return err.toString();
        }

        public void showError() {
            if (layout != null) {
                layout.setError(getFullError());
                // The error area is enabled only when errors exist, so an empty list hides it.
                layout.setErrorEnabled(errors.size() > 0);
            }
        }
    }

    public void validate(ValidationListener listener) {
        if (listener != null) {
            ValidationErrors errors = getValidationErrors();
            if (errors.hasErrors()) {
                listener.onError(errors);
            } else {
                listener.onSuccess();
            }
        }
    }

    public void validate(ValidationSuccessListener listener) {
        if (listener != null) {
            ValidationErrors errors = getValidationErrors();
            // Unlike the ValidationListener variant, this one makes no callback when there are
            // errors.
            if (!errors.hasErrors()) {
                listener.onSuccess();
            }
        }
    }

    public ValidationHelper onSuccess(ValidationSuccessListener listener) {
        this.validationSuccessListener = listener;
        return this;
    }

    public ValidationHelper onError(ValidationErrorListener listener) {
        this.validationErrorListener = listener;
        return this;
    }

    public void validate() {
        ValidationErrors errors = getValidationErrors();
        if (errors.hasErrors()) {
            // The listeners stored by onSuccess and onError are used here; either may be absent,
            // in which case that outcome makes no call.
            if (validationErrorListener != null) {
                validationErrorListener.onError(errors);
            }
        } else {
            if (validationSuccessListener != null) {
                validationSuccessListener.onSuccess();
            }
        }
    }

    public void validate(ValidationSuccessListener successListener, ValidationErrorListener errorListener) {
        // Nothing happens when successListener is null; otherwise errors are passed to
        // errorListener.
        if (successListener != null) {
            ValidationErrors errors = getValidationErrors();
            if (errors.hasErrors()) {
                errorListener.onError(errors);
            } else {
                successListener.onSuccess();
            }
        }
    }

    private ValidationErrors getValidationErrors() {
        // A fresh result is built on every call. It keeps all registered objects for showErrors
        // and marks only those with errors as invalid.
        ValidationErrors errors = new ValidationErrors(objects);
        for (ValidationObject o : objects) {
            if (o.hasErrors()) {
                errors.addInvalidObject(o);
            }
        }
        return errors;
    }

    public interface ValidationListener {
        void onError(ValidationErrors errors);

        void onSuccess();
    }

    public interface ValidationSuccessListener {
        void onSuccess();
    }

    public interface ValidationErrorListener {
        void onError(ValidationErrors errors);
    }

    public static class ValidationErrors {
        private ArrayList<ValidationObject> objects;
        private ArrayList<ValidationObject> invalidObjects;

        public ValidationErrors(ArrayList<ValidationObject> objects) {
            this.invalidObjects = new ArrayList<ValidationObject>();
            this.objects = objects;
        }

        public void addInvalidObject(ValidationObject o) {
            this.invalidObjects.add(o);
        }

        public boolean hasErrors() {
            return this.invalidObjects.size() > 0;
        }

        public String getFullError() {
            StringBuilder err = new StringBuilder();
            for (int i = 0; i < invalidObjects.size(); i++) {
                err.append(invalidObjects.get(i).getFullError());
                if (i < invalidObjects.size() - 1) {
                    err.append("\n");
                }
            }
            return err.toString();
        }

        /**
         * Every registered object is refreshed, not only the invalid ones, so valid fields that
         * have a layout get their error display switched off.
         */
        public void showErrors() {
            for (ValidationObject o : objects) {
                o.showError();
            }
        }

        public ArrayList<ValidationObject> getInvalidObjects() {
            return invalidObjects;
        }
    }
}
