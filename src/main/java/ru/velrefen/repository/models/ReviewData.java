package ru.velrefen.repository.models;

/**
 * Body of an app review: the message and where it was sent from; read only by serialization.
 */
public class ReviewData {

    /**
     * Every field starts null; a setter not called leaves its field unset.
     */
    private String message;
    private String applicationVersion;
    private String osType;
    private String osVersion;

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setApplicationVersion(final String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public void setOsType(final String osType) {
        this.osType = osType;
    }

    public void setOsVersion(final String osVersion) {
        this.osVersion = osVersion;
    }
}
