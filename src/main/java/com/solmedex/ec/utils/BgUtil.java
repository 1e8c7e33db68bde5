/*
 * Draws a ticket-shaped background: a rounded rectangle in the given color, a white half-disc cut
 * into the left edge at mid-height, and five white dots along the right edge. Every size comes
 * from the height. It also has sine, cosine and tangent helpers that take whole degrees.
 */
package com.solmedex.ec.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class BgUtil {

	public static Bitmap makeRedBg(int width, int height, int color) {
		Bitmap bgBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bgBitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);// 设置画笔的锯齿效果
		paint.setColor(color);

		float num = 6 * (2 / 3f);
		// num is 4, so unH is height/14; for height 140, unH is 10 and both corner radii are about
		// 6.67.
		float unH = 1f / (num + 10 * 1f) * height;
		float rx = 2 / 3f * unH;
		float ry = 2 / 3f * unH;
		float hpSize = 0.6f;

		RectF bgRect = new RectF(0, 0, width, height);//矩形	 
		canvas.drawRoundRect(bgRect, rx, ry, paint);// 绘制圆角矩形 

		// 左侧半圆
		paint.setColor(Color.WHITE);
		float lvLR = 1 / 6f * height;
		float lvTB = height * 0.5f;
		float lvRR = lvLR;
		float lvRTB = height * 0.5f;
		// A circle of radius height/6 centred at (0, height/2), so only its right half lands on
		// the bitmap; for height 140 the radius is about 23.3.
		RectF rectF = new RectF(-lvLR, lvTB - lvLR, lvRR, lvRTB + lvRR);
		canvas.drawArc(rectF, 0, 360, true, paint);

		// 右侧圆点
		for (int i = 0; i < 5; i++) {
			// Each dot is an oval centred on the right edge, 2.4·unH wide and 2·unH tall, and it
			// moves down by ry per index; for height 140, dot 0 spans about 6.7 to 26.7 and dot 4
			// spans about 113.3 to 133.3.
			float left = width - hpSize * 2 * unH;
			float top = i * 2 * unH;
			float right = width + hpSize * 2 * unH;
			float bottom = (i + 1) * 2 * unH;
			RectF rf = new RectF(left, top + ry * (i + 1), right, bottom
					+ ry * (i + 1));
			canvas.drawArc(rf, 0, 360, true, paint);
		}

		canvas.drawBitmap(bgBitmap, 0.0f, 0.0f, paint);
		return bgBitmap;
	}

	/**
	 * Converts degrees to radians before calling Math.sin.
	 */
	static float sin(int angle) {
		return (float) Math.sin(angle * Math.PI / 180);
	}

	static float cos(int angle) {
		return (float) Math.cos(angle * Math.PI / 180);
	}

	static float tan(int angle) {
		return (float) Math.tan(angle * Math.PI / 180);
	}

}
