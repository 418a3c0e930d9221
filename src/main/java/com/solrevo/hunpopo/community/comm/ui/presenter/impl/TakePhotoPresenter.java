package com.solrevo.hunpopo.community.comm.ui.presenter.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * Takes a photo with the camera app for the attached activity: the picture goes to a file of the
 * app, the result comes to the activity with request code 123. After a good result
 * updateImageToMediaLibrary() announces the file to the media library and gives its uri.
 */
public class TakePhotoPresenter {

    public static final int REQUEST_IMAGE_CAPTURE = 123;

    private Activity activity;
    private File photo;

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        activity = null;
    }

    public void takePhoto() {
        if (activity == null) {
            return;
        }
        File dir = activity.getExternalFilesDir("photos");
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "photos");
        }
        dir.mkdirs();
        photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        try {
            activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        } catch (ActivityNotFoundException e) {
            photo = null;
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    /** The "file://" uri of the photo just taken, announced to the media library; "" if there is none. */
    public String updateImageToMediaLibrary() {
        if (photo == null || !photo.exists() || photo.length() == 0) {
            return "";
        }
        Uri uri = Uri.fromFile(photo);
        if (activity != null) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        photo = null;
        return uri.toString();
    }
}
