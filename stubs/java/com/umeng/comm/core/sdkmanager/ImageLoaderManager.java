/*
 * Stand-in for the community SDK's holder of its image loader: MyFansActivity calls
 * ImageLoaderManager.getInstance().getCurrentSDK().resume() after showing an avatar. The app's images load
 * as they are set (MImageView, RoundImageView), and nothing pauses them, so resume() has nothing to do.
 */
package com.umeng.comm.core.sdkmanager;

public final class ImageLoaderManager {

    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private final ImageLoader mLoader = new ImageLoader();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public ImageLoader getCurrentSDK() {
        return mLoader;
    }

    /** The image loader. */
    public static final class ImageLoader {
        public void resume() {
        }
    }
}
