package ru.velrefen.repository;

/**
 * Server answer holding a single count.
 */
public class CountInfo {

    /**
     * Boxed, so it stays null when the answer has no count.
     */
    private Integer count;

    public Integer getCount() {
        return count;
    }
}
