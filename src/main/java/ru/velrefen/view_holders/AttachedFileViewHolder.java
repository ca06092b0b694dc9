/*
 * Shows an attachment's name in a list row and reports taps on the row to an optional listener,
 * passing the bound file.
 */
package ru.velrefen.view_holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.R;
import ru.velrefen.repository.models.AttachedFile;

/**
 * Row of an attachment that is not an image: its name, opened on a tap.
 */
public class AttachedFileViewHolder extends RecyclerView.ViewHolder {

    private final TextView name;

    public AttachedFileViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.file_name);
    }

    public void bind(final AttachedFile file, final OnClickListener onClickListener) {
        name.setText(file.getName());
        // The listener is replaced on each bind, so a reused row passes the file it now shows;
        // with a null listener a tap does nothing.
        itemView.setOnClickListener(view -> {
            if (onClickListener != null) onClickListener.onAttachmentClick(file);
        });
    }

    public interface OnClickListener {
        void onAttachmentClick(AttachedFile file);
    }
}
