package com.priralia.tech.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;

/**
 * Contact-us page: the office row opens the office in a maps app, the phone row the dialer and the
 * email row a mail app. The contact details come from string resources through the binding.
 */
public class ContactUs_Activity extends BaseActionActivity {

    @BindString(R.string.lattitude)
    String latitude;
    @BindString(R.string.longitude)
    String longitude;
    @BindString(R.string.label)
    String label;
    @BindString(R.string.phone_no)
    String Phone_no;
    @BindString(R.string.email_address)
    String email;
    @BindString(R.string.email_subject)
    String subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        ButterKnife.bind(this);
        setupToolbar("Contact Us");
    }

    @OnClick(R.id.contact_office)
    void openMaps() {
        // A geo URI with a labelled pin at the office coordinates.
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude
                + "?q=" + latitude + "," + longitude + "(" + Uri.encode(label) + ")");
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @OnClick(R.id.contact_phone)
    void dialno() {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Phone_no)));
    }

    @OnClick(R.id.contact_email)
    void sendemail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(intent);
    }
}
