package ru.velrefen.repository.models;

/**
 * One search hit: the found object with its id and the title to show.
 */
public class SearchResult {

    /**
     * Typed Object, so callers check its type before casting.
     */
    private Object object;
    private long id;
    private String title;

    public SearchResult(final Object object, final long id, final String title) {
        this.object = object;
        this.id = id;
        this.title = title;
    }

    public Object getObject() {
        return object;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
