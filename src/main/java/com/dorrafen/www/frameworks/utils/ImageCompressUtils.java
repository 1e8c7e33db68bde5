/*
 * Shrinks an image file to pixel limits and then to about 100 KB of JPEG. The file overload
 * decodes only the bounds, picks a sample size, decodes the pixels, rotates them by the degree
 * reported for the file, and hands the bitmap to the byte-level compress, which lowers JPEG
 * quality step by step until the data fits. The resulting bytes are then written to the target
 * file.
 */
package com.dorrafen.www.frameworks.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressUtils {

	/**
	 * 压缩图片. <br/>
	 * 1.首先通过BitmapOptions将图片压缩到maxWidth以及maxHeight内. <br/>
	 * 2.将第1步的图片进行二次压缩，即将图片压缩到不大于100kb.
	 * 
	 * @param sourceFile
	 *            原文件
	 * @param maxWidth
	 *            保存的图片的最大宽度
	 * @param maxHeight
	 *            保存的图片的最大高度
	 */
	public static void compress(File sourceFile, int maxWidth, int maxHeight) {
		// Source and target are the same file, so the original is overwritten.
		compress(sourceFile, sourceFile, maxWidth, maxHeight);
	}

	/**
	 * 压缩图片. <br/>
	 * 1.首先通过BitmapOptions将图片压缩到maxWidth以及maxHeight内. <br/>
	 * 2.将第1步的图片进行二次压缩，即将图片压缩到不大于100kb.
	 * 
	 * @param sourceFile
	 *            原文件.
	 * @param targetFile
	 *            目标文件,如果为一个路径，则保存文件名与源文件名称一致.
	 * @param maxWidth
	 *            保存的图片的最大宽度.
	 * @param maxHeight
	 *            保存的图片的最大高度.
	 */
	public static void compress(File sourceFile, File targetFile, int maxWidth, int maxHeight) {
		if (sourceFile == null || !sourceFile.exists() || !sourceFile.isFile() || targetFile == null) {
			throw new IllegalArgumentException();
		}
		if (targetFile.isDirectory()) {
			targetFile = new File(targetFile, sourceFile.getName());
		}

		// Missing parent directories are created so the FileOutputStream below can open the
		// target.
		if (!targetFile.getParentFile().exists()) {
			targetFile.getParentFile().mkdirs();
		}

		int degree = ImageDisposeUtils.readPictureDegree(sourceFile.getAbsolutePath());

		BitmapFactory.Options ops = new BitmapFactory.Options();
		// With this flag the decode fills only outWidth and outHeight and returns no bitmap.
		ops.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), ops);

		// For 90 or 270 degrees the stored width and height are swapped, so the limits apply to
		// the image as shown after rotation.
		int w = (degree == 90 || degree == 270) ? ops.outHeight : ops.outWidth;
		int h = (degree == 90 || degree == 270) ? ops.outWidth : ops.outHeight;
		int inSampleSize = 1;
		if (w > maxWidth) {
			// The sample size is the larger of the two ceiling ratios. Example: 4000x3000 with
			// limits 1280x720 gives ceil(3.125)=4 and ceil(4.17)=5, so 5.
			inSampleSize = Math.max((int) Math.ceil((double) w / maxWidth), inSampleSize);
		}

		if (h > maxHeight) {
			inSampleSize = Math.max((int) Math.ceil((double) h / maxHeight), inSampleSize);
		}

		ops.inSampleSize = inSampleSize;
		ops.inJustDecodeBounds = false;

		bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), ops);

		bitmap = ImageDisposeUtils.rotaingImageView(degree, bitmap);
		byte[] compressData = compress(bitmap, 1024 * 100);
		// Recycled only after the bytes are produced, since compression reads the pixels.
		bitmap.recycle();
		try {
			// The compressed data itself is written, so the file keeps the quality that fits.
			OutputStream out = new FileOutputStream(targetFile);
			out.write(compressData);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 二次压缩bitmap直到bitmap的容量不大于expectedLength.
	 */
	private static byte[] compress(Bitmap bitmap, int expectedLength) {
		if (bitmap == null) {
			throw new IllegalArgumentException();
		}

		ByteArrayOutputStream boas = new ByteArrayOutputStream(bitmap.getByteCount());

		int quality = 100;
		compressBitmap(bitmap, quality, boas);

		// Quality falls 100, 90, down to 10, then one at a time down to 1; at quality 1 the bytes
		// are returned even if still over the limit.
		while (boas.size() > expectedLength && quality > 1) {
			if (quality > 10) {
				quality -= 10;
			} else {
				quality--;
			}

			boas.reset();

			compressBitmap(bitmap, quality, boas);
		}

		return boas.toByteArray();
	}

	/**
	 * 压缩bitmap.
	 */
	private static void compressBitmap(Bitmap bitmap, int quality, OutputStream outstream) {
		if (bitmap == null || quality <= 0 || quality > 100) {
			throw new IllegalArgumentException();
		}
		if (outstream == null) {
			throw new IllegalArgumentException();
		}

		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outstream);
	}
}
