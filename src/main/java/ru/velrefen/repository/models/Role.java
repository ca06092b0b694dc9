/*
 * Role with an id and a name; only the name is readable.
 */
package ru.velrefen.repository.models;

public class Role {

    private long id;
    private String name;

    public String getName() {
        return name;
    }
}
