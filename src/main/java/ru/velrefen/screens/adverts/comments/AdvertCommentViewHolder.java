/*
 * Row view for one advert comment. It shows the author's name, photo or initials and staff mark,
 * the comment text or removal notice, the creation time, an edited mark, a horizontal list of
 * attachments and an options button. bind is the entry point and calls bindAuthor, bindDate and
 * bindAttachment in turn. The user given at construction decides whether the options button
 * appears. Because a holder is reused for other comments, each text branch sets visibility and
 * colour again.
 */
package ru.velrefen.screens.adverts.comments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.lists.AttachmentsAdapter;
import ru.velrefen.repository.models.AdvertComment;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.Author;
import ru.velrefen.repository.models.user.User;
import ru.velrefen.view_holders.AttachedFileViewHolder;
import ru.velrefen.view_holders.AttachedPhotoViewHolder;
import ru.velrefen.view_holders.SelfInflatingViewHolder;

public class AdvertCommentViewHolder extends SelfInflatingViewHolder{

    /**
     * Receives the id of the comment whose options button was tapped.
     */
    public interface OnEditCommentClickedListener{
        void onEditCommentClicked(final long commentId);
    }

    private ImageView authorPhoto;
    private TextView authorInitialsBackground;
    private TextView authorName;
    private TextView text;
    private TextView staff;
    private TextView time;
    private TextView edited;
    private RecyclerView imagesScroller;
    private ImageView optionButton;
    private AttachmentsAdapter imagesAdapter;
    private User user;

    AdvertCommentViewHolder(LayoutInflater inflater, ViewGroup parent, User user) {
        super(R.layout.item_advert_comment, inflater, parent);

        authorPhoto = itemView.findViewById(R.id.author_photo);
        authorInitialsBackground = itemView.findViewById(R.id.author_initials_background);
        authorName = itemView.findViewById(R.id.author_name);
        text = itemView.findViewById(R.id.text);
        staff = itemView.findViewById(R.id.staff);
        time = itemView.findViewById(R.id.time);
        edited = itemView.findViewById(R.id.edited);
        imagesScroller = itemView.findViewById(R.id.images_scroller);
        optionButton = itemView.findViewById(R.id.option_button);
        // Compared with each comment's author in bind, so it must not be null once a comment that
        // has an author is bound.
        this.user = user;

        // Images
        imagesScroller.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        imagesAdapter = new AttachmentsAdapter(inflater, false);
        imagesScroller.setAdapter(imagesAdapter);
    }

    public void bind(final AdvertComment comment, OnEditCommentClickedListener editCommentClickedListener, AttachedFileViewHolder.OnClickListener onFileViewHolderClickListener, AttachedPhotoViewHolder.OnClickListener onImageViewHolderClickListener, AttachedPhotoViewHolder.OnRemoveClickListener onImageRemoveClickListener) {
        bindAuthor(comment.getAuthor());
        // A removed comment shows its given reason, or a default notice when the reason is empty,
        // in the alert colour, and its attachments stay hidden.
        if(comment.isRemoved()){
            imagesScroller.setVisibility(View.GONE);
            this.text.setVisibility(View.VISIBLE);
            this.text.setTextColor(ContextCompat.getColor(App.getContext(), R.color.alert_main));
            this.text.setText(TextUtils.isEmpty(comment.getRemoveReason())? App.getContext().getString(R.string.advert_comment_removed):comment.getRemoveReason());
        }else if(!TextUtils.isEmpty(comment.getText())){
            this.text.setVisibility(View.VISIBLE);
            this.text.setText(comment.getText());
            // Resets the colour, which may still be the alert colour left by a removed comment
            // this holder showed earlier.
            this.text.setTextColor(ContextCompat.getColor(App.getContext(), R.color.on_bkg_main_basic));
        }else
            this.text.setVisibility(View.GONE);

        // The edited mark appears whenever an editing date is present, even on removed comments.
        this.edited.setVisibility(!TextUtils.isEmpty(comment.getEditingDate())? View.VISIBLE: View.GONE);
        bindDate(comment);
        if(!comment.isRemoved())
            bindAttachment(comment.getAttachments(), onFileViewHolderClickListener, onImageViewHolderClickListener, onImageRemoveClickListener);
        // Shown only when the comment is not removed and its author's id equals the current user's
        // id; a missing author hides it. The click listener is set in either case.
        optionButton.setVisibility(comment.isRemoved() || comment.getAuthor() == null || comment.getAuthor().getId() != user.getId() ? View.GONE : View.VISIBLE);
        optionButton.setOnClickListener((v)->{
            if(editCommentClickedListener != null){
                editCommentClickedListener.onEditCommentClicked(comment.getId());
            }
        });
    }

    private void bindDate(final AdvertComment comment) {
        this.time.setText(comment.getCreationDate());
    }

    private void bindAuthor(final Author author) {
        // With no author, the name, photo and initials views keep whatever they showed before.
        if(author==null)
            return;
        this.authorName.setText(author.getName());
        // Authors who are not tenants get the additional colour and the staff label.
        this.authorName.setTextColor(ContextCompat.getColor(App.getContext(), author.isTenant() ? R.color.on_bkg_main_basic : R.color.on_bkg_additional_basic));
        this.staff.setVisibility(author.isTenant() ? View.GONE : View.VISIBLE);

        boolean showPhoto = !TextUtils.isEmpty(author.getPhotoUrl());
        this.authorPhoto.setVisibility(showPhoto ? View.VISIBLE : View.GONE);
        this.authorInitialsBackground.setVisibility(!showPhoto ? View.VISIBLE : View.GONE);

        if(showPhoto){
            // FitCenter, then CenterCrop, then CircleCrop are applied in that order, so the image
            // is cropped to the view's size and then cut to a circle.
            Glide.with(App.getContext())
                    .load(author.getPhotoUrl())
                    .transform(new FitCenter(), new CenterCrop(), new CircleCrop())
                    .into(authorPhoto);
        }else{
            // Initials are the first letter of the last name followed by the first letter of the
            // first name. For example, a last name starting with K and a first name starting with
            // M give "KM", and when both names are empty the text is blank.
            StringBuilder builder = new StringBuilder();
            if(!TextUtils.isEmpty(author.getLastName())) {
                builder.append(author.getLastName().charAt(0));
            }
            if(!TextUtils.isEmpty(author.getFirstName())){
                builder.append(author.getFirstName().charAt(0));
            }
            authorInitialsBackground.setText(builder.toString());
        }
    }

    private void bindAttachment(final List<AttachedFile> images, AttachedFileViewHolder.OnClickListener fileListeners, AttachedPhotoViewHolder.OnClickListener imageListeners, AttachedPhotoViewHolder.OnRemoveClickListener onRemoveClickListener) {
        // A null or empty list hides the row but leaves the adapter's previous items in place.
        if (images != null && !images.isEmpty()) {
            imagesScroller.setVisibility(View.VISIBLE);
            imagesAdapter.setItems(images);
            imagesAdapter.notifyDataSetChanged();
        } else
            imagesScroller.setVisibility(View.GONE);

        // Each listener is passed on only when it is non-null, so a null leaves whatever listener
        // the adapter already had.
        if (imageListeners != null)
            imagesAdapter.setOnImageClickListener(imageListeners);

        if(onRemoveClickListener != null)
            imagesAdapter.setOnImageRemoveClickListener(onRemoveClickListener);

        if(fileListeners != null)
            imagesAdapter.setOnFileClickListener(fileListeners);
    }
}
