/*
 * Shows the rating and "send back for revision" controls for one request. Instances come only from
 * getInstance, which inflates the view binding. The constructor adjusts the rating bar once on
 * Android N and tints the revision button. bind shows either the stored rating with its comment
 * and an edit button, or a set-rating button. It wires clicks and rating-bar changes to the two
 * listener interfaces, and a rating changed on the bar is written into the request before the
 * listener is told.
 */
package ru.velrefen.screens.requests.details.info.view_holders;

import android.graphics.PorterDuff;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.databinding.ItemRequestInfoControlsBinding;
import ru.velrefen.repository.models.RateInfo;
import ru.velrefen.repository.models.Request;

/**
 * ViewHolder оценки заявки и возврата заявки на доработку
 */
public class RequestInfoControlsViewHolder extends RecyclerView.ViewHolder {
    private final ItemRequestInfoControlsBinding binding;

    public interface OnSendBackForRevisionClickListener {
        void onSendBackForRevisionClicked(Request request);
    }

    public interface OnSetRatingClickListener {
        void onSetRatingClicked(Request request);
    }

    static RequestInfoControlsViewHolder getInstance(LayoutInflater inflater, ViewGroup parent) {
        return new RequestInfoControlsViewHolder(ItemRequestInfoControlsBinding.inflate(inflater, parent, false));
    }

    private RequestInfoControlsViewHolder(ItemRequestInfoControlsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Only on API 24 (Android N): reflection sets AbsSeekBar's private mTouchProgressOffset on
        // the rating bar to 0.6f. If the field is missing or inaccessible, the stack trace is
        // printed and construction continues.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            try {
                Field fieldToHack = AbsSeekBar.class.getDeclaredField("mTouchProgressOffset");
                fieldToHack.setAccessible(true);
                fieldToHack.set(binding.rating, 0.6f);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Tints the revision button with the accent color, resolved through the application
        // context; SRC_ATOP keeps the icon's shape and replaces its color.
        binding.sendBackForRevisionButton.setColorFilter(ContextCompat.getColor(App.getContext(), R.color.on_bkg_accent), PorterDuff.Mode.SRC_ATOP);
    }

    public void bind(Request request, OnSendBackForRevisionClickListener onSendBackForRevisionClickListener, OnSetRatingClickListener onSetRatingClickListener) {
        // With rate info: show the stored value, hide the set-rating button, show the comment only
        // when it is non-empty, and show the edit button. Without rate info: hide edit and show
        // set-rating.
        if (request.getRateInfo() != null) {
            binding.rating.setRating(request.getRateInfo().getValue());
            binding.setRating.setVisibility(View.GONE);
            String comment = request.getRateInfo().getComment();
            if (comment == null || comment.isEmpty()) {
                binding.ratingComment.setVisibility(View.GONE);
            } else {
                binding.ratingComment.setText(comment);
                binding.ratingComment.setVisibility(View.VISIBLE);
            }
            binding.editComment.setVisibility(View.VISIBLE);
        } else {
            binding.editComment.setVisibility(View.GONE);
            binding.setRating.setVisibility(View.VISIBLE);
        }

        binding.editComment.setOnClickListener(v -> {
            if (onSetRatingClickListener != null) {
                onSetRatingClickListener.onSetRatingClicked(request);
            }
        });

        // Rounds the bar value to a whole number and stores it in the request, creating a RateInfo
        // if there is none, before notifying. For example, 3.5 becomes 4. A rating of 0 or a
        // missing listener does nothing.
        binding.rating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (onSetRatingClickListener != null && rating > 0) {
                if (request.getRateInfo() == null) {
                    request.setRateInfo(new RateInfo(Math.round(rating)));
                } else {
                    request.getRateInfo().setValue(Math.round(rating));
                }
                onSetRatingClickListener.onSetRatingClicked(request);
            }
        });

        binding.setRating.setOnClickListener(v -> {
            if (onSetRatingClickListener != null) {
                onSetRatingClickListener.onSetRatingClicked(request);
            }
        });

        // Кнопка "На доработку"
        binding.sendBackForRevisionContainer.setVisibility(!request.getService().isActive() || request.isActual() ? View.GONE : View.VISIBLE);
        binding.sendBackForRevisionContainer.setOnClickListener(v -> {
            if (onSendBackForRevisionClickListener != null) {
                onSendBackForRevisionClickListener.onSendBackForRevisionClicked(request);
            }
        });
    }
}
