package com.tencent.qrom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

/** For the two apps' start classes: what a screen shows, printed and saved as a picture. */
public final class StartScreen {
    private StartScreen() {
    }

    /** Prints each shown text of the view and its children. */
    public static void printTexts(View view) {
        // Hidden views and empty texts are skipped, so only what a user would see is printed.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited depth first, in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws the view and saves it as a PNG at path. */
    public static void save(View view, String path) throws Exception {
        // At least 1x1: createBitmap refuses a zero width or height, as a view not yet laid out
        // has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
