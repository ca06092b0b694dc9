package ru.velrefen.repository.models;

/**
 * A dynamic field value as sent with a new request: the field (by id), its order, whether it is
 * required and the value; read only by serialization.
 */
public class NewDynamicField {

    private DynamicField dynamicField;
    private Integer fieldOrder;
    private boolean required;
    private String value;

    /**
     * Copies the field's values as they are now; later edits to field do not reach this object.
     */
    public NewDynamicField(final ObjectDynamicField field) {
        dynamicField = field.getDynamicField();
        fieldOrder = field.getFieldOrder();
        required = field.isRequired();
        value = field.getValue();
    }
}
