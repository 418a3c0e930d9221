/*
 * Stand-in for the community SDK's constants. AddTaskActivity compares onActivityResult's request code
 * with PICK_IMAGE_REQ_CODE (the result of ImagePicker.jumpToPickImagesPage); it must differ from the
 * 123 the app uses for its camera.
 */
package com.umeng.comm.core.constants;

public final class Constants {

    public static final int PICK_IMAGE_REQ_CODE = 0x2A1;

    private Constants() {
    }
}
