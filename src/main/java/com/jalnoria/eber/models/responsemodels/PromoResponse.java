/*
 * Promo reply that adds a promo id to the shared success fields.
 */
package com.jalnoria.eber.models.responsemodels;

public class PromoResponse extends IsSuccessResponse {
    private String promoId;

    public String getPromoId() {
        return promoId;
    }
}
