package com.priralia.tech.models;

/**
 * One option row of the old filter list (ExpandableListAdapter), with its checked flag.
 */
public class ChildItem {
    private String text;
    private boolean checked;

    public ChildItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean getchecked() {
        return checked;
    }

    public void toggleChecked() {
        checked = !checked;
    }
}
