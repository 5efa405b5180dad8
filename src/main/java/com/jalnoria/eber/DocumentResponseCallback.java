package com.jalnoria.eber;

import com.jalnoria.eber.models.responsemodels.DocumentResponse;
import com.jalnoria.eber.utils.CommonUtils;
import com.jalnoria.eber.utils.LogUtils;

class DocumentResponseCallback implements i.d_2<DocumentResponse> {
    final DocumentActivity activity;

    DocumentResponseCallback(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i.b_2<DocumentResponse> retrofitCall, i.u<DocumentResponse> response) {
        if (activity.responseParser.isSuccessful(response)) {
            if (response.a().isSuccess()) {
                activity.documents.addAll(response.a().getDocuments());
                // Documents are appended, so the size is zero only when the list was empty and the
                // response held none. In that case the upload state is stored as 1 and the next
                // screen opens.
                if (activity.documents.size() == 0) {

                    activity.AppPreferences.putDocumentUploadState(1);
                    activity.goToNextScreen();
                } else {
                    activity.documentAdapter.notifyDataSetChanged();
                }
                activity.setDocumentListVisible(activity.documents.size() > 0);

            } else {
                activity.setDocumentListVisible(false);
            }
            // The progress dialog is hidden only on a parsed success. Network failures below are
            // only logged.
            CommonUtils.hideProgressDialog();
        }
    }

    @Override
    public void a(i.b_2<DocumentResponse> retrofitCall, Throwable t) {

        LogUtils.logException(DocumentActivity.class.getSimpleName(), t);
    }
}
