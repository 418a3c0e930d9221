/*
 * Stand-in for the community SDK's image picker, as AddTaskActivity uses it (obtained by casting
 * ImagePickerManager.getInstance().getCurrentSDK()):
 * - jumpToPickImagesPage(activity, selected) opens the system's image chooser (several images allowed)
 *   for the result Constants.PICK_IMAGE_REQ_CODE; the current selection travels as the extra
 *   EXTRA_PICKED_IMAGES;
 * - parsePickedImageList(result) gives a new, mutable list of at most MAX_IMAGES picked images: the
 *   extra EXTRA_PICKED_IMAGES if the result has it, else the uris of its clip data or data.
 */
package com.umeng.comm.core.imagepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    /** String-list extra with image paths or uris (in the request: the current selection). */
    public static final String EXTRA_PICKED_IMAGES = "picked_images";
    public static final int MAX_IMAGES = 9;

    public void jumpToPickImagesPage(Activity activity, ArrayList<String> selected) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.putStringArrayListExtra(EXTRA_PICKED_IMAGES,
                selected == null ? new ArrayList<String>() : new ArrayList<String>(selected));
        try {
            activity.startActivityForResult(intent, Constants.PICK_IMAGE_REQ_CODE);
        } catch (ActivityNotFoundException e) {
            Log.i("ImagePicker", "no image chooser: " + e);
        }
    }

    public List<String> parsePickedImageList(Intent result) {
        List<String> images = new ArrayList<String>();
        if (result == null) {
            return images;
        }
        ArrayList<String> given = result.getStringArrayListExtra(EXTRA_PICKED_IMAGES);
        if (given != null) {
            for (String image : given) {
                if (image != null && image.length() > 0 && images.size() < MAX_IMAGES) {
                    images.add(image);
                }
            }
            return images;
        }
        ClipData clip = result.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && images.size() < MAX_IMAGES; i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    images.add(uri.toString());
                }
            }
        } else if (result.getData() != null) {
            images.add(result.getData().toString());
        }
        return images;
    }
}
