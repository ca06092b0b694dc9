/*
 * List item that wraps a request's comment text; the setter changes it in place for every holder.
 */
package ru.velrefen.adapters.adapter_items;

public class RequestComment {

    private String requestComment;

    public RequestComment(String requestComment) {
        this.requestComment = requestComment;
    }

    public String getRequestComment() {
        return requestComment;
    }

    public void setRequestComment(String requestComment) {
        this.requestComment = requestComment;
    }

}
