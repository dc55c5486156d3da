/*
 * Base for question pages: bind wires the views, and subclasses use infoFilled to gate advancing.
 */
package com.priralia.tech.mcq;

public abstract class MCQSubViewHolder {
    protected boolean infoFilled;
    protected abstract void bind();
}
