/*
 * Holds the keys read from a push payload (entity id, type, message id) and the push types it can
 * name, plus UNDEFINED.
 */
package ru.velrefen.pushes;

public class PushAttributes {
    public static final String ENTITY_ID_KEY = "entityId";
    public static final String PUSH_TYPE_KEY = "type";
    public static final String MESSAGE_ID_KEY = "messageId";

    public enum Type {
        UNDEFINED,
        TICKET,
        TICKET_MESSAGE,
        NEWS,
        NEWS_COMMENT,
        BILL,
        BILLS,
        PERSONAL_ACCOUNT_UTILITIES,
        PERSONAL_ACCOUNT_REPAIRS,
        METERS_CONFIGURATION_ITEM,
        NEW_DOCUMENT
    }
}
