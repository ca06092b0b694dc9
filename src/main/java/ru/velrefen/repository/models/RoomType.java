package ru.velrefen.repository.models;

/**
 * Kind of premises (flat, parking place and so on) as named by the server.
 */
public class RoomType {

    /**
     * The server's own name for the kind.
     */
    private String value;

    public String getValue() {
        return value;
    }
}
