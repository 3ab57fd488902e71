/*
 * Builds a timestamped JPEG path under external storage, creating the directory when needed, and
 * launches the system image-capture intent so the camera app writes the photo to that file. One
 * take overload sends the result to the given fragment, the other to the activity returned by
 * ActivityStack.top(). Callers keep the returned File and read it once the REQ_CODE_CAPTURE_IMAGE
 * result arrives. A null return means the directory could not be created and no camera was
 * launched.
 */
package com.garreza.app.util;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.garreza.app.Constants;
import com.garreza.app.context.ActivityStack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class CameraUtil {

	/**
	 * This formatter is used only inside the two synchronized static take methods, which lock on
	 * the class, so it is never used by two calls at once.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS");

	private static final String DEFAULT_DIR = "/beauty/.photos/";

	private static final String DEFAULT_PREFIX = "IMG_";

	private final static String TAG = CameraUtil.class.getName();

	/**
	 * 拍照
	 * 
	 * @return 拍照的文件对象
	 */
	public static synchronized File take(Fragment frag, String prefix, String dir) {
		// dir is appended to the storage root as given, so it needs leading and trailing slashes
		// like DEFAULT_DIR; a null or empty dir falls back to DEFAULT_DIR.
		final File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ (StringUtils.isEmpty(dir) ? DEFAULT_DIR : dir));

		// 不存在则尝试创建
		if (!storageDir.exists() && !storageDir.mkdirs()) {
			Log.e(TAG, "Oops, Failed to create storage directory!!!");
			return null;
		}

		// 创建文件
		final File storageFile = new File(storageDir.getAbsolutePath() + "/"
				+ (StringUtils.isEmpty(prefix) ? DEFAULT_PREFIX : prefix) + DATE_FORMAT.format(new Date()) + ".jpg");

		// 拍照、保存
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(storageFile));
		// The result arrives with REQ_CODE_CAPTURE_IMAGE in the fragment's onActivityResult.
		frag.startActivityForResult(cameraIntent, Constants.REQ_CODE_CAPTURE_IMAGE);
		return storageFile;
	}

	/**
	 * 拍照
	 * 
	 * @return 拍照的文件对象
	 */
	public static synchronized File take(String prefix, String dir) {
		final File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ (StringUtils.isEmpty(dir) ? DEFAULT_DIR : dir));

		// 不存在则尝试创建
		if (!storageDir.exists() && !storageDir.mkdirs()) {
			Log.e(TAG, "Oops, Failed to create storage directory!!!");
			return null;
		}

		// 创建文件
		final File storageFile = new File(storageDir.getAbsolutePath() + "/"
				+ (StringUtils.isEmpty(prefix) ? DEFAULT_PREFIX : prefix) + DATE_FORMAT.format(new Date()) + ".jpg");

		// 拍照、保存
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(storageFile));
		// Unlike the fragment overload, the result arrives in the top activity's onActivityResult.
		ActivityStack.top().startActivityForResult(cameraIntent, Constants.REQ_CODE_CAPTURE_IMAGE);
		return storageFile;
	}
}
