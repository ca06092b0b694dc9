package ru.velrefen.repository.models;

/**
 * Rating of a request: the stars given and an optional comment.
 */
public class RateInfo {

    private int value;
    private String comment;

    /**
     * comment stays null until set.
     */
    public RateInfo(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(final int value) {
        this.value = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }
}
