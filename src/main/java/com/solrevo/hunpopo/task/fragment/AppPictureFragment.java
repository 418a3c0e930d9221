/*
 * Lets a subclass fill an ImageView with a picture picked from the gallery or taken with the
 * camera, optionally passed through the system crop activity first. startAlbum or startCamera
 * launch an activity under a request code and remember the target view. onActivityResult routes on
 * that code and either starts a crop with settings from getCrop or hands a file path to
 * resultPhotoPath. Camera and crop output go to timestamped files under the folder from
 * getCameraAbsolutePath. Their URIs are kept in fields that are saved across recreation.
 */
package com.solrevo.hunpopo.task.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class AppPictureFragment extends Fragment {

	/**
	 * View that receives the final path; set after each launch and not put into the saved state.
	 */
	private ImageView currentView;
	private Uri cameraUri;
	private Uri cropUri;

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int FOR_ALBUM = 4001;
	public static final int FOR_CAMERA = 4002;
	public static final int FOR_CROP = 4003;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) { // 拍照或裁切时界面被重建
			cameraUri = savedInstanceState.getParcelable("cameraUri");
			cropUri = savedInstanceState.getParcelable("cropUri");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving both URIs lets onActivityResult find the output files when the fragment is
		// recreated while the camera or crop screen is in front.
		outState.putParcelable("cameraUri", cameraUri);
		outState.putParcelable("cropUri", cropUri);
	}

	public void startAlbum(ImageView imageView) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, FOR_ALBUM);
		currentView = imageView;
	}

	/**
	 * The camera writes to the file URI created here and kept in cameraUri, so the result intent's
	 * data is not read for this request.
	 */
	public void startCamera(ImageView imageView) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, createCameraAbsoluteUri());
		startActivityForResult(intent, FOR_CAMERA);
		currentView = imageView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are dropped without reaching the superclass.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case FOR_ALBUM:
				// getCrop builds a new Crop on each call; with the default, crop is false, so this
				// branch runs only when a subclass overrides getCrop to enable it.
				if (getCrop().isCrop()) {
					startCrop(getCrop().setOriginalUri(data.getData()));
				} else {
					resultPhotoPath(currentView,
							getAbsoluteImagePath(data.getData()));
				}
				break;
			case FOR_CAMERA:
				if (getCrop().isCrop()) {
					startCrop(getCrop().setOriginalUri(cameraUri));
				} else {
					resultPhotoPath(currentView, cameraUri.getPath());
				}
				break;
			case FOR_CROP:
				resultPhotoPath(currentView, cropUri.getPath());
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Copies aspect, output size and scaling from the Crop into extras and points the output at a
	 * fresh file stored in cropUri, which the FOR_CROP branch later reads.
	 */
	private void startCrop(Crop crop) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(crop.getOriginalUri(), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				createCropUriBy(crop.getOriginalUri()));
		intent.putExtra("aspectX", crop.getAspectX());
		intent.putExtra("aspectY", crop.getAspectY());
		intent.putExtra("outputX", crop.getOutputX());
		intent.putExtra("outputY", crop.getOutputY());
		intent.putExtra("scale", crop.isScale());
		intent.putExtra("scaleUpIfNeeded", crop.isScaleUpIfNeeded());
		startActivityForResult(intent, FOR_CROP);
	}

	/**
	 * Looks up the media DATA column for the URI; returns an empty string when the query gives no
	 * cursor or no rows.
	 */
	private String getAbsoluteImagePath(Uri uri) {
		String imagePath = "";
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);

		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				imagePath = cursor.getString(column_index);
			}
		}

		return imagePath;
	}

	/**
	 * 判断是否空字符串
	 * 
	 * @param str
	 * @return boolean
	 */
	private boolean isEmpty(String str) {
		// Strings made only of spaces, tabs, CR and LF also count as empty.
		if (str == null || "".equals(str)) {
			return true;
		} else {
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
					return false;
				}
			}
			return true;
		}
	}

	private String getFileFormat(String fileName) {
		if (isEmpty(fileName)) {
			return "";
		}
		// Returns the text after the last dot, e.g. "/x/a.png" gives "png"; without a dot
		// lastIndexOf is -1 and the whole name comes back.
		int point = fileName.lastIndexOf('.');
		return fileName.substring(point + 1);
	}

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

	private Uri createCropUriBy(Uri sourceUri) {
		createAbsoluteFile();
		String thePath = getAbsolutePathFromNoStandardUri(sourceUri);
		if (isEmpty(thePath)) {
			thePath = getAbsoluteImagePath(sourceUri);
		}
		String ext = getFileFormat(thePath);
		// The crop file keeps the source extension, or jpg when none is found.
		cropUri = Uri.fromFile(new File(getCameraAbsolutePath() + "/crop_"
				+ getTime() + "." + (isEmpty(ext) ? "jpg" : ext)));
		return cropUri;
	}

	private Uri createCameraAbsoluteUri() {
		createAbsoluteFile();
		cameraUri = Uri.fromFile(new File(getCameraAbsolutePath() + "/camera_"
				+ getTime() + ".jpg"));
		return cameraUri;
	}

	private void createAbsoluteFile() {
		File imageFileFolder = new File(getCameraAbsolutePath());
		if (!imageFileFolder.exists()) {
			imageFileFolder.mkdirs();
		}
	}

	/**
	 * Timestamp at one-second resolution, so two files of the same kind made in the same second
	 * get the same name.
	 */
	private String getTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return dateFormat.format(new Date());
	}

	/**
	 * 裁切参数配置对象
	 */
	public class Crop {
		private int aspectX;
		private int aspectY;
		private int outputX;
		private int outputY;
		private boolean scale;
		private boolean scaleUpIfNeeded;
		private Uri originalUri;
		private boolean crop;

		/**
		 * Defaults: 1:1 aspect, 200 by 200 output, scaling on, cropping off.
		 */
		public Crop() {
			aspectX = 1;
			aspectY = 1;
			outputX = 200;
			outputY = 200;
			scale = true;
			scaleUpIfNeeded = true;
			crop = false;
		}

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

	/**
	 * Each call returns a fresh default Crop, so cropping stays off unless a subclass overrides
	 * this.
	 */
	protected Crop getCrop() {
		return new Crop();
	}

	/**
	 * Receives the remembered view and a file path once a picture, cropped or not, is ready; for
	 * an album pick the path is empty when the media query finds nothing.
	 */
	protected abstract void resultPhotoPath(ImageView imageView, String path);

	protected abstract String getCameraAbsolutePath();

}
