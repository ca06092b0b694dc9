/*
 * One page of results with its page number, total count, page total and a more-pages flag. It has
 * only getters, so its fields are filled directly by whatever builds it.
 */
package ru.velrefen.repository.models;

import java.util.List;

public class PageInfo<T> {
    private int page;
    private int total;
    private int pageTotal;
    private boolean hasMore;

    private List<T> results;

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public List<T> getResults() {
        return results;
    }
}
