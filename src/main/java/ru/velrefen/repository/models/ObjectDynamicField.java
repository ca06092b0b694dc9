/*
 * Holds one dynamic form field as it belongs to a particular object: the DynamicField definition
 * plus this object's string value, required flag, display order, validity flag, id and file
 * attachments. Every kind of input lives in the single value string: CHECKBOX as "true" or
 * "false", dates and times in DatesHelper's server format, numbers with a dot separator, and FILE
 * fields as the name of a non-image attachment. getValue and setAttachedPhotoFile can rewrite that
 * string, so reading a value may change it. For FILE fields, processDynamicField is meant to run
 * after the server attachment is set, so that the photo or attachment is prepared for display.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

public class ObjectDynamicField implements Parcelable {

    /**
     * Supplies the name and the type tag; when it is null, the type checks fail and values are
     * treated as plain text.
     */
    private DynamicField dynamicField;
    private boolean required;
    private Integer fieldOrder;
    private String value;

    /**
     * Result of the last validate() call. It is not recomputed when value changes, and neither
     * copy() nor copyForCreation() carries it over.
     */
    private boolean valid;

    private Long id;

    /**
     * Local attachment shown for FILE fields; when it is not an image, its file name also becomes
     * the value if no server file is set.
     */
    private AttachedFile attachedPhotoFile;

    /**
     * Attachment received with the field; while it is non-null, a FILE value is left as set
     * instead of being derived from attachedPhotoFile.
     */
    private HashAttachment file;

    public ObjectDynamicField() {
    }

    public DynamicField getDynamicField() {
        return dynamicField;
    }

    public void setDynamicField(final DynamicField dynamicField) {
        this.dynamicField = dynamicField;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(final boolean required) {
        this.required = required;
    }

    /**
     * Appends " *" as the required marker only when the name is non-empty, so "Phone" becomes
     * "Phone *". Without a definition the label is "", and a null name is returned as null.
     */
    public String getLabel() {
        String label = "";
        DynamicField dynamicField = getDynamicField();
        if (dynamicField != null) {
            label = dynamicField.getName();
            if (label != null && !label.isEmpty() && isRequired()) {
                label += " *";
            }
        }
        return label;
    }

    public String getName() {
        String name = "";
        DynamicField dynamicField = getDynamicField();
        if (dynamicField != null) {
            name = dynamicField.getName();
        }
        return name;
    }

    /**
     * Has side effects: an unset CHECKBOX value is stored as "false" before it is returned, and a
     * FILE value is recomputed by updatePhotoValue. Values of other types come back untouched.
     */
    public String getValue() {
        String newValue = value;
        String tag = getDynamicField() != null ? getDynamicField().getType() : null;
        if (tag != null && tag.equals("CHECKBOX")) {
            if (value == null) {
                setBooleanValue(false);
                newValue = value;
            }
        } else if (tag != null && tag.equals("FILE")) {
            newValue = updatePhotoValue();
        }
        return newValue;
    }

    /**
     * Acts only for FILE fields without a server file. The value becomes the attached file's name
     * when that file is not an image, and null when it is an image or absent, so an image never
     * shows as text.
     */
    private String updatePhotoValue() {
        if (hasType("FILE")) {
            //если файл не задан с сервера, то берём из AttachedFile
            if (file == null) {
                AttachedFile attachedFile = getAttachedPhotoFile();
                String fileName = (attachedFile != null && !attachedFile.isImage()) ?
                        attachedFile.getFileName() : null;
                setValue(fileName);
            }
        }
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public Integer getFieldOrder() {
        return fieldOrder;
    }

    public void setFieldOrder(final Integer fieldOrder) {
        this.fieldOrder = fieldOrder;
    }

    /**
     * Exact, case-sensitive match on the definition's type tag; it is false when the definition,
     * its tag or the argument is null.
     */
    public boolean hasType(final String type) {
        if (getDynamicField() == null || type == null) {
            return false;
        }
        String tag = getDynamicField().getType();
        if (tag == null) {
            return false;
        }
        return tag.equals(type);
    }

    /**
     * True only for a CHECKBOX whose value is exactly "true". Because it goes through getValue, an
     * unset checkbox gets stored as "false" here.
     */
    public boolean getBooleanValue() {
        boolean checkBoxValue = false;
        if (getDynamicField() != null) {
            String dynamicFieldTypeTag = getDynamicField().getType();
            if (dynamicFieldTypeTag == null) {
                return checkBoxValue;
            } else if (dynamicFieldTypeTag.equals("CHECKBOX")) {
                String stringValue = getValue();
                checkBoxValue = (stringValue != null && stringValue.equals("true"));
            }
        }

        return checkBoxValue;
    }

    public void setBooleanValue(final boolean newValue) {
        setValue(newValue ? "true" : "false");
    }

    /**
     * Reads the raw field rather than getValue, so the CHECKBOX default and the FILE derivation
     * are not applied. Examples: a required field holding "FALSE" (an unchecked box) is invalid, a
     * required field holding "" or null is invalid, and any value passes when the field is not
     * required.
     */
    public void validate() {
        //Определение валидности
        if (required && "false".equalsIgnoreCase(value)) {
            valid = false;
        } else {
            valid = !required || (value != null && !value.isEmpty());
        }
    }

    public boolean isFieldValid() {
        return valid;
    }

    /**
     * True only when a definition exists and reports its type as valid.
     */
    public boolean needsShowOnTenantForm() {
        return getDynamicField() != null && getDynamicField().isTypeValid();
    }

    /**
     * Goes through getValue and so shares its side effects; after this call, a checkbox never
     * counts as empty.
     */
    public boolean isEmpty() {
        String value = getValue();
        return (value == null || value.isEmpty());
    }

    /**
     * Reads in exactly the order writeToParcel writes. The nullable id and order are each preceded
     * by a presence byte, where 0 means null.
     */
    protected ObjectDynamicField(final Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            fieldOrder = null;
        } else {
            fieldOrder = in.readInt();
        }
        required = in.readByte() != 0;
        dynamicField = in.readParcelable(DynamicField.class.getClassLoader());
        value = in.readString();
        valid = in.readByte() != 0;
        attachedPhotoFile = in.readParcelable(AttachedFile.class.getClassLoader());
        file = in.readParcelable(HashAttachment.class.getClassLoader());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The presence byte before each nullable number lets the constructor restore null instead
        // of 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (fieldOrder == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(fieldOrder);
        }
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeParcelable(dynamicField, flags);
        dest.writeString(value);
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeParcelable(attachedPhotoFile, flags);
        dest.writeParcelable(file, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ObjectDynamicField> CREATOR = new Creator<ObjectDynamicField>() {
        @Override
        public ObjectDynamicField createFromParcel(final Parcel in) {
            return new ObjectDynamicField(in);
        }

        @Override
        public ObjectDynamicField[] newArray(final int size) {
            return new ObjectDynamicField[size];
        }
    };

    /**
     * Fixes the date at 1 January 2000 so that only hour and minute carry meaning. The result is
     * stored in the server date-time format that parseDate reads back.
     */
    public void setTimeValue(final int hourOfDay, final int minute) {
        String dateTime = DatesHelper.getFormattedServerDateTimeSSSLocal(DatesHelper.getDateTime(2000, 1, 1, hourOfDay, minute));
        setValue(dateTime);
    }

    public void setDateValue(final int year, final int month, final int day) {
        String dateTime = DatesHelper.getFormattedServerDateTimeSSSLocal(DatesHelper.getDay(year, month, day));
        setValue(dateTime);
    }

    public void setDateTimeValue(final int year, final int month, final int day, final int hourOfDay, final int minute) {
        String dateTime = DatesHelper.getFormattedServerDateTimeSSSLocal(DatesHelper.getDateTime(year, month, day, hourOfDay, minute));
        setValue(dateTime);
    }

    /**
     * The icon follows the type only when the definition reports it as valid. DATE and DATETIME
     * share the calendar icon, and every other case keeps the text icon.
     */
    public int getIconRes() {
        int res = R.drawable.ic_dynamic_text;
        if (dynamicField != null && dynamicField.isTypeValid()) {
            switch (dynamicField.getType()) {
                case "TIME":
                    res = R.drawable.ic_time;
                    break;
                case "DATE":
                case "DATETIME":
                    res = R.drawable.ic_calendar;
                    break;
                case "FILE":
                    res = R.drawable.ic_photo;
                    break;
            }
        }
        return res;
    }

    /**
     * DATE, TIME and DATETIME values are parsed back from the server format and reformatted for
     * display, and a missing or unparseable value yields "". CHECKBOX shows the localized yes or
     * no string, other types and a null tag show the raw value, and a null result always becomes
     * "".
     */
    public String getFormattedValue() {
        String formatted = "";

        if (dynamicField == null) {
            formatted = getValue();
        } else {
            String dynamicFieldTypeTag = dynamicField.getType();
            if (dynamicFieldTypeTag == null) {
                formatted = getValue();
            } else if (dynamicFieldTypeTag.equals("DATE")) {
                Date date = parseDate(getValue());
                if (date != null) {
                    formatted = DatesHelper.getFormattedDate(date);
                }
            } else if (dynamicFieldTypeTag.equals("TIME")) {
                Date date = parseDate(getValue());
                if (date != null) {
                    formatted = DatesHelper.getFormattedTime(date);
                }
            } else if (dynamicFieldTypeTag.equals("DATETIME")) {
                Date date = parseDate(getValue());
                if (date != null) {
                    formatted = DatesHelper.getFormattedDateTime(date);
                }
            } else if (dynamicFieldTypeTag.equals("CHECKBOX")) {
                formatted = App.getContext().getString(getBooleanValue() ? R.string.yes_small : R.string.no_small);
            } else {
                formatted = getValue();
            }
        }

        return formatted != null ? formatted : "";
    }

    /**
     * Returns null for a null string or one the server format cannot parse; the parse error is
     * only printed.
     */
    private Date parseDate(final String dateStr) {
        Date date = null;
        if (dateStr != null) {
            try {
                date = DatesHelper.serverDateTimeSSSLocalFormat.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Normalises the decimal comma, so "12,5" is stored as "12.5".
     */
    public void setNumberValue(final CharSequence text) {
        setValue(text.toString().replace(",", "."));
    }

    /**
     * Returns an empty list when there is no definition; otherwise it returns the definition's own
     * list.
     */
    public ArrayList<CharSequence> getValuesForSelect() {
        DynamicField dynamicField = getDynamicField();
        if (dynamicField == null) {
            return new ArrayList<>();
        }

        return dynamicField.getValuesForSelect();
    }

    /**
     * First lets the definition process its values. Then, for FILE fields, it prepares the server
     * attachment: an image is wrapped as the attached photo, which leaves value alone because file
     * is set, and anything else is initialised with the field name.
     */
    public void processDynamicField() {
        if (getDynamicField() != null) {
            getDynamicField().processValues();
        }

        //если поле файловое, то надо инициировать вложенный файл и пытаться отобразить его
        if (hasType("FILE")) {
            if (file != null) {
                file.initDynamicFieldOriginUrl();
                if (file.isImage()) {
                    setAttachedPhotoFile(new AttachedFile(file));
                } else {
                    file.initAttachment(dynamicField == null ? null : dynamicField.getName());
                }
            }
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    /**
     * Copies through getValue, so the source may first have its CHECKBOX default or FILE value
     * written. The attachment object itself is shared. Passing it through setAttachedPhotoFile
     * flags it as a dynamic image and, because the copy has no server file, re-derives a FILE
     * value from it. The id, file and validity flag are not copied.
     */
    public ObjectDynamicField copy() {
        ObjectDynamicField copy = new ObjectDynamicField();
        copy.setFieldOrder(getFieldOrder());
        copy.setRequired(isRequired());
        copy.setValue(getValue());
        if (getAttachedPhotoFile() != null) {
            copy.setAttachedPhotoFile(getAttachedPhotoFile());
        } else {
            copy.setAttachedPhotoFile(null);
        }
        if (getDynamicField() == null) {
            copy.setDynamicField(null);
        } else {
            copy.setDynamicField(getDynamicField().copy());
        }
        return copy;
    }

    /**
     * Copies only the raw order, required flag and value, with no id, attachments or validity; the
     * definition comes from its own copyForCreation.
     */
    public ObjectDynamicField copyForCreation() {
        ObjectDynamicField copy = new ObjectDynamicField();
        copy.setFieldOrder(fieldOrder);
        copy.setRequired(required);
        copy.setValue(value);
        if (getDynamicField() == null) {
            copy.setDynamicField(null);
        } else {
            copy.setDynamicField(getDynamicField().copyForCreation());
        }
        return copy;
    }

    public AttachedFile getAttachedPhotoFile() {
        return attachedPhotoFile;
    }

    /**
     * Marks the attachment as a dynamic image, then recomputes a FILE value, so setting an image
     * when there is no server file clears the value.
     */
    public void setAttachedPhotoFile(final AttachedFile attachedPhotoFile) {
        this.attachedPhotoFile = attachedPhotoFile;
        if (attachedPhotoFile != null) {
            attachedPhotoFile.setDynamicImage(true);
        }

        updatePhotoValue();
    }

    public HashAttachment getFile() {
        return file;
    }

    public void setFile(final HashAttachment file) {
        this.file = file;
    }
}
