/*
 * Base activity that lets a subclass fill an ImageView from the gallery or the camera, optionally
 * through the system crop screen, and receive a file path. startAlbum and startCamera remember the
 * target view and launch the picker. onActivityResult then either starts cropping, when getCrop()
 * says so, or passes a path to resultPhotoPath. Camera and crop outputs are files named by
 * timestamp under getCameraAbsolutePath(). Their uris are kept in fields that the saved-instance
 * bundle carries across activity recreation.
 */
package com.solrevo.hunpopo.newinterface;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.solrevo.hunpopo.base.BaseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AppPictureActivity extends BaseActivity {
	/**
	 * Request codes that onActivityResult uses to tell the three launched activities apart.
	 */
	public static final int FOR_ALBUM = 4001;
	public static final int FOR_CAMERA = 4002;
	public static final int FOR_CROP = 4003;
    /**
     * Target view for the pending request; each start call overwrites it.
     */
    private ImageView currentView;
	public void startAlbum(ImageView v) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), FOR_ALBUM);
		currentView = v;
	}

	public void startCamera(ImageView v) {
		// Creates the output directory and records cameraUri before the camera opens, so the
		// result handler knows which file the photo went to.
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
						MediaStore.EXTRA_OUTPUT, createCameraAbsoluteUri()),
				FOR_CAMERA);
		currentView = v;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera or cropper may outlive this activity; their files' uris come back with it.
		if (savedInstanceState != null) {
			cameraUri = savedInstanceState.getParcelable("cameraUri");
			cropUri = savedInstanceState.getParcelable("cropUri");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraUri", cameraUri);
		outState.putParcelable("cropUri", cropUri);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; a cancelled pick leaves the view untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case FOR_ALBUM:
				// getCrop() builds a new Crop on each call. The default has crop false, so without
				// an override the result goes straight to resultPhotoPath.
				if (getCrop().isCrop()) {
					startCrop(getCrop().setOriginalUri(data.getData()));
				} else {
					// A gallery result is a content uri, resolved to a file path through the media
					// store. The path is "" when no row comes back.
					resultPhotoPath(currentView,
							getAbsoluteImagePath(data.getData()));
				}
				break;
			case FOR_CAMERA:
				if (getCrop().isCrop()) {
					startCrop(getCrop().setOriginalUri(cameraUri));
				} else {
					// cameraUri was built with Uri.fromFile, so getPath() is the file's path on
					// disk.
					resultPhotoPath(currentView, cameraUri.getPath());
				}
				break;
			case FOR_CROP:
				// cropUri was set by createCropUriBy when the crop screen was launched.
				resultPhotoPath(currentView, cropUri.getPath());
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void startCrop(Crop crop) {
		// Hands the picture to the system crop action. The extras carry the aspect ratio, output
		// size, scaling flags and the file to write.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(crop.getOriginalUri(), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("output",createCropUriBy(crop.getOriginalUri()));
		intent.putExtra("aspectX", crop.getAspectX());
		intent.putExtra("aspectY", crop.getAspectY());
		intent.putExtra("outputX", crop.getOutputX());
		intent.putExtra("outputY", crop.getOutputY());
		intent.putExtra("scale", crop.isScale());
		intent.putExtra("scaleUpIfNeeded", crop.isScaleUpIfNeeded());
		startActivityForResult(intent, FOR_CROP);
	}

	private String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor's lifetime to this activity, so it is not closed here.
		Cursor cursor = managedQuery(uri, proj, // Which columns to return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause

		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			// An empty result, with a count of 0, falls through and returns "".
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				return cursor.getString(column_index);
			}
		}
		return "";
	}

	/**
	 * Treats null, "" and strings made only of spaces, tabs, CR or LF as empty; for example, " \n"
	 * counts as empty.
	 */
	private boolean isEmpty(String s) {
		if (null == s || "".equals(s))
			return true;

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	private String getFileFormat(String fileName) {
		if (isEmpty(fileName))
			return "";

		// Only a dot in the last path segment starts the extension: "a/b.png" gives "png",
		// while "photo" and "a.b/photo" give "".
		int point = fileName.lastIndexOf('.');
		return point > fileName.lastIndexOf('/') ? fileName.substring(point + 1) : "";
	}

	// 将 file:///sdcard/ 或 file:///mnt/sdcard/ 形式的uri转换为绝对路径，其他情况返回null
	private String getAbsolutePathFromNoStandardUri(Uri mUri) {
		String filePath = null;
		String mUriString = mUri.toString();
		mUriString = Uri.decode(mUriString);

		String pre_sdcard = "file:///sdcard/";
		String pre_sdcard_mnt = "file:///mnt/sdcard/";
		if (mUriString.startsWith(pre_sdcard)) {
			filePath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + mUriString.substring(pre_sdcard.length());
		} else if (mUriString.startsWith(pre_sdcard_mnt)) {
			filePath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator
					+ mUriString.substring(pre_sdcard_mnt.length());
		}
		return filePath;
	}
    private Uri cropUri;
	private Uri createCropUriBy(Uri originalUri) {
		createAbsoluteFile();
		String path = getAbsolutePathFromNoStandardUri(originalUri);
		// Content uris give null from the prefix check, so they fall back to the media store
		// lookup.
		if (isEmpty(path))
			path = getAbsoluteImagePath(originalUri);

		String format = getFileFormat(path);

		// Keeps the source extension when there is one, otherwise uses jpg. For example,
		// ".../IMG.png" gives "crop_<yyyyMMddHHmmss>.png". Two crops in the same second get the
		// same name.
		cropUri = Uri.fromFile(new File(getCameraAbsolutePath()
				+ "/crop_" + getTime() + "."
				+ (isEmpty(format) ? "jpg" : format)));

		return cropUri;
	}

	private Uri createCameraAbsoluteUri() {
		createAbsoluteFile();

		cameraUri = Uri.fromFile(new File(getCameraAbsolutePath()
				+ "/camera_" + getTime() + ".jpg"));

		return cameraUri;
	}
	private Uri cameraUri;
	/**
	 * Makes the output directory and any missing parents so the camera and cropper can write into
	 * it.
	 */
	private void createAbsoluteFile() {
		File file = new File(getCameraAbsolutePath());
		if (!file.exists())
			file.mkdirs();
	}

	/**
	 * Directory where camera photos and cropped images are written.
	 */
	protected abstract String getCameraAbsolutePath();

	/**
	 * Receives the chosen picture's path for the remembered view. A gallery pick can pass "" when
	 * the lookup finds nothing.
	 */
	protected abstract void resultPhotoPath(ImageView v, String path);

	@SuppressLint("SimpleDateFormat")
	private String getTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * Override to enable cropping and set its options. The default never crops.
	 */
	protected Crop getCrop() {
		return new Crop();
	}

	/**
	 * Crop settings. Defaults are a 1:1 aspect ratio, 200x200 output, scaling on and cropping off.
	 * The setters return this so calls can be chained.
	 */
	public class Crop {
		private Uri originalUri;
		private int aspectX = 1;
		private int aspectY = 1;
		private int outputX = 200;
		private int outputY = 200;
		private boolean scale = true;
		private boolean scaleUpIfNeeded = true;
        private boolean crop=false;
        
        public boolean isCrop() {
			return crop;
		}

		public Crop setCrop(boolean crop) {
			this.crop = crop;
			return this;
		}
		public Uri getOriginalUri() {
			return originalUri;
		}

		public Crop setOriginalUri(Uri originalUri) {
			this.originalUri = originalUri;
			return this;
		}

		public int getAspectX() {
			return aspectX;
		}

		public Crop setAspectX(int aspectX) {
			this.aspectX = aspectX;
			return this;
		}

		public int getAspectY() {
			return aspectY;
		}

		public Crop setAspectY(int aspectY) {
			this.aspectY = aspectY;
			return this;
		}

		public int getOutputX() {
			return outputX;
		}

		public Crop setOutputX(int outputX) {
			this.outputX = outputX;
			return this;
		}

		public int getOutputY() {
			return outputY;
		}

		public Crop setOutputY(int outputY) {
			this.outputY = outputY;
			return this;
		}

		public boolean isScale() {
			return scale;
		}

		public Crop setScale(boolean scale) {
			this.scale = scale;
			return this;
		}

		public boolean isScaleUpIfNeeded() {
			return scaleUpIfNeeded;
		}

		public Crop setScaleUpIfNeeded(boolean scaleUpIfNeeded) {
			this.scaleUpIfNeeded = scaleUpIfNeeded;
			return this;
		}
	}

}
