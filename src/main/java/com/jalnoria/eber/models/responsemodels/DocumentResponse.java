/*
 * Reply that adds a list of documents to the shared success and error fields.
 */
package com.jalnoria.eber.models.responsemodels;

import com.jalnoria.eber.models.datamodels.Document;
import java.util.List;

public class DocumentResponse extends IsSuccessResponse {
    private List<Document> documents;

    public List<Document> getDocuments() {
        return documents;
    }
}
