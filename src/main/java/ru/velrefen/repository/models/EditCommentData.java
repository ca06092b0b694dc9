package ru.velrefen.repository.models;

import java.util.List;

/**
 * Body of an advert comment edit: the new text and the ids of the attachments to keep.
 */
public class EditCommentData {

    private String text;
    private List<Long> fileIds;

    public void setText(final String text) {
        this.text = text;
    }

    /**
     * The list is kept, not copied, so later changes to it go into the body.
     */
    public void setFileIds(final List<Long> fileIds) {
        this.fileIds = fileIds;
    }
}
