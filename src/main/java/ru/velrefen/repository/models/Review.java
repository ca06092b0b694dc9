/*
 * Holds a review being composed: comment text, rating, attached photos, a loading flag and the id
 * of the request it belongs to.
 */
package ru.velrefen.repository.models;

import java.util.ArrayList;

public class Review {

    private String comment;
    private int rating;
    private ArrayList<AttachedFile> attachedPhotoFiles;
    private boolean loading;
    private long requestId;

    public Review() {
        // Starts with an empty comment, so getComment returns null only if null is set explicitly.
        comment = "";
    }

    public ArrayList<AttachedFile> getAttachedPhotoFiles() {
        return attachedPhotoFiles;
    }

    public void setAttachedPhotoFiles(final ArrayList<AttachedFile> attachedPhotoFiles) {
        this.attachedPhotoFiles = attachedPhotoFiles;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(final int rating) {
        this.rating = rating;
    }

    /**
     * Creates the list on first use, so getAttachedPhotoFiles returns null until a photo is added
     * or a list is set.
     */
    public void addPhoto(final AttachedFile attachedPhotoFile) {
        if (attachedPhotoFiles == null) {
            attachedPhotoFiles = new ArrayList<>();
        }
        attachedPhotoFiles.add(attachedPhotoFile);
    }

    /**
     * Does nothing while no list exists; otherwise removes the first element equal to the
     * argument, if there is one.
     */
    public void removePhoto(final AttachedFile attachedPhotoFile) {
        if (attachedPhotoFiles != null) {
            attachedPhotoFiles.remove(attachedPhotoFile);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(final boolean loading) {
        this.loading = loading;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(final long requestId) {
        this.requestId = requestId;
    }
}
