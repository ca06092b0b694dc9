package ru.velrefen.adapters.adapter_items;

/**
 * The getter returns the text stored through setRequestComment.
 */
public class RequestAddress {

    private String requestComment;

    public RequestAddress(String requestComment) {
        this.requestComment = requestComment;
    }

    public String getRequestAddress() {
        return requestComment;
    }

    public void setRequestComment(String requestComment) {
        this.requestComment = requestComment;
    }

}
