/*
 * Named document whose toString is just its name, so list adapters display the name.
 */
package com.jalnoria.eber.models.datamodels;

public class Document {
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
