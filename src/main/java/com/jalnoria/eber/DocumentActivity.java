/*
 * Lists the user's documents. onCreate shows a progress dialog and sends the document request with
 * the user's id and token, and DocumentResponseCallback receives this activity. The
 * package-visible list, adapter, setDocumentListVisible and goToNextScreen are the members that
 * callback can reach.
 */
package com.jalnoria.eber;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.boon.user.R;
import com.jalnoria.eber.models.datamodels.Document;
import com.jalnoria.eber.network.ApiClient;
import com.jalnoria.eber.network.ApiService;
import com.jalnoria.eber.utils.CommonUtils;

import java.util.ArrayList;

public class DocumentActivity extends BaseActivity {
    final ArrayList<Document> documents = new ArrayList<>();
    ArrayAdapter<Document> documentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The adapter wraps the same documents list, so changes to it appear after
        // notifyDataSetChanged.
        documentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, documents);
        ((ListView) findViewById(R.id.lvItems)).setAdapter(documentAdapter);
        CommonUtils.showProgress(this, getString(R.string.msg_loading), false, null);
        ApiClient.getInstance().create(ApiService.class).getDocuments(request())
                .enqueue(new DocumentResponseCallback(this));
    }

    /**
     * Exactly one of the list and the no-items text is visible at a time.
     */
    void setDocumentListVisible(boolean isVisible) {
        findViewById(R.id.lvItems).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.tvNoItems).setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    void goToNextScreen() {
        startActivity(new Intent(this, MainDrawerActivity.class));
        // Finishing removes this screen, so back from the main screen does not return here.
        finish();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onNavigationClicked() {
    }
}
