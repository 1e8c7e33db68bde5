/*
 * Draws QR codes and CODE_128 barcodes with zxing. Both encode the content into a BitMatrix and
 * turn it into a black-and-white Bitmap through toBitmap. The QR code can have a logo drawn over
 * its centre and is saved as a PNG in the cache directory. The barcode can have its text drawn
 * underneath and is returned as a Bitmap. Encoding errors are logged and reported as null.
 */
package com.solmedex.ec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码、条形码生成（zxing）
 */
public class XingUtil {

    /**
     * 生成二维码图片并存为应用缓存目录下的 PNG 文件，返回文件路径；失败时返回 null。
     * logo 不为 null 时画在二维码中央（边长为二维码的五分之一）
     */
    public static String createQRImage(String content, int width, int height, Bitmap logo, Context context) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Sets a quiet border of one module around the code in place of the writer's default.
            hints.put(EncodeHintType.MARGIN, 1);
            Bitmap bitmap = toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints));
            if (logo != null) {
                // Example: 500×400 gives a logo side of 80, drawn at (210, 160) so it sits
                // centred.
                int side = Math.min(width, height) / 5;
                Bitmap small = Bitmap.createScaledBitmap(logo, side, side, true);
                new Canvas(bitmap).drawBitmap(small, (width - side) / 2f, (height - side) / 2f, null);
            }
            // The file name comes from the content's hash, so encoding the same content again
            // overwrites the same file.
            File file = new File(context.getCacheDir(), "qr_" + Integer.toHexString(content.hashCode()) + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getPath();
        } catch (WriterException | IOException e) {
            LogUtils.E(LogUtils.Log_Tag_Xing, "createQRImage: " + e);
            return null;
        }
    }

    /**
     * 生成 CODE_128 条形码；displayCode 为 true 时在条码下方写出内容。失败时返回 null
     */
    public static Bitmap creatBarcode(Context context, String contents, int width, int height, boolean displayCode) {
        try {
            // Example: a height of 200 leaves 150 for the bars. The text then gets size 46, with
            // its baseline at 196, 4 pixels above the bottom.
            int barHeight = displayCode ? height * 3 / 4 : height;
            Bitmap bars = toBitmap(new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, barHeight));
            if (!displayCode) {
                return bars;
            }
            // A new full-size canvas painted white holds the bars at the top and the text below
            // them.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bars, 0, 0, null);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(height - barHeight - 4);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(contents, width / 2f, height - 4, paint);
            return bitmap;
        } catch (WriterException e) {
            LogUtils.E(LogUtils.Log_Tag_Xing, "creatBarcode: " + e);
            return null;
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Pixels are stored row by row, so (x, y) sits at y*w + x. Set modules become opaque black
        // and the rest opaque white.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
