/*
 * Shows the top block of the new-request form: an address line, an editable subject and an
 * editable comment, each with its own character counter. The constructor adds counter watchers
 * once for the life of the view and sets comment visibility from a repository flag. Each bind then
 * swaps in per-request watchers that write edits into the given Request, call the change listener
 * and log one analytics event per watcher. Because RecyclerView reuses holders, bind removes the
 * previous request's watchers before loading new text.
 */
package ru.velrefen.screens.requests.new_request.view_holders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.StringsHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Request;
import ru.velrefen.widgets.SimpleTextWatcher;

public class NewRequestInfoViewHolder extends RecyclerView.ViewHolder {

    private TextView address;
    private View addressLayout;
    private View subjectContainer;
    private EditText requestSubject;
    private TextView subjectCounts;
    private TextWatcher requestSubjectTextWatcher;
    private View commentContainer;
    private EditText comment;
    private TextWatcher commentTextWatcher;
    private TextView commentCounts;

    NewRequestInfoViewHolder(final LayoutInflater inflater, final ViewGroup parent) {
        super(createView(inflater, parent));

        address = itemView.findViewById(R.id.address_value);
        addressLayout = itemView.findViewById(R.id.address_layout);
        subjectContainer = itemView.findViewById(R.id.subject_container);
        requestSubject = itemView.findViewById(R.id.request_subject);
        subjectCounts = itemView.findViewById(R.id.subject_label_counts);
        commentContainer = itemView.findViewById(R.id.comment_container);
        comment = itemView.findViewById(R.id.comment);
        commentCounts = itemView.findViewById(R.id.comment_label_counts);
        final int maxCommentLength = App.getContext().getResources().getInteger(R.integer.request_max_comment_length);
        // The counter threshold is 70% of the maximum, truncated by the int cast. For example, a
        // maximum of 500 gives 350, so the counter appears from the 351st character.
        final int alertCommentLength = (int) (maxCommentLength * 0.7);

        final int maxSubjectLength = App.getContext().getResources().getInteger(R.integer.request_max_subject_length);
        final int alertSubjectLength = (int) (maxSubjectLength * 0.7);

        // These counter watchers are added only here and never removed, so they keep running
        // across binds alongside the per-request watchers.
        comment.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The comparison is strict, so at exactly the threshold length the counter label
                // is cleared.
                if (s.length() > alertCommentLength) {
                    commentCounts.setText(getFormattedLengthCount(s.length(), maxCommentLength));
                } else {
                    commentCounts.setText(null);
                }
            }
        });

        requestSubject.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() > alertSubjectLength) {
                    subjectCounts.setText(getFormattedLengthCount(s.length(), maxSubjectLength));
                } else {
                    subjectCounts.setText(null);
                }
            }
        });

        // The flag is read once at construction, so a holder created earlier keeps its visibility
        // even if the flag changes later.
        commentContainer.setVisibility(LocalRepository.getInstance().isShowCommentInRequest() ? View.VISIBLE : View.GONE);
    }

    private String getFormattedLengthCount(int length, int maxLength) {
        // Produces text such as "351/500", with digits formatted for the default locale.
        return String.format(Locale.getDefault(), "%d/%d", length, maxLength);
    }

    public void bind(final Request request,
                     boolean showSubject,
                     final OnNewRequestChangeListener onNewRequestChangeListener) {

        // The old watchers must go before setText below. Otherwise they would copy this request's
        // text into the previously bound Request and fire requestChanged for it.
        if (requestSubjectTextWatcher != null) {
            requestSubject.removeTextChangedListener(requestSubjectTextWatcher);
        }

        if (commentTextWatcher != null) {
            comment.removeTextChangedListener(commentTextWatcher);
        }

        // The address is shown only when the request has an item with an address and the
        // repository allows showing it; otherwise the whole address layout is hidden.
        if (request.getItem() != null && request.getItem().getAddress() != null &&
                LocalRepository.getInstance().isShowAddressInRequest()) {
            /*
            Альтернативное вычисление адреса для разных клиентов
             */
            String fullAddress = request.getItem().getAddress().getLocation();
            // The three flavour checks run in sequence and each overwrites fullAddress. If more
            // than one matches "NVS", the last match wins: sajva over meta over las.
            if (itemView.getContext().getString(R.string.flavour_las).equals("NVS")) {
                fullAddress = StringsHelper.getLasAddress(request.getItem().getAddress().getLocation());
            }
            if (itemView.getContext().getString(R.string.flavour_meta).equals("NVS")) {
                fullAddress = StringsHelper.getMetaAddress(request.getItem().getAddress().getLocation());
            }
            if (itemView.getContext().getString(R.string.flavour_sajva).equals("NVS")) {
                fullAddress = StringsHelper.getSajvaAddress(request.getItem().getAddress().getLocation());
            }
            address.setText(fullAddress);
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        // When the subject is hidden no subject watcher is attached, so the subject text is
        // neither read nor written for this request.
        if (showSubject) {
            subjectContainer.setVisibility(View.VISIBLE);
            // The stored subject is loaded before the watcher is added, so filling the field does
            // not count as an edit and triggers neither requestChanged nor analytics.
            requestSubject.setText(request.getSubject());

            requestSubjectTextWatcher = new SimpleTextWatcher() {

                // The flag lives in this watcher instance, so the event is sent at most once per
                // bind; a rebind creates a new watcher that can send it again.
                private boolean isTracked = false;

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    request.setSubject(s.toString());
                    onNewRequestChangeListener.requestChanged();
                    if (!isTracked) {
                        isTracked = true;
                        AnalyticsHelper.trackEvent(new AppEvent.ServiceChangeNameService());
                    }
                }
            };
            requestSubject.addTextChangedListener(requestSubjectTextWatcher);
        } else {
            subjectContainer.setVisibility(View.GONE);
        }

        // The comment watcher is attached on every bind, even when the constructor hid the comment
        // container.
        comment.setText(request.getDescription());
        commentTextWatcher = new SimpleTextWatcher() {

            private boolean isTracked = false;

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                request.setDescription(s.toString());
                onNewRequestChangeListener.requestChanged();
                if (!isTracked) {
                    isTracked = true;
                    AnalyticsHelper.trackEvent(new AppEvent.ServiceComment());
                }
            }
        };
        comment.addTextChangedListener(commentTextWatcher);
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    public static View createView(final LayoutInflater inflater, final ViewGroup parent) {
        return inflater.inflate(R.layout.item_new_request_info, parent, false);
    }

    /**
     * Called on every text change in the subject or comment, after the Request has already been
     * updated.
     */
    public interface OnNewRequestChangeListener {

        void requestChanged();
    }
}
