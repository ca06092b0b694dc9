/*
 * View callbacks the image picker controller drives: filling or refreshing the photo list, showing
 * the selected count, enabling the send button, opening the gallery, and finishing with an intent
 * or URI list.
 */
package ru.velrefen.screens.image_picker;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

import ru.velrefen.mvc.MVC;

public interface FilePickerViewOperations extends MVC.ViewOperations {

    void setupItems(final List<Object> items);

    void setResultAndFinish(final Intent data);

    void setResultAndFinish(List<Uri> listPath);

    void openGallery(final boolean isMultiChoose);

    void updateItem(final List<Object> items, final int position);

    void setupCounts(final int currentCount, final int maxCount);

    void updateSendButton(final boolean show);
}
