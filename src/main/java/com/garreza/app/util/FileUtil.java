/*
 * Makes timestamped JPEG files in a fixed folder on external storage and shrinks images into them.
 * defaultCompress reads only the source's bounds and picks a power-of-two sample size. It decodes
 * at that size and writes the JPEG to a new file from fileStamp, leaving the source as it was.
 */
package com.garreza.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

	private static final String DEFAULT_DIR = "/beauty/.photos/";

	private static final String DEFAULT_PREFIX = "IMG_";

	/**
	 * 压缩后图片的最长边
	 */
	private static final int MAX_SIDE = 1280;

	private static final int QUALITY = 80;

	/**
	 * 以时间戳命名的新文件（尚未写入）
	 * 
	 * @return 图片文件对象
	 */
	public static synchronized File fileStamp() {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + DEFAULT_DIR);
		// 不存在则创建
		dir.mkdirs();
		File file = null;
		// 同一毫秒内再次调用时，等到下一个时间戳
		while (file == null || file.exists()) {
			if (file != null) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
			}
			// The pattern stamps down to the millisecond, so two names can clash only within one
			// millisecond.
			file = new File(dir, DEFAULT_PREFIX + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg");
		}
		return file;
	}

	/**
	 * 默认压缩：最长边不超过 1280，JPEG 质量 80
	 * 
	 * @param file 原图
	 * @return 压缩后的新文件
	 */
	public static File defaultCompress(File file) throws IOException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getAbsolutePath());
		}
		// 先读尺寸
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the decode returns no bitmap but fills outWidth and
		// outHeight.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		// Example: a 4000x3000 image gives side 4000. 4000/1 and 4000/2 exceed 1280, 4000/4 is
		// 1000, so sample is 4 and the decode is about 1000x750.
		int side = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while (side / sample > MAX_SIDE) {
			sample *= 2;
		}

		// New options, so the real decode is not bounds-only.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null) {
			throw new IOException("Can not decode " + file.getAbsolutePath());
		}

		File out = fileStamp();
		FileOutputStream os = new FileOutputStream(out);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
		} finally {
			// Closes the stream and frees the bitmap even when compress throws.
			os.close();
			bitmap.recycle();
		}
		return out;
	}
}
