/*
 * Activity extending BaseActionActivity with no members of its own.
 */
package com.priralia.tech.activities;

public class PrintAdActivity extends BaseActionActivity {
}
