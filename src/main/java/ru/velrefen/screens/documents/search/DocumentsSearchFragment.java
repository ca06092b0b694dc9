/*
 * Runs the global search screen for documents and lets the user download a found document.
 * initResults puts a DocumentsAdapter on the inherited results list. showResults casts each search
 * result to a Document and hands the whole list to that adapter. A tap on a document stores it in
 * clickedFile, then either downloads it at once when requestPermissionList reports the permissions
 * as held, or opens PermissionsActivity; onActivityResult downloads the stored document when that
 * screen reports the grant. The controller comes from DocumentsSearchController, which fixes the
 * search model to documents.
 */
package ru.velrefen.screens.documents.search;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.helpers.MediaHelper;
import ru.velrefen.permissions.PermissionsActivity;
import ru.velrefen.repository.models.Document;
import ru.velrefen.repository.models.SearchResult;
import ru.velrefen.screens.RequestCodes;
import ru.velrefen.screens.documents.adapter.DocumentsAdapter;
import ru.velrefen.screens.search.GlobalSearchControllerOperations;
import ru.velrefen.screens.search.GlobalSearchFragment;
import ru.velrefen.screens.search.GlobalSearchViewOperations;
import ru.velrefen.utils.ExtensionsKt;

public class DocumentsSearchFragment extends GlobalSearchFragment {
    /**
     * Storage permissions asked for before a download; the instance initializer below fixes them
     * per instance.
     */
    private final String[] PERMISSIONS;
    private DocumentsAdapter mDocumentsAdapter;
    /** The document to download once the permission screen answers. */
    private Document clickedFile;

    {
        // On Android 10 (Q) and later only read access is requested; on older versions both write
        // and read access are.
        PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                :
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public GlobalSearchControllerOperations<GlobalSearchViewOperations> getController() {
        return new DocumentsSearchController<>();
    }

    @Override
    public void initResults(View view) {
        super.initResults(view);
        // The adapter is created here, so showResults must not run before initResults, or
        // mDocumentsAdapter is still null.
        mDocumentsAdapter = new DocumentsAdapter(requireActivity().getLayoutInflater());
        mDocumentsAdapter.setOnFileClickListener(this::onFileClicked);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultsRecyclerView.setAdapter(mDocumentsAdapter);
    }

    @Override
    public void showResults(List<SearchResult> searchResults) {
        if (searchResults != null) {
            // A null list is ignored and the previous items stay; an empty list clears the
            // adapter.
            List<Document> documents = new ArrayList<>(searchResults.size());
            for (SearchResult searchResult : searchResults) {
                // Every result object must be a Document; any other type throws ClassCastException
                // here.
                documents.add((Document) searchResult.getObject());
            }
            mDocumentsAdapter.setItems(documents);
            mDocumentsAdapter.notifyDataSetChanged();
        }
    }

    private void onFileClicked(Document file) {
        clickedFile = file;
        // Request code CODE_PERMISSIONS must match the check in onRequestPermissionsResult, or the
        // answer is passed to the superclass.
        if (!ExtensionsKt.requestPermissionList(requireActivity(), PERMISSIONS, RequestCodes.CODE_PERMISSIONS)) {
            // Taken when requestPermissionList returns false; the stored clickedFile is then
            // downloaded later, in onActivityResult.
            PermissionsActivity.startActivityForResult(this, RequestCodes.CODE_PERMISSIONS, R.string.permissions_string_storage_help_text, PERMISSIONS);
        } else {
            // The document name is passed for all three name arguments.
            MediaHelper.downloadFile(file.getUrl(), file.getName(), file.getName(), file.getName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The download runs only for the permission screen's request code, a granted result and a
        // document tapped earlier.
        if (requestCode == RequestCodes.CODE_PERMISSIONS && resultCode == PermissionsActivity.RESULT_PERMISSIONS_GRANTED && clickedFile != null) {
            MediaHelper.downloadFile(clickedFile.getUrl(), clickedFile.getName(), clickedFile.getName(), clickedFile.getName());
        }
    }

    @Override
    public String getHint() {
        return requireActivity().getString(R.string.enter_document_name);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == RequestCodes.CODE_PERMISSIONS) {
            // Only the first grant result is checked; an empty array, as when the request is
            // interrupted, counts as a denial.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // On denial, the helper's answer chooses between showing the no-access prompt
                // again with the same request code and sending the user to the app settings.
                if (ExtensionsKt.haveStoragePermission(requireContext(), PERMISSIONS)) {
                    ExtensionsKt.showNoAccess(requireActivity(), PERMISSIONS, RequestCodes.CODE_PERMISSIONS);
                } else {
                    ExtensionsKt.goToSettings(requireContext());
                }
            }
        } else {
            // Other request codes are handled by the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected int getHintTextColor() {
        return R.color.on_bkg_additional_forced;
    }

    @Override
    protected int getTextColor() {
        return R.color.on_bkg_main_forced;
    }
}
