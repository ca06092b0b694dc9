/*
 * Shows the comment thread for one advert, with a form for writing or editing a comment and
 * attaching photos. The activity is the view for a controller and calls it on user actions. The
 * controller calls back methods such as showUserInfo, showCommentsPage and showNewComment. The
 * adapter is created only in showUserInfo, so the list methods depend on that call coming first.
 * The controller is kept in a StateSaver across recreation. Scrolling slides the comment form and
 * a scroll-to-bottom button in and out, and a local broadcast reloads comments while the screen is
 * resumed.
 */
package ru.velrefen.screens.adverts.comments;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static ru.velrefen.utils.ExtensionsKt.goToSettings;
import static ru.velrefen.utils.ExtensionsKt.haveStoragePermission;
import static ru.velrefen.utils.ExtensionsKt.requestPermissionList;
import static ru.velrefen.utils.ExtensionsKt.showNoAccess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.CommentHeader;
import ru.velrefen.adapters.lists.AttachmentsAdapter;
import ru.velrefen.dialogs.ChangeNotificationEnabledDialog;
import ru.velrefen.dialogs.EditCommentDialog;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.mvc.StateSaver;
import ru.velrefen.permissions.PermissionsActivity;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertComment;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.user.UserInfo;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.attachment.AttachmentActivity;
import ru.velrefen.screens.base.AppActivity;
import ru.velrefen.view_holders.RequestCommentsHeaderViewHolder;
import ru.velrefen.widgets.EmptyScreenWidget;
import ru.velrefen.widgets.SimpleTextWatcher;

public class AdvertCommentsActivity extends AppActivity implements AdvertCommentsViewOperations,
        EditCommentDialog.OnEditCounterClickedListener, ChangeNotificationEnabledDialog.OnChangeNotificationClickedListener {

    /**
     * Request codes for the two attachment-download permission flows; onRequestPermissionsResult
     * handles only these two itself.
     */
    private static final int REQUEST_IMAGE_PICKER = 4168;
    private static final int REQUEST_FILE_PICKER = 4169;
    /**
     * On Android Q and above only read access is requested, and below it write access as well. The
     * same array is used for every storage check on this screen.
     */
    private final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ? new String[]{READ_EXTERNAL_STORAGE}
            : new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    /**
     * Intent extra holding the Advert parcelable; onCreate passes only its id to the controller.
     */
    public static final String ARG_ADVERT = "AdvertCommentsActivity.ARG_ADVERT";

    public static final String TAG = AdvertCommentsActivity.class.getName();

    /**
     * Kept across recreation through stateSaver under TAG and set to null in onDestroy. That is
     * why onCreateOptionsMenu, onScroll and canLoadMoreComments test it for null.
     */
    private AdvertCommentsControllerOperations<AdvertCommentsViewOperations> controller;
    private StateSaver<AdvertCommentsControllerOperations<AdvertCommentsViewOperations>> stateSaver;

    /**
     * Null until the controller calls showUserInfo; each call replaces it with a new adapter.
     */
    private AdvertCommentsAdapter adapter;

    private EditText newCommentText;
    private View addAttachmentButton;
    private View newCommentForm;
    private ImageView sendIcon;
    private ImageView applyIcon;
    private RecyclerView recyclerView;
    private View scrollToBottomButton;
    private View photosLineParent;
    private View editingContainer;
    private View closeEditingButton;
    /**
     * True while the form is slid in. getScrollToButtonZeroPosition reads it to decide where the
     * scroll button rests.
     */
    private boolean newCommentFormShown;
    private AttachmentsAdapter imagesAdapter;
    /**
     * True while the text field has focus, or after showNewComment loads non-empty text. While
     * true, onScroll never hides the form.
     */
    private boolean newCommentEditing;

    private EmptyScreenWidget emptyScreen;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advert_comments;
    }

    @Override
    public boolean showBackButton() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Views are bound and wired in initCommentsUI before the controller is looked up and
        // attached by onTakeView at the end of this method.
        super.onCreate(bundle);
        setToolbarTitle(getString(R.string.advert_comments_title));
        sendIcon = findViewById(R.id.send_icon);
        applyIcon = findViewById(R.id.apply_icon);
        photosLineParent = findViewById(R.id.photos_line_parent);
        editingContainer = findViewById(R.id.editing_container);
        closeEditingButton = findViewById(R.id.close_editing_button);
        RecyclerView imagesScroller = findViewById(R.id.images_scroller);
        imagesScroller.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imagesScroller.setAdapter(imagesAdapter = new AttachmentsAdapter(getLayoutInflater(), true));
        imagesAdapter.setOnImageRemoveClickListener(file -> controller.removeAttachedPhoto(file));

        // The list and empty-screen ids come from a different R class than the other views.
        recyclerView = findViewById(ru.velrefen.nvs.android.R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        recyclerView.setLayoutManager(layoutManager);
        emptyScreen = findViewById(ru.velrefen.nvs.android.R.id.empty_screen);
        emptyScreen.setVisibility(View.GONE);
        initCommentsUI(recyclerView);
        stateSaver = new StateSaver<>(getSupportFragmentManager());
        // Reuses the controller stored by onDestroy of a previous instance, and creates a new one
        // only when StateSaver holds none.
        if (null == controller) {
            controller = stateSaver.get(TAG);
            if (null == controller) {
                controller = new AdvertCommentsController<>();
            }
        }
        // Without the extra, no advert id is set before the view is attached.
        Advert advert = getIntent().getParcelableExtra(ARG_ADVERT);
        if (advert != null) {
            controller.setAdvertId(advert.getId());
        }
        // The second argument is true when the activity is being recreated from a saved bundle.
        controller.onTakeView(this, null != bundle);
        AnalyticsHelper.sendScreenEvent("Комментарии (по новости)");

    }


    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Builds a new adapter on every call, so any rows shown before are dropped. The header's
        // more row loads the next page through loadComments(true) and asks canLoadMoreComments
        // whether to show itself.
        adapter = new AdvertCommentsAdapter(getLayoutInflater(), userInfo);
        adapter.setMoreListener(new RequestCommentsHeaderViewHolder.MoreListener() {
            @Override
            public void onMoreClick() {
                controller.loadComments(true);
            }

            @Override
            public boolean hasMore() {
                return canLoadMoreComments();
            }
        });
        // Image attachments are opened through the controller. Any other file is downloaded by
        // MediaHelper once storage permission is held. Otherwise PermissionsActivity is started
        // under REQUEST_IMAGE_PICKER.
        adapter.setOnImageClickListener(file -> {
            if (file.isImage()) {
                controller.downloadAttachment(file);
            } else {
                if (!requestPermissionList(this, PERMISSIONS, REQUEST_IMAGE_PICKER)) {
                    PermissionsActivity.startActivityForResult(this, REQUEST_IMAGE_PICKER, R.string.permissions_string_camera_and_storage_help_text, PERMISSIONS);
                } else
                    MediaHelper.downloadFile(file.getUrl(), file.getName(), App.getContext().getString(R.string.request_comment_attachment_downloading_description), file.getName());
            }
        });
        // Same permission-then-download flow as above, but the permission screen uses
        // REQUEST_FILE_PICKER.
        adapter.setOnFileClickListener(file -> {
            if (!requestPermissionList(this, PERMISSIONS, REQUEST_FILE_PICKER)) {
                PermissionsActivity.startActivityForResult(this, REQUEST_FILE_PICKER, R.string.permissions_string_camera_and_storage_help_text, PERMISSIONS);
            } else
                MediaHelper.downloadFile(file.getUrl(), file.getName(),
                        App.getContext().getString(R.string.request_comment_attachment_downloading_description),
                        file.getName());
        });
        // The dialog's choice comes back through onEditClicked or onDeleteClicked below.
        adapter.setOnEditCommentClickedListener(commentId -> {
            EditCommentDialog.open(AdvertCommentsActivity.this, commentId);
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showNewComment(AdvertComment comment, boolean edit) {
        // For example, text "abc" with edit false sets newCommentEditing to true, shows the send
        // icon and hides the apply icon and the editing bar.
        newCommentText.setText(comment.getText());
        newCommentText.clearFocus();
        newCommentEditing = comment.getText() != null && !comment.getText().isEmpty();
        editingContainer.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Edit mode forces the form enabled. Its close button clears editing by passing -1L as the
        // comment id.
        if (edit) {
            setCommentsEnabled(true);
            closeEditingButton.setOnClickListener(v -> {
                controller.setEditingCommentId(-1L);
            });
        }
        sendIcon.setVisibility(edit ? View.GONE : View.VISIBLE);
        applyIcon.setVisibility(edit ? View.VISIBLE : View.GONE);
        showAttachments(comment.getAttachments());

    }

    @Override
    public void showAttachment(String pathFile) {
        AttachmentActivity.open(this, pathFile);
    }

    @Override
    public void setCommentsEnabled(boolean enabled) {
        // The disabled notice and the form are always toggled in opposite directions.
        View commentsDisabled = findViewById(R.id.comments_disabled);
        newCommentForm.setVisibility(enabled ? View.VISIBLE : View.GONE);
        commentsDisabled.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful gallery results are handled; the picked URIs arrive under
        // "photo_path_list".
        if (resultCode == RESULT_OK && requestCode == RequestCodes.CODE_GALLERY) {
            if (data != null) {
                ArrayList<Uri> paths = data.getParcelableArrayListExtra("photo_path_list");
                for (int i = 0; i < paths.size(); i++) {
                    Uri path = paths.get(i);
                    controller.uploadAttachment(path);
                    // The attachment row is refreshed once, after the last URI is handed to the
                    // controller. For three URIs, uploads run at i = 0, 1 and 2 and the refresh
                    // runs at i = 2. An empty list skips the refresh.
                    if (i == paths.size() - 1) {
                        showAttachments(controller.getAddedPhotos());
                    }
                }

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notifications_menu, menu);
        // Each item is shown only when the state matches it; any state other than ON or OFF hides
        // both.
        if (controller != null) {
            AdvertCommentsController.NotificationState enabled = controller.getNotificationsState();
            if (menu.findItem(R.id.notifications_on) != null)
                menu.findItem(R.id.notifications_on).setVisible(enabled == AdvertCommentsController.NotificationState.ON);
            if (menu.findItem(R.id.notifications_off) != null)
                menu.findItem(R.id.notifications_off).setVisible(enabled == AdvertCommentsController.NotificationState.OFF);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item visible while notifications are on opens the dialog to turn them off, and the
        // other way round.
        if (item.getItemId() == R.id.notifications_on) {
            showNotificationDialog(false);
            return true;
        } else if (item.getItemId() == R.id.notifications_off) {
            showNotificationDialog(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showNotificationDialog(boolean enable) {
        ChangeNotificationEnabledDialog.open(this, enable);
    }

    @Override
    public void onChangeNotificationClicked(boolean enable) {
        controller.setNotificationsEnabled(enable);
    }

    /**
     * Reloads comments on the local new-message broadcast. It is registered in onResume and
     * unregistered in onPause, so it fires only while the screen is in the foreground.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            controller.reloadComments();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(AdvertCommentsActivity.this).registerReceiver(broadcastReceiver,
                new IntentFilter("ru.velrefen.pushes.NotificationService.NEW_CHAT_MESSAGE_ACTION"));
        // Paired with setChatClosed in onPause, so the controller knows when the chat is on
        // screen.
        controller.setChatOpened();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(AdvertCommentsActivity.this).unregisterReceiver(broadcastReceiver);
        controller.setChatClosed();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the controller before dropping the reference, so the next onCreate can take the
        // same instance back.
        stateSaver.put(TAG, controller);
        controller = null;
    }

    @Override
    public void showCommentsLoading() {
        // The list is notified only when the adapter reports that it added the loading row;
        // hideCommentsLoading does the same for removal.
        if (adapter.showCommentsLoading()) {
            adapter.notifyItemInserted(adapter.getCommentsLoadingPosition());
        }
    }

    @Override
    public void hideCommentsLoading() {
        if (adapter.hideCommentsLoading()) {
            adapter.notifyItemRemoved(adapter.getCommentsLoadingPosition());
        }

    }

    @Override
    public void updateNotificationsEnabled() {
        invalidateOptionsMenu();
    }

    @Override
    public void showCommentsPage(List<AdvertComment> comments, boolean isCache, boolean needScroll) {
        emptyScreen.setVisibility(View.GONE);
        // A cache page replaces the whole thread: everything from the header position to the end
        // is removed, and a fresh CommentHeader is appended.
        if (isCache) {
            int removedCount = 0;
            // Each removal shifts the next row into the header index, so the loop empties the
            // tail. For example, with 10 items and the header at 3, seven removals leave 3 items
            // and notify a range of 7.
            while (adapter.getCommentsHeaderPosition() < adapter.getItems().size()) {
                adapter.getItems().remove(adapter.getCommentsHeaderPosition());
                removedCount++;
            }
            adapter.notifyItemRangeRemoved(adapter.getCommentsHeaderPosition(), removedCount);
            List<Object> items = new ArrayList<>();
            items.add(new CommentHeader());
            adapter.addItems(items);
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(adapter.getCommentsHeaderPosition());
        }
        // New comments go in at the loading row position. A cache page is followed by a full
        // refresh; a normal page gets a precise range insert.
        adapter.addItems(adapter.getCommentsLoadingPosition(), comments);
        if (isCache) {
            adapter.notifyDataSetChanged();
            if (needScroll && !adapter.getItems().isEmpty()) {
                // The scroll to the last row is posted 200 ms after the full refresh.
                new Handler().postDelayed(() -> recyclerView.smoothScrollToPosition(adapter.getItems().size() - 1), 200);
            }
        } else {
            adapter.notifyItemRangeInserted(adapter.getCommentsLoadingPosition(), comments.size());
        }
    }

    @Override
    public void showEmptyScreen() {
        emptyScreen.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAllComments(List<AdvertComment> comments) {
        // A null or empty list changes nothing and does not show the empty screen.
        if (comments != null && !comments.isEmpty()) {
            showCommentsPage(comments, true, false);
        }
    }

    /**
     * The argument only decides visibility. The row itself is filled from
     * controller.getAddedPhotos(). The add button hides when the list is null or has reached the
     * maximum. If the maximum were 5, four attachments keep the button and five hide it.
     */
    private void showAttachments(List<AttachedFile> attachments) {
        if (attachments != null && !attachments.isEmpty()) {
            photosLineParent.setVisibility(View.VISIBLE);
            imagesAdapter.setItems(controller.getAddedPhotos());
            imagesAdapter.notifyDataSetChanged();
        } else {
            photosLineParent.setVisibility(View.GONE);
        }
        addAttachmentButton.setVisibility(
                attachments == null || attachments.size() >= MediaHelper.getMaxPhotoCount()
                        ? View.GONE
                        : View.VISIBLE);
    }

    private void initCommentsUI(RecyclerView recyclerView) {
        scrollToBottomButton = findViewById(R.id.scroll_to_bottom_button);
        newCommentForm = findViewById(R.id.new_comment_form);
        newCommentText = findViewById(R.id.comment_text);
        addAttachmentButton = findViewById(R.id.add_attachment_button);
        newCommentFormShown = false;
        // Both views start pushed down by their own height. The translation is posted so it runs
        // after layout, when getHeight is no longer zero.
        newCommentForm.post(() -> newCommentForm.setTranslationY(getNewCommentFormTranslation()));
        scrollToBottomButton.post(() -> scrollToBottomButton.setTranslationY(getScrollToBottomButtonTranslation()));

        addAttachmentButton.setOnClickListener(v -> openMediaImage());
        newCommentText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // The controller receives the trimmed text on every change.
                    controller.setNewRequestCommentText(s.toString().trim());
                }
            }
        });
        newCommentText.setOnFocusChangeListener((v, hasFocus) -> newCommentEditing = hasFocus);
        scrollToBottomButton.setOnClickListener(v -> {
            if (!adapter.getItems().isEmpty()) {
                recyclerView.smoothScrollToPosition(adapter.getItems().size() - 1);
            }
        });
        sendIcon.setOnClickListener(v -> controller.sendComment());
        applyIcon.setOnClickListener(v -> controller.applyComment());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScroll();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void openMediaImage() {
        // Remaining slots are the maximum minus photos already added. For example, with a maximum
        // of 5 and 2 added, the picker allows 3. Zero or fewer opens nothing.
        int maxCount = MediaHelper.getMaxPhotoCount() - controller.getAddedPhotos().size();
        if (maxCount > 0) {
            // Below Q the picker opens only once storage permission is held; from Q it opens
            // directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (!requestPermissionList(this, PERMISSIONS, RequestCodes.CODE_GALLERY)) {
                    showNoAccess(this, PERMISSIONS, RequestCodes.CODE_GALLERY);
                } else {
                    if (haveStoragePermission(this, PERMISSIONS)) MediaHelper.imagePicker(this, RequestCodes.CODE_GALLERY, maxCount);
                }
            } else {
                MediaHelper.imagePicker(this, RequestCodes.CODE_GALLERY, maxCount);
            }
        }
    }

    @Override
    public void updateSendIcon(boolean isEnabled) {
        sendIcon.setEnabled(isEnabled);
    }

    private void onScroll() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The threshold is the comments header when the controller has cached comments, and
        // otherwise the last item's index.
        int commentsPosition = controller != null &&
                controller.getCachedComments() != null &&
                controller.getCachedComments().size() > 0
                ? adapter.getCommentsHeaderPosition() : adapter.getItems().size() - 1;
        // The form slides away when the last visible row is above the threshold and the user is
        // not typing; otherwise it slides in.
        if (layoutManager.findLastVisibleItemPosition() < commentsPosition && !newCommentEditing) {
            hideNewCommentForm();
        } else {
            showNewCommentForm();
        }
        // The scroll button hides once the last item is visible.
        if (layoutManager.findLastVisibleItemPosition() == adapter.getItems().size() - 1) {
            hideScrollToBottomButton();
        } else {
            showScrollToBottomButton();
        }
    }

    private void showScrollToBottomButton() {
        // When the form is shown the button rests at 0. When the form is hidden it moves down by
        // the form's height, into the space the form left.
        scrollToBottomButton.animate()
                .translationY(getScrollToButtonZeroPosition())
                .setDuration(200)
                .start();
    }

    private void hideScrollToBottomButton() {
        scrollToBottomButton.animate()
                .translationY(getScrollToBottomButtonTranslation())
                .setDuration(200)
                .start();
    }

    private void showNewCommentForm() {
        newCommentFormShown = true;
        newCommentForm.animate()
                .translationY(0)
                .setDuration(200)
                .start();
    }

    private void hideNewCommentForm() {
        newCommentFormShown = false;
        newCommentForm.animate()
                .translationY(getNewCommentFormTranslation())
                .setDuration(200)
                .start();

    }

    /**
     * For a 120 px form, this gives 0 while the form is shown and 120 while it is hidden.
     */
    private int getScrollToButtonZeroPosition() {
        return newCommentFormShown ? 0 : getNewCommentFormTranslation();
    }

    /**
     * The hidden offset adds the form's current translation. With a 50 px button and a hidden 120
     * px form, it is 170, which takes the button fully below the form's slot.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private int getScrollToBottomButtonTranslation() {
        return scrollToBottomButton.getHeight() + (int) newCommentForm.getTranslationY();
    }

    private int getNewCommentFormTranslation() {
        return newCommentForm.getHeight();
    }


    /**
     * Returns false once onDestroy has cleared the controller.
     */
    private boolean canLoadMoreComments(){
        if (controller != null) return controller.canLoadMoreComments();
        else return false;
    }

    @Override
    public void onEditClicked(long id) {
        controller.setEditingCommentId(id);
    }

    @Override
    public void onDeleteClicked(long id) {
        controller.onDeleteClicked(id);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the two download codes are handled here, and only a denial is acted on. If
        // haveStoragePermission still reports access, the no-access prompt is shown under code
        // 1204; otherwise the app settings screen is opened.
        if (requestCode == REQUEST_FILE_PICKER || requestCode == REQUEST_IMAGE_PICKER) {
            if (grantResults.length == 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (haveStoragePermission(this, PERMISSIONS))
                    showNoAccess(this, PERMISSIONS, 1204);
                else goToSettings(this);
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
