/*
 * Hosts the documents search screen, giving AppActivity only its layout resource id.
 */
package ru.velrefen.screens.documents.search;

import ru.velrefen.R;
import ru.velrefen.screens.base.AppActivity;

public class DocumentsSearchHostActivity extends AppActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_host_document_search;
    }
}
