/*
 * Stand-in for the community SDK's image picking page, started by ImagePicker.jumpToPickImagesPage.
 * It asks the host's gallery for images (several allowed), copies each image the gallery hands back
 * (a content:// or file:// uri, in the answer's data or clip data) into a file of the app, and answers
 * its caller with the selection it was given, in its order, less what is no image (entries that are
 * neither a file nor an http(s) address, such as the caller's "add" tile), followed by the copies'
 * file paths, at most ImagePicker.MAX_IMAGES in all, in the extra ImagePicker.EXTRA_PICKED_IMAGES.
 */
package com.umeng.comm.core.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.umeng.comm.core.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickImagesActivity extends Activity {

    private static final int GALLERY_REQ_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        gallery.addCategory(Intent.CATEGORY_OPENABLE);
        gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            startActivityForResult(gallery, GALLERY_REQ_CODE);
        } catch (ActivityNotFoundException e) {
            Log.i("PickImagesActivity", "no gallery: " + e);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != GALLERY_REQ_CODE || resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> picked = new ArrayList<String>();
        ArrayList<String> selected = getIntent().getStringArrayListExtra(ImagePicker.EXTRA_PICKED_IMAGES);
        for (String path : selected == null ? new ArrayList<String>() : selected) {
            if (path != null && (new File(path).isFile() || path.startsWith("http://") || path.startsWith("https://"))) {
                picked.add(path);
            }
        }
        File dir = new File(getFilesDir(), "picked_images");
        dir.mkdirs();
        for (Uri uri : uris) {
            if (uri == null || picked.size() >= ImagePicker.MAX_IMAGES) {
                continue;
            }
            File copy = new File(dir, System.currentTimeMillis() + "_" + picked.size() + ".jpg");
            try {
                copy(uri, copy);
                picked.add(copy.getPath());
            } catch (IOException e) {
                Log.i("PickImagesActivity", "cannot read " + uri + ": " + e);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_PICKED_IMAGES, picked));
        finish();
    }

    private void copy(Uri uri, File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no content");
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
