/*
 * Draws a drawable into a new ARGB_4444 bitmap that fits within 108 by 108 pixels, keeping its
 * aspect ratio. A null drawable gives null.
 */
package com.tencent.qrom.flashtool.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Pair;

public final class IconScaler {
	private static long cachedSize = 0L;

	public static Bitmap scaleIcon(Context context, Drawable drawable) {
		float width = 108.0F;
		context.getPackageManager();
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		Bitmap bitmap;
		if (drawable == null) {
			bitmap = null;
		} else {
			int intrinsicWidth = drawable.getIntrinsicWidth();
			int intrinsicHeight = drawable.getIntrinsicHeight();
			float sourceWidth = (float) intrinsicWidth;
			float height = (float) intrinsicHeight;
			float widthRatio = sourceWidth / 108.0F;
			float heightRatio = height / 108.0F;
			// fit into a 108 x 108 box, keeping the aspect ratio
			if (!(widthRatio > 1.0F) && !(heightRatio > 1.0F)) {
				// Drawables that already fit keep their intrinsic size, so 64 by 48 stays 64 by
				// 48.
				width = sourceWidth;
			} else if (widthRatio > heightRatio) {
				// Relatively wider: width stays 108 and height is divided by widthRatio, so 216 by
				// 108 becomes 108 by 54.
				height = (int) (height / widthRatio);
			} else {
				// Relatively taller, or equal ratios above 1: height becomes 108 and width is
				// divided by heightRatio, so 54 by 216 becomes 27 by 108.
				width = (int) (sourceWidth / heightRatio);
				height = 108.0F;
			}

			Pair pair = Pair.create(width, height);
			int scaledWidth = ((Float) pair.first).intValue();
			int scaledHeight = ((Float) pair.second).intValue();
			bitmap = Bitmap.createBitmap(displayMetrics, scaledWidth, scaledHeight, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			canvas.setBitmap(bitmap);
			drawable.setBounds(0, 0, scaledWidth, scaledHeight);
			drawable.draw(canvas);
		}

		return bitmap;
	}
}
