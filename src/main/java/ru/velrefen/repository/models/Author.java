package ru.velrefen.repository.models;

/**
 * Author of a comment: a tenant or a staff member of the management company.
 */
public class Author {

    private long id;
    private String name;
    private String firstName;
    private String lastName;
    private String photoUrl;
    /**
     * True for a tenant author, false for a staff member.
     */
    private boolean tenant;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isTenant() {
        return tenant;
    }
}
