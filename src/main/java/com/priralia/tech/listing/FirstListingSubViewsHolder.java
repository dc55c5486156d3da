/*
 * Base for wizard page holders, sharing the flag that gates each page's button.
 */
package com.priralia.tech.listing;

public abstract class FirstListingSubViewsHolder
{
    protected boolean infoFilled;

    protected abstract void bind();

}
