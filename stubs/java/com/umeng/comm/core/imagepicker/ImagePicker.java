/*
 * Stand-in for the community SDK's image picker, as AddTaskActivity uses it (obtained by casting
 * ImagePickerManager.getInstance().getCurrentSDK()):
 * - jumpToPickImagesPage(activity, selected) opens the picking page (PickImagesActivity) for the
 *   result Constants.PICK_IMAGE_REQ_CODE; the current selection travels as the extra
 *   EXTRA_PICKED_IMAGES;
 * - parsePickedImageList(result) gives a new, mutable list of at most MAX_IMAGES picked image files:
 *   the page's answer in the extra EXTRA_PICKED_IMAGES.
 */
package com.umeng.comm.core.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.umeng.comm.core.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    /** String-list extra with image file paths (in the request: the current selection). */
    public static final String EXTRA_PICKED_IMAGES = "picked_images";
    public static final int MAX_IMAGES = 9;

    public void jumpToPickImagesPage(Activity activity, ArrayList<String> selected) {
        Intent intent = new Intent(activity, PickImagesActivity.class);
        intent.putStringArrayListExtra(EXTRA_PICKED_IMAGES,
                selected == null ? new ArrayList<String>() : new ArrayList<String>(selected));
        activity.startActivityForResult(intent, Constants.PICK_IMAGE_REQ_CODE);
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
        }
        return images;
    }
}
