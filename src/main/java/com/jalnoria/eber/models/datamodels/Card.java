/*
 * Saved payment card. toString masks it as four asterisks followed by the last four digits, for
 * example "**** 4242", and adds a mark only when isDefault is exactly 1.
 */
package com.jalnoria.eber.models.datamodels;

public class Card {
    private String id;
    private String lastFour;
    private int isDefault;

    public String getId() {
        return id;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String toString() {
        return "**** " + lastFour + (isDefault == 1 ? " \u2713" : "");
    }
}
