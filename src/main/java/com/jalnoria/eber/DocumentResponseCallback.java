/*
 * Handles the server's reply to the document-list request made by DocumentActivity. A reply that
 * succeeds at both the HTTP and the body level appends the returned documents to the activity's
 * shared list. If that list is still empty, it records upload state 1 in preferences and moves to
 * the next screen; otherwise it refreshes the adapter. Transport failures are only logged, and the
 * progress dialog is dismissed on both callback paths.
 */
package com.jalnoria.eber;

import com.jalnoria.eber.models.responsemodels.DocumentResponse;
import com.jalnoria.eber.parse.ResponseParser;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DocumentResponseCallback implements Callback<DocumentResponse> {
    final DocumentActivity activity;

    DocumentResponseCallback(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DocumentResponse> retrofitCall, Response<DocumentResponse> response) {
        if (ResponseParser.getInstance().isSuccessful(response)) {
            if (response.body().isSuccess()) {
                activity.documents.addAll(response.body().getDocuments());
                // The size is checked after addAll, so documents already in the activity's list
                // also keep the user on this screen.
                if (activity.documents.size() == 0) {

                    activity.preferences.putDocumentUploadState(1);
                    activity.goToNextScreen();
                } else {
                    activity.documentAdapter.notifyDataSetChanged();
                }
                activity.setDocumentListVisible(activity.documents.size() > 0);

            } else {
                activity.setDocumentListVisible(false);
            }
        }
        CommonUtils.dismissProgress();
    }

    @Override
    public void onFailure(Call<DocumentResponse> retrofitCall, Throwable t) {
        CommonUtils.dismissProgress();
        LogUtils.logError(DocumentActivity.class.getSimpleName(), t);
    }
}
