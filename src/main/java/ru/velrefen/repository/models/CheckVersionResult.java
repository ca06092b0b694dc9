/*
 * Holds the answer to an app version check: an update status string plus an optional title and
 * description. Each of the two texts falls back to a localized default when it is empty. The three
 * predicates classify the status, and the default description depends on them.
 */
package ru.velrefen.repository.models;

import com.google.gson.annotations.SerializedName;

import ru.velrefen.App;
import ru.velrefen.R;

public class CheckVersionResult {

    public static final String STATUS_NONE = "NONE";
    public static final String STATUS_OPTIONAL = "OPTIONAL";
    public static final String STATUS_REQUIRED = "REQUIRED";
    /**
     * Gson maps the JSON key "desc" onto this field.
     */
    @SerializedName("desc")
    private String description;
    private String title;
    private String update_status;

    public String getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(String update_status) {
        this.update_status = update_status;
    }

    public String getTitle() {
        if (title == null || title.isEmpty()) {
            return getDefaultTitle();
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        if (description == null || description.isEmpty()) {
            return getDefaultDescription();
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Null, empty and "NONE" all count as no update; an unrecognized value makes all three
     * predicates false.
     */
    public boolean isNone() {
        return update_status == null || update_status.isEmpty() || update_status.equals(STATUS_NONE);
    }

    public boolean isOptional() {
        return update_status != null && update_status.equals(STATUS_OPTIONAL);
    }

    public boolean isRequired() {
        return update_status != null && update_status.equals(STATUS_REQUIRED);
    }

    private String getDefaultTitle() {
        return App.getContext().getString(R.string.new_version_default_title);
    }

    /**
     * Optional and required statuses each get their own localized text; any other status gets an
     * empty string.
     */
    private String getDefaultDescription() {
        if (isOptional()) {
            return App.getContext().getString(R.string.new_version_optional_text);
        }
        if (isRequired()) {
            return App.getContext().getString(R.string.new_version_required_text);
        }
        return "";
    }
}
