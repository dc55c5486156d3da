package com.priralia.tech.project;

/**
 * Base for the question page holders; bind wires up a page's views.
 */
public abstract class FirstProjectSubViewsHolder {
    protected boolean infoFilled; //Is information filled or not.

    protected abstract void bind();
}
