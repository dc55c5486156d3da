/*
 * Declares a contract for config items that expose a name and an id.
 */
package com.priralia.tech.models.FeedConfigData;

public interface ConfigContract {
    String name();
    String id();
}
