/*
 * Shows a general-information screen with a logo. onCreate sets the layout before setupToolbar and
 * ButterKnife.bind, because both look up views inside it. Glide then loads the drawable logo into
 * the bound ImageView.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralia.tech.R;
import com.priralia.tech.activities.BaseActionActivity;

public class AcetechGeneralInfoActivity extends BaseActionActivity {
    /**
     * Adds no extras, since this screen takes no arguments.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, AcetechGeneralInfoActivity.class);
        return intent;
    }

    @BindView(R.id.vABECLogo)
    ImageView vABECLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acetech_general_info_activity);

        setupToolbar(R.string.acetech_general_info);

        ButterKnife.bind(this);

        // Glide.with(this) ties the load to this activity's lifecycle, and the transformed image
        // is cached on disk.
        Glide.with(this)
                .load(R.drawable.abec_logo)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(vABECLogo);
    }
}
