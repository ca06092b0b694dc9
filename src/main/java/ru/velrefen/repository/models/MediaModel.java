/*
 * Builds the picker list synchronously on the calling thread by querying the shared image
 * collection, then hands the whole list to the listener in one call.
 */
package ru.velrefen.repository.models;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.adapters.adapter_items.ImagePickerItems;
import ru.velrefen.mvc.model_operations.MediaModelOperations;

/**
 * The image picker's items: the camera tile, then the device's pictures, newest first.
 */
public class MediaModel implements MediaModelOperations {

    @Override
    public void load(LoadListener listener) {
        List<Object> items = new ArrayList<>();
        items.add(new ImagePickerItems.CameraItem());
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only the _ID column is projected, so index 0 below is the id; try-with-resources closes
        // the cursor even if reading fails.
        try (Cursor cursor = App.getContext().getContentResolver().query(collection,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor leaves the list holding just the camera item, which the listener still
            // receives.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    items.add(new ImagePickerItems.PhotoItem(id, ContentUris.withAppendedId(collection, id)));
                }
            }
        }
        listener.onLoad(items);
    }
}
