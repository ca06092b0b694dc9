/*
 * Shows the chat thread of one request as a vertical list, with a form at the bottom for writing a
 * comment and attaching photos. User actions such as typing, sending, loading more, picking photos
 * and tapping attachments go to a controller. The controller sends results back through the
 * view-operation methods below, which update the adapter and views. The request id is passed in
 * the arguments bundle by setInfo and read when the view is built. Scrolling slides the comment
 * form and a scroll-to-bottom button in and out, and a local broadcast received while the screen
 * is resumed makes the controller reload the comments.
 */
package ru.velrefen.screens.requests.details.chat;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.OnPageSelectedListener;
import ru.velrefen.adapters.adapter_items.CommentHeader;
import ru.velrefen.adapters.lists.AttachmentsAdapter;
import ru.velrefen.databinding.FragmentRequestChatBinding;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.RequestComment;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.attachment.AttachmentActivity;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.utils.ExtensionsKt;
import ru.velrefen.view_holders.RequestCommentsHeaderViewHolder;
import ru.velrefen.widgets.SimpleTextWatcher;

public class RequestChatFragment extends AppFragment implements RequestChatViewOperations, OnPageSelectedListener {
    /**
     * Request codes for the three permission flows; onRequestPermissionsResult uses them to decide
     * which action to resume once the user answers the permission dialog.
     */
    private static final int REQUEST_CODE_FOR_LOAD_IMAGE = 4165;
    private static final int REQUEST_CODE_FOR_DOWNLOAD_FILE = 4166;
    private static final int REQUEST_CODE_FOR_DOWNLOAD_IMAGE = 4167;
    /**
     * Picking photos needs storage and camera access; from API 29 the write-storage permission is
     * left out, so the array holds two entries there and three below it.
     */
    private final String[] PERMISSIONS_IMAGE = Build.VERSION.SDK_INT >= 29 ?
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA} :
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
    /**
     * Asked for only below API 29; on newer versions the download paths skip the permission step
     * entirely.
     */
    private final String[] PERMISSION_DOWNLOAD = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String ARG_REQUEST_ID = "RequestId";
    private FragmentRequestChatBinding binding;
    private RequestChatAdapter adapter;
    private RequestChatControllerOperations<RequestChatViewOperations> controller;
    /**
     * Last scroll deltas, kept so an empty page can replay onScroll and recompute the form and
     * button positions without a real scroll.
     */
    private int lastDx;
    private int lastDy;
    /**
     * True while the comment field has focus or holds restored draft text; it keeps the form
     * visible even when the user scrolls above the comments.
     */
    private boolean newCommentEditing;
    /**
     * Whether the form is slid in; the scroll-to-bottom button reads it to choose its resting
     * offset.
     */
    private boolean newCommentFormShown;
    private AttachmentsAdapter imagesAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentRequestChatBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, View view) {
        // A new adapter is made each time the view is created, but an existing controller is kept,
        // so the controller outlives view recreation until onDetach drops it.
        adapter = new RequestChatAdapter(inflater);

        if (controller == null) {
            controller = new RequestChatController<>();
        }

        Bundle args = getArguments();
        if (args != null) {
            // -1 means no id was given, and the controller's id is then left unchanged.
            long requestId = args.getLong(ARG_REQUEST_ID, -1);
            if (requestId != -1) {
                controller.setRequestId(requestId);
            }
        }

        // Whether saved state exists tells the controller if this is a fresh open or a restore.
        controller.onTakeView(this, savedInstanceState != null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.emptyScreen.setVisibility(View.GONE);
        // The comments header row asks hasMore to decide on its "more" control; clicking it asks
        // the controller for another page.
        adapter.setMoreListener(new RequestCommentsHeaderViewHolder.MoreListener() {
            @Override
            public void onMoreClick() {
                controller.loadComments(true, false);
            }

            @Override
            public boolean hasMore() {
                return canLoadMoreComments();
            }
        });
        // Images go to the controller to be opened. Other attachments are stored in the controller
        // first, because the download may run only after a permission dialog and then reads the
        // file back with getAttachmentFile.
        adapter.setOnImageClickListener(image -> {
            if (image.isImage()) {
                controller.downloadAttachment(image);
            } else {
                controller.saveAttachmentFile(image);
                // Below API 29 a false result from requestPermissionList shows a no-access notice.
                // On a true result the download starts at once only if storage access is already
                // held; otherwise it waits for the answer under REQUEST_CODE_FOR_DOWNLOAD_IMAGE.
                if(Build.VERSION.SDK_INT < 29) {
                    if (!ExtensionsKt.requestPermissionList(requireActivity(), PERMISSION_DOWNLOAD, REQUEST_CODE_FOR_DOWNLOAD_IMAGE)) {
                        ExtensionsKt.showNoAccess(requireActivity(), PERMISSION_DOWNLOAD, REQUEST_CODE_FOR_DOWNLOAD_IMAGE);
                    } else if (ExtensionsKt.haveStoragePermission(requireActivity(), PERMISSION_DOWNLOAD)) {
                        downloadImage();
                    }
                }else{
                    downloadImage();
                }
            }
        });
        // File rows use the same store-then-download flow as non-image attachments, under their
        // own request code.
        adapter.setOnFileClickListener(file -> {
            controller.saveAttachmentFile(file);
            if(Build.VERSION.SDK_INT < 29) {
                if (!ExtensionsKt.requestPermissionList(requireActivity(), PERMISSION_DOWNLOAD, REQUEST_CODE_FOR_DOWNLOAD_FILE)) {
                    ExtensionsKt.showNoAccess(requireActivity(), PERMISSION_DOWNLOAD, REQUEST_CODE_FOR_DOWNLOAD_FILE);
                } else if (ExtensionsKt.haveStoragePermission(requireActivity(), PERMISSION_DOWNLOAD)) {
                    downloadFile();
                }
            }else{
                downloadFile();
            }
        });
        binding.recyclerView.setAdapter(adapter);
        initCommentsUI(binding.recyclerView);

        // Horizontal strip of photos picked for the new comment; removing one asks the controller
        // to drop it, and the controller refreshes the strip through showAttachments.
        LinearLayoutManager imagesLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        binding.imagesScroller.setLayoutManager(imagesLayoutManager);
        imagesAdapter = new AttachmentsAdapter(getLayoutInflater(), true);
        binding.imagesScroller.setAdapter(imagesAdapter);
        imagesAdapter.setOnImageRemoveClickListener((image) -> {
            controller.removeAttachedPhoto(image);
        });
        // When the page is already visible the first load starts at once; otherwise it waits for
        // onPageSelected.
        if (getUserVisibleHint()) {
            onPageSelected();
        }
    }

    @Override
    public void onPageSelected() {
        // The controller is null after onDetach, so a late page-selected call does nothing.
        if (controller != null)
            controller.loadPage();
    }

    @Override
    public void setCommentsEnabled(boolean isEnabled) {
        // The form and the disabled notice are never visible together.
        binding.newCommentForm.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        binding.commentsDisabled.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
    }

    private void initCommentsUI(@NonNull RecyclerView list) {
        // The form starts hidden. Both translations are posted so that heights are read after
        // layout; before layout they would be 0 and nothing would move off screen.
        newCommentFormShown = false;
        binding.newCommentForm.post(() -> binding.newCommentForm.setTranslationY(getNewCommentFormTranslation()));
        binding.scrollToBottomButton.post(() -> binding.scrollToBottomButton.setTranslationY(getScrollToBottomButtonTranslation()));

        binding.addAttachmentButton.setOnClickListener(view -> {
            // Picking is offered only while photo slots remain; e.g. a maximum of 5 with 3
            // attached leaves 2, and with 5 attached the tap does nothing.
            if (MediaHelper.getMaxPhotoCount() - controller.getAddedPhotos().size() > 0) {
                if (!ExtensionsKt.requestPermissionList(requireActivity(), PERMISSIONS_IMAGE, REQUEST_CODE_FOR_LOAD_IMAGE)) {
                    ExtensionsKt.showNoAccess(requireActivity(), PERMISSIONS_IMAGE, REQUEST_CODE_FOR_LOAD_IMAGE);
                } else if (ExtensionsKt.haveStoragePermission(requireActivity(), PERMISSIONS_IMAGE)) {
                    openImagePicker();
                }
            }
        });

        binding.commentText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current text is pushed to the controller on every change, so the
                // controller always holds the latest draft.
                RequestChatFragment.this.controller.setNewRequestCommentText(s.toString());
            }
        });

        // Focus is tracked so onScroll keeps the form visible while the user is typing.
        binding.commentText.setOnFocusChangeListener((view, isFocus) -> newCommentEditing = isFocus);

        binding.scrollToBottomButton.setOnClickListener(view -> {
            // The guard avoids scrolling to index -1 on an empty list.
            if (!adapter.getItems().isEmpty()) {
                list.smoothScrollToPosition(adapter.getItems().size() - 1);
            }
        });

        binding.sendCommentButton.setOnClickListener(view -> this.controller.sendComment());

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step re-evaluates the form and button positions from the current
                // layout.
                RequestChatFragment.this.onScroll(dx, dy);
            }
        });
    }

    @Override
    public void showAttachments(List<AttachedFile> photos) {
        // The strip shows only when at least one photo is given, but its items are read from the
        // controller rather than from the parameter.
        if (photos != null && !photos.isEmpty()) {
            binding.photosLineParent.setVisibility(View.VISIBLE);
            imagesAdapter.setItems(controller.getAddedPhotos());
            imagesAdapter.notifyDataSetChanged();
        } else {
            binding.photosLineParent.setVisibility(View.GONE);
        }
        // The add button hides on null or at the limit; e.g. 5 photos with a maximum of 5 hides
        // it, and 4 shows it.
        binding.addAttachmentButton.setVisibility(photos == null || photos.size() >= MediaHelper.getMaxPhotoCount() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateSendIcon(boolean enable) {
        binding.sendIcon.setEnabled(enable);
    }

    private void onScroll(int dx, int dy) {
        // Stored for replay from showCommentsPage when an empty page arrives.
        lastDx = dx;
        lastDy = dy;

        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();

        // The form's threshold is the comments header position when comments are cached, and the
        // last item index otherwise.
        int commentsStart = controller != null && controller.getCachedComments() != null && controller.getCachedComments().size() > 0 ?
                adapter.getCommentsHeaderPosition() : adapter.getItems().size() - 1;
        // The form hides when every visible row is above that threshold and the user is not
        // typing; e.g. with the header at 3 and last visible row 2 it hides, and at 3 it shows.
        if (layoutManager.findLastVisibleItemPosition() < commentsStart && !newCommentEditing) {
            hideNewCommentForm();
        } else {
            showNewCommentForm();
        }

        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        // The button hides only when the final item is completely visible, so a half-shown last
        // comment still offers the button.
        if (last == adapter.getItems().size() - 1) {
            hideScrollToBottomButton();
        } else {
            showScrollToBottomButton();
        }
    }

    private void showScrollToBottomButton() {
        // The button's resting offset follows the form state, so it moves down together with a
        // hidden form.
        binding.scrollToBottomButton.animate().translationY(getScrollToButtonZeroPosition()).setDuration(200).start();
    }

    private void hideScrollToBottomButton() {
        binding.scrollToBottomButton.animate().translationY(getScrollToBottomButtonTranslation()).setDuration(200).start();
    }

    private void showNewCommentForm() {
        newCommentFormShown = true;
        binding.newCommentForm.animate().translationY(0).setDuration(200).start();
    }

    private void hideNewCommentForm() {
        newCommentFormShown = false;
        binding.newCommentForm.animate().translationY(getNewCommentFormTranslation()).setDuration(200).start();
    }

    private int getScrollToButtonZeroPosition() {
        // 0 when the form is shown, otherwise the form height, so the button drops into the space
        // the hidden form left.
        return newCommentFormShown ? 0 : getNewCommentFormTranslation();
    }

    private int getScrollToBottomButtonTranslation() {
        // Hidden offset is the button height plus the form's current offset, e.g. 48 + 120 = 168
        // px with a 120 px hidden form, which puts it below the form's position.
        return binding.scrollToBottomButton.getHeight() + (int)binding.newCommentForm.getTranslationY();
    }

    private int getNewCommentFormTranslation() {
        // The form is hidden by sliding it down by exactly its own measured height.
        return binding.newCommentForm.getHeight();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered only while the fragment is resumed, matching the unregister
        // in onPause, so new-message pushes reload the chat only when it is on screen.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(broadcastReceiver, new IntentFilter("ru.velrefen.pushes.NotificationService" +
                        ".NEW_CHAT_MESSAGE_ACTION"));
        // The controller is told whether the chat is open, paired with setChatClosed in onPause.
        controller.setChatOpened();
        getMainActivity().showBackArrow();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver);
        controller.setChatClosed();
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The controller is released and cleared here, so the next onCreateViewCustom builds a new
        // one.
        if (controller != null) {
            controller.onLossView();
            controller = null;
        }
    }

    public void setInfo(long requestId) {
        // An existing bundle is reused so other arguments survive. This must run before the view
        // is created, because the id is read in onCreateViewCustom.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putLong(ARG_REQUEST_ID, requestId);
        setArguments(args);
    }

    @Override
    public void showCommentsLoading() {
        // The adapter returns true only when a loading row was actually added, so no insert is
        // announced for a row that already existed.
        if (adapter.showCommentsLoading()) {
            adapter.notifyItemInserted(adapter.getCommentsLoadingPosition());
        }
    }

    @Override
    public void hideCommentsLoading() {
        // The removal is announced only when a loading row really existed.
        if (adapter.hideCommentsLoading()) {
            adapter.notifyItemRemoved(adapter.getCommentsLoadingPosition());
        }
    }

    @Override
    public void showCommentsPage(List<RequestComment> comments, int page, boolean needsScroll) {
        // Null or empty input falls to the empty-screen branch.
        if (comments != null && comments.size() > 0) {
            binding.emptyScreen.setVisibility(View.GONE);
            // The first page rebuilds the comment section from scratch: rows from the header to
            // the end are cleared, a fresh header is appended, and comments are inserted at the
            // loading position.
            if (page == RequestChatController.FIRST_PAGE) {
                int itemsRemoved = 0;
                // Rows are removed at the header index until the list ends there; e.g. with the
                // header at 2 and 10 rows, 8 are removed and the count passed on is 8.
                while (adapter.getCommentsHeaderPosition() < adapter.getItems().size()) {
                    adapter.getItems().remove(adapter.getCommentsHeaderPosition());
                    itemsRemoved++;
                }
                adapter.notifyItemRangeRemoved(adapter.getCommentsHeaderPosition(), itemsRemoved);
                List<Object> commentsHeader = new ArrayList<>();
                commentsHeader.add(new CommentHeader());
                adapter.addItems(commentsHeader);
                adapter.notifyDataSetChanged();
            } else {
                // A later page keeps the rows and only refreshes the header, whose "more" state
                // may have changed.
                adapter.notifyItemChanged(adapter.getCommentsHeaderPosition());
            }

            List<Object> result = insertDatesToComments(comments);
            // Comments and their date separators go in at the loading-row position, so an older
            // page lands above the comments already shown.
            adapter.addItems(adapter.getCommentsLoadingPosition(), result);

            if (page == RequestChatController.FIRST_PAGE) {
                adapter.notifyDataSetChanged();
                // The 50 ms delay lets the rebuilt list lay out before it scrolls to the newest
                // comment.
                new Handler().postDelayed(() -> {
                    try {
                        if (!adapter.getItems().isEmpty()) {
                            binding.recyclerView.smoothScrollToPosition(adapter.getItems().size() - 1);
                        }
                    } catch (IllegalArgumentException e) {
                        // the list may have changed before the delayed scroll ran
                    }
                }, 50);
            } else {
                // The count covers comments and the date separator strings added by
                // insertDatesToComments.
                adapter.notifyItemRangeInserted(adapter.getCommentsLoadingPosition(), result.size());
            }
        } else {
            binding.emptyScreen.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            // Posted so the replayed onScroll measures the layout after the empty screen appears.
            binding.recyclerView.post(() -> onScroll(lastDx, lastDy));
        }
        // The scroll request applies to both branches, whenever the list has rows.
        if (needsScroll && !adapter.getItems().isEmpty()) {
            binding.recyclerView.smoothScrollToPosition(adapter.getItems().size() - 1);
        }
    }

    private List<Object> insertDatesToComments(List<RequestComment> comments) {
        // A date string is added before each comment whose formatted day differs from the previous
        // one; e.g. days A, A, B give [A, c1, c2, B, c3].
        List<Object> result = new ArrayList<>();
        String prevDate = "";
        for (RequestComment comment : comments) {
            String date = "";
            // A comment without a creation date gets an empty string, which matches the starting
            // value, so undated leading comments get no separator.
            if (comment.getCreationDateObject() != null) {
                date = DatesHelper.clientDateFormat.format(comment.getCreationDateObject());
            }
            // Dates are compared ignoring case, as formatted strings.
            if (!prevDate.equalsIgnoreCase(date)) {
                result.add(date);
                prevDate = date;
            }
            result.add(comment);
        }
        return result;
    }

    @Override
    public void showAllComments(List<RequestComment> comments, boolean needsScroll) {
        // Null or empty input is ignored here instead of showing the empty screen, and anything
        // else is shown as a first page.
        if (comments != null && comments.size() > 0) {
            showCommentsPage(comments, RequestChatController.FIRST_PAGE, needsScroll);
        }
    }

    private boolean canLoadMoreComments() {
        // More pages count only once some comments are cached; with none cached the header offers
        // no load-more even if the controller reports more.
        return controller != null && controller.getCachedComments() != null && controller.getCachedComments().size() > 0 &&
                controller.hasMoreComments();
    }

    @Override
    public void showNewComment(RequestComment comment) {
        // A non-empty draft marks the field as being edited so the form stays shown; setText also
        // fires the text watcher, which sends the same text back to the controller.
        if (comment.getMessage() != null && !comment.getMessage().isEmpty()) {
            newCommentEditing = true;
            binding.commentText.setText(comment.getMessage());
            // Focus is cleared in both branches so the keyboard does not open on restore.
            binding.commentText.clearFocus();
        } else {
            binding.commentText.setText("");
            binding.commentText.clearFocus();
            newCommentEditing = false;
        }
    }

    @Override
    public void showAttachment(String url) {
        // getActivity may be null if the fragment is detached.
        AttachmentActivity.open(getActivity(), url);
    }

    private void openImagePicker() {
        // The picker limit is the number of free slots; e.g. a maximum of 5 with 2 attached allows
        // 3.
        MediaHelper.imagePicker(this, RequestCodes.CODE_GALLERY,
                MediaHelper.getMaxPhotoCount() - controller.getAddedPhotos().size());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_FOR_LOAD_IMAGE) {
            // For photo picking the first two results must both be granted; the rest of the array
            // is not checked.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                showStoragePermissionDeny(PERMISSIONS_IMAGE, REQUEST_CODE_FOR_LOAD_IMAGE);
            }
        } else if (requestCode == REQUEST_CODE_FOR_DOWNLOAD_FILE) {
            // Download flows check only the single write-storage result before resuming the stored
            // download.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadFile();
            } else {
                showStoragePermissionDeny(PERMISSION_DOWNLOAD, REQUEST_CODE_FOR_DOWNLOAD_FILE);
            }
        } else if (requestCode == REQUEST_CODE_FOR_DOWNLOAD_IMAGE) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadImage();
            } else {
                showStoragePermissionDeny(PERMISSION_DOWNLOAD, REQUEST_CODE_FOR_DOWNLOAD_IMAGE);
            }
        } else {
            // Other request codes are left to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void downloadImage() {
        // Reads back the attachment stored by saveAttachmentFile when it was tapped.
        AttachedFile image = controller.getAttachmentFile();
        MediaHelper.downloadFile(image.getUrl(), image.getName(), App.getContext().getString(
                R.string.request_comment_attachment_downloading_description), image.getName());
    }

    private void downloadFile() {
        // Same source as downloadImage: the attachment last stored in the controller.
        AttachedFile file = controller.getAttachmentFile();
        MediaHelper.downloadFile(file.getUrl(), file.getName(), App.getContext().getString(
                R.string.request_comment_attachment_downloading_description), file.getName());
    }

    private void showStoragePermissionDeny(String[] permissions, int requestCode) {
        // Depending on haveStoragePermission, either the no-access notice is shown again or the
        // user is sent to app settings.
        if (ExtensionsKt.haveStoragePermission(requireActivity(), permissions)) {
            ExtensionsKt.showNoAccess(requireActivity(), permissions, requestCode);
        } else {
            ExtensionsKt.goToSettings(requireActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only successful gallery results are handled; cancelled picks change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCodes.CODE_GALLERY) {
                uploadAttachment(imageReturnedIntent);
            }
        }
    }

    private void uploadAttachment(Intent imageReturnedIntent) {
        if (imageReturnedIntent != null) {
            // The picker may return the picked URIs under "photo_path_list"; when that extra is
            // absent, MediaHelper reads them from the intent.
            List<Uri> uriList = imageReturnedIntent.getParcelableArrayListExtra("photo_path_list");
            if (uriList == null) {
                addPhotoList(MediaHelper.getGalleryListPath(imageReturnedIntent));
            } else {
                addPhotoList(uriList);
            }
        }
    }

    private void addPhotoList(List<Uri> uriList) {
        // Each URI is uploaded one by one, and the strip is refreshed once after the last; an
        // empty list uploads nothing and leaves the strip as it was.
        for(int i = 0; i< uriList.size(); i++){
            controller.uploadAttachment(uriList.get(i));
            if(i == uriList.size() - 1){
                showAttachments(controller.getAddedPhotos());
            }
        }
    }

    @Override
    public boolean clearStackBeforeOpen() {
        // Opening this screen keeps the existing back stack.
        return false;
    }

    /**
     * Any broadcast with the new-chat action triggers a full reload; the intent's extras are not
     * read.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            controller.reloadComments();
        }
    };
}
