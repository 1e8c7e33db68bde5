/*
 * Holds shared static state for picked images and helpers that decode or convert them.
 * tempSelectBitmap is the shared list of selected paths, and both getters skip entries that start
 * with "http". revitionImageSize decodes a file, scaled down by a power of two until it fits
 * within 1000×1000.
 */
package com.solmedex.ec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bimp {
	public static final int MAX_UPLOAD_IMAGE = 9;
	public static int max = 0;
	public static List<String> tempSelectBitmap = new ArrayList<String>();
	private static List<String> SelectBitmapData = new ArrayList<String>();

	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(in, null, options);
		in.close();

		int i = 0;
		int newWidth = 1000, newHeight = 1000;

		// Finds the smallest i at which both dimensions shifted right by i fit within 1000; for
		// 3000×2000, i=1 gives 1500, which is too wide, and i=2 gives 750×500, so inSampleSize
		// becomes 4.
		while (true) {
			if ((options.outWidth >> i <= newWidth)
					&& (options.outHeight >> i <= newHeight)) {
				in = new BufferedInputStream(
						new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
				return bitmap;
			} else {
				i += 1;
			}
		}
	}

	/**
	 * Returns null rather than an empty list when nothing is selected. The same SelectBitmapData
	 * list is returned on each call and cleared by the next call, so callers share one list.
	 */
	public static List<String> getSelectBitmapString() {
		if (tempSelectBitmap == null || tempSelectBitmap.isEmpty()) {
			return null;
		}

		SelectBitmapData.clear();
		for (String url : tempSelectBitmap) {
			if (!url.startsWith("http")) {
				Bitmap bitmap = BitmapUtils.createImageThumbnail(url);
				LogUtils.I("EC","bitmap "+bitmap.getHeight()+bitmap.getWidth());
				SelectBitmapData.add(BitmapUtils.bitmapToString(bitmap));
			}
		}

		return SelectBitmapData;
	}

	/**
	 * Returns a new list with only the local paths, or null when nothing is selected.
	 */
	public static List<String> getSelectBitmap() {
		if (tempSelectBitmap == null || tempSelectBitmap.isEmpty()) {
			return null;
		}

		List<String> list = new ArrayList<String>();
		list.clear();

		for (String url : tempSelectBitmap) {
			if (!url.startsWith("http")) {
				list.add(url);
			}
		}

		return list;
	}
}
