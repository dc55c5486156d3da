/*
 * Stand-in for com.darsh.multipleimageselect.activities.AlbumSelectActivity
 * (darsh2/MultipleImageSelect), not the library itself. It lists the image files of external
 * storage's Pictures folder by name (android.R.id.list) and lets the user tick up to the "limit" that
 * the caller passes. Done (android.R.id.button1) answers RESULT_OK with the ticked files as the
 * "images" list of Image; with nothing ticked, Done answers RESULT_CANCELED, as Back does.
 * Manifest: <activity android:name="com.darsh.multipleimageselect.activities.AlbumSelectActivity" />
 */
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One flat list replaces the library's album and image screens. The library reads images through
 * MediaStore; this list holds only the files directly inside the public Pictures folder whose
 * names suggest an image type.
 */
public class AlbumSelectActivity extends Activity {

    private final List<File> files = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no limit extra, any number of files may be ticked, whereas the library falls back
        // to a default limit of its own.
        final int limit = getIntent().getIntExtra("limit", Integer.MAX_VALUE);
        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (found != null) {
            Arrays.sort(found);
            for (File file : found) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                if (file.isFile() && type != null && type.startsWith("image/"))
                    files.add(file);
            }
        }
        List<String> names = new ArrayList<>();
        for (File file : files)
            names.add(file.getName());

        list = new ListView(this);
        list.setId(android.R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.getCheckedItemCount() > limit) {
                    list.setItemChecked(position, false);
                    Toast.makeText(AlbumSelectActivity.this, "Up to " + limit, Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Image> images = new ArrayList<>();
                SparseBooleanArray ticked = list.getCheckedItemPositions();
                for (int i = 0; i < files.size(); i++)
                    if (ticked.get(i))
                        images.add(new Image(files.get(i).getAbsolutePath()));
                if (images.isEmpty())
                    setResult(RESULT_CANCELED);
                else
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
                finish();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done);
        layout.addView(list);
        setContentView(layout);
    }
}
