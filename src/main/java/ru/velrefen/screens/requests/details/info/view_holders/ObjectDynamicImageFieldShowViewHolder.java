/*
 * Shows a dynamic field holding a photo as a label, a Glide-loaded preview and the file name. The
 * constructor builds one transformation from a dimension resource. bind picks the image source,
 * loads it through that transformation and sends preview taps to a listener along with the field's
 * file.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.HashAttachment;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class ObjectDynamicImageFieldShowViewHolder extends SelfInflatingViewHolder {
    private TextView label;
    private ImageView imageView;
    private TextView fileName;
    /**
     * It is built once per holder and reused by every load, so a bind never rebuilds the
     * transformation chain.
     */
    private MultiTransformation multiTransformation;

    ObjectDynamicImageFieldShowViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(R.layout.item_dynamic_image_field_show, inflater, parent);
        label = itemView.findViewById(R.id.dynamic_field_label);
        imageView = itemView.findViewById(R.id.image_view);
        fileName = itemView.findViewById(R.id.file_name);

        int radius = App.getContext().getResources().getDimensionPixelSize(R.dimen.radius_6);

        // RoundedCorners is added only for a non-zero pixel radius. With a zero dimension the
        // chain is just fit-center followed by center-crop.
        if(radius == 0)
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop());
        else
            multiTransformation = new MultiTransformation<>(new FitCenter(), new CenterCrop(),
                    new RoundedCorners(radius));
    }

    public void bind(final ObjectDynamicField objectDynamicField, final OnAttachmentClickListener onAttachmentClickListener) {
        AttachedFile attachment = objectDynamicField.getAttachedPhotoFile();

        label.setText(objectDynamicField.getName());

        // A local file with a Uri takes priority over a remote URL, so the Uri is loaded when both
        // are present. When neither is present, the preview is hidden.
        if (attachment.isFile() && attachment.getUri() != null) {
            imageView.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(App.getContext()).load(attachment.getUri()).transform(multiTransformation)).into(imageView);
        } else if (!TextUtils.isEmpty(attachment.getUrl())) {
            imageView.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(App.getContext()).load(attachment.getUrl()).transform(multiTransformation)).into((imageView));
        } else {
            imageView.setVisibility(View.GONE);
        }

        fileName.setText(attachment.getName());

        // The tap passes on the field's getFile() value, not the AttachedFile shown in the
        // preview. A null listener makes the tap do nothing.
        imageView.setOnClickListener(view -> {
            if (onAttachmentClickListener != null) {
                onAttachmentClickListener.onAttachmentClick(objectDynamicField.getFile());
            }
        });
    }

    public interface OnAttachmentClickListener {
        void onAttachmentClick(HashAttachment attachment);
    }
}
