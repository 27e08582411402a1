package com.cyroza.share.base.utils;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.google.zxing.a.b;
import com.google.zxing.a_2;
import com.google.zxing.b_2;
import com.google.zxing.c_2;

import java.util.Hashtable;

/* 二维码生成算法 */
public class QRCode_Create {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    /**
     * Renders the matrix as an opaque black-and-white bitmap whose size matches the matrix.
     */
    public static Bitmap createQRCode(String content, int CX) throws WriterException {
	Hashtable<b_2, String> hints = new Hashtable<b_2, String>();
	hints.put(b_2.b, "utf-8");
	b m = new c_2().a(content, a_2.a, CX, CX);
	int width = m.a();
	int height = m.b();
	int pixels[] = new int[width * height];
	for (int y = 0; y < height; y++) {
	    for (int x = 0; x < width; x++) {
		if (m.a(x, y)) {
		    // Pixels are stored row by row: with width 200, (x=3, y=2) lands at index 2*200+3 =
		    // 403.
		    pixels[y * width + x] = BLACK;
		} else {
		    pixels[y * width + x] = WHITE;
		}
	    }
	}
	Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	// Stride equals width because the array has no row padding.
	bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	return bitmap;
    }
}
