/*
 * Serves both as a received chat comment and as the outgoing body, where only ticketId and message
 * are set through setters; the prev and next links are attached afterwards through their setters
 * by the code that builds the thread.
 */
package ru.velrefen.repository.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.velrefen.helpers.DatesHelper;

/**
 * Public comment in a request's chat; also the body sent to create one. prev and next link the
 * neighbours in the shown thread and are not sent.
 */
public class RequestComment {

    private long id;
    private long ticketId;
    private String message;
    private String creationDate;
    private Author author;
    /**
     * Starts as an empty list, so a new comment sent without attachments has no null file list.
     */
    private List<AttachedFile> files = new ArrayList<>();

    /**
     * transient keeps these links out of serialization, so writing one comment does not walk the
     * neighbour chain.
     */
    private transient RequestComment prev;
    private transient RequestComment next;

    public long getId() {
        return id;
    }

    public long getTicketId() {
        return ticketId;
    }

    public void setTicketId(final long ticketId) {
        this.ticketId = ticketId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public Date getCreationDateObject() {
        return creationDate == null ? null : DatesHelper.initDates(creationDate);
    }

    public Author getAuthor() {
        return author;
    }

    public List<AttachedFile> getFiles() {
        return files;
    }

    public RequestComment getPrev() {
        return prev;
    }

    public void setPrev(final RequestComment prev) {
        this.prev = prev;
    }

    public RequestComment getNext() {
        return next;
    }

    public void setNext(final RequestComment next) {
        this.next = next;
    }
}
