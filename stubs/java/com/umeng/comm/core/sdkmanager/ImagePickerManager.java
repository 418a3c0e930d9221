/*
 * Stand-in for the community SDK's holder of the image picker: AddTaskActivity takes
 * ImagePickerManager.getInstance().getCurrentSDK() as its ImagePicker.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.imagepicker.ImagePicker;

public class ImagePickerManager {

    private static final ImagePickerManager INSTANCE = new ImagePickerManager();

    private final ImagePicker mPicker = new ImagePicker();

    private ImagePickerManager() {
    }

    public static ImagePickerManager getInstance() {
        return INSTANCE;
    }

    public ImagePicker getCurrentSDK() {
        return mPicker;
    }
}
