// Stand-in for the TheOne SDK's feedback type (FeedBackModel): a label and its value.
package com.common.theone.interfaces.common.model;

public class FeedBackModel {

    private final String label;
    private final String value;

    public FeedBackModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return label + "=" + value;
    }
}
