/*
 * Request payload for a comment: the news item id is fixed at construction and the text is set
 * afterwards.
 */
package ru.velrefen.repository.models;

public class AddCommentData {

    private long newsId;
    private String text;

    public AddCommentData(final long newsId) {
        this.newsId = newsId;
    }

    public void setText (final String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
