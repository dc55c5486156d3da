/*
 * Shows the activity_hop layout under the BaseActionActivity setup and adds no behaviour of its
 * own.
 */
package com.priralia.tech.activities;

import android.os.Bundle;

import com.priralia.tech.R;

public class HOP_Activity extends BaseActionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hop);
    }
}
