/*
 * Collects a review message and its photo attachments. The list starts empty, so photos can be
 * added at once.
 */
package ru.velrefen.repository.models;

import java.util.ArrayList;
import java.util.List;

public class AppReview {
    private String message;

    private List<AttachedFile> attachedPhotoFiles = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public List<AttachedFile> getAttachedPhotoFiles() {
        return attachedPhotoFiles;
    }

    public void setAttachedPhotoFiles(final List<AttachedFile> attachedPhotoFiles) {
        this.attachedPhotoFiles = attachedPhotoFiles;
    }

    /**
     * No duplicate check, so the same file can be added twice.
     */
    public void addPhoto(final AttachedFile attachedPhotoFile) {
        attachedPhotoFiles.add(attachedPhotoFile);
    }

    /**
     * Does nothing when the list is null or empty; otherwise removes the first entry equal to the
     * given file.
     */
    public void removePhoto(final AttachedFile attachedPhotoFile) {
        if (attachedPhotoFiles != null && !attachedPhotoFiles.isEmpty()) {
            attachedPhotoFiles.remove(attachedPhotoFile);
        }
    }
}
