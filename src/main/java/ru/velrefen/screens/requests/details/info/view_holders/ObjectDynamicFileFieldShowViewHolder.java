/*
 * Shows one attachment as a row with an optional label, the file name and a tappable image. The
 * constructor inflates the row and looks up its views once, and bind fills them for each
 * attachment and forwards image taps to the caller's listener.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.repository.models.Attachment;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class ObjectDynamicFileFieldShowViewHolder extends SelfInflatingViewHolder {
    private TextView label, fileName;
    private View imageView;

    ObjectDynamicFileFieldShowViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_dynamic_attachment_show, inflater, parent);
        init();
    }

    private void init() {
        label = itemView.findViewById(R.id.attachment_name);
        imageView = itemView.findViewById(R.id.image_view);
        fileName = itemView.findViewById(R.id.file_name);
    }

    public void bind(final Attachment attachment, final OnAttachmentClickListener onAttachmentClickListener) {
        // A null name hides the label with GONE so it leaves no empty gap. The VISIBLE branch is
        // still needed because a recycled row may have been hidden by an earlier bind.
        if (attachment.getName() != null) {
            label.setVisibility(View.VISIBLE);
            label.setText(attachment.getName());
        } else {
            label.setVisibility(View.GONE);
        }

        fileName.setText(attachment.getFileName());

        imageView.setOnClickListener(view -> {
            // The listener is checked at tap time, so a null listener makes the tap do nothing
            // instead of failing.
            if (onAttachmentClickListener != null) {
                onAttachmentClickListener.onAttachmentClicked(attachment);
            }
        });
    }

    public interface OnAttachmentClickListener {
        void onAttachmentClicked(Attachment attachment);
    }
}
