/*
 * Card list reply: the saved cards, a payment method string and a client secret, on top of the
 * shared success and error fields.
 */
package com.jalnoria.eber.models.responsemodels;

import com.jalnoria.eber.models.datamodels.Card;
import java.util.List;

public class CardsResponse extends IsSuccessResponse {
    private List<Card> cards;
    private String paymentMethod;
    private String clientSecret;

    public List<Card> getCards() {
        return cards;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
