/*
 * Holds the list item types for an image picker. A photo has an id, a Uri and a checked flag that
 * can change, while the camera entry has no data. The outer class cannot be instantiated.
 */
package ru.velrefen.adapters.adapter_items;

import android.net.Uri;

public class ImagePickerItems {

    private ImagePickerItems() {
    }

    public static class PhotoItem {

        private final long id;
        private final Uri uri;
        /**
         * Starts false and changes only through setChecked.
         */
        private boolean checked;

        public PhotoItem(final long id, final Uri uri) {
            this.id = id;
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public long getId() {
            return id;
        }

    }

    /**
     * Holds no data; only its type marks the camera row.
     */
    public static class CameraItem {

    }

}
