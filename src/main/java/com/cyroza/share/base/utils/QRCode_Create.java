/*
 * Renders text as a QR code bitmap: the ZXing library encodes the content as UTF-8 into a module
 * matrix, which is copied into opaque black or white ARGB pixels.
 */
package com.cyroza.share.base.utils;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;

import java.util.Hashtable;

/* 二维码生成算法 */
public class QRCode_Create {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    public static Bitmap createQRCode(String content, int size) throws WriterException {
	Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
	hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
	BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
	// Dimensions are read back from the matrix rather than taken from size, so the pixel array
	// always matches what was encoded.
	int width = matrix.getWidth();
	int height = matrix.getHeight();
	int pixels[] = new int[width * height];
	for (int y = 0; y < height; y++) {
	    for (int x = 0; x < width; x++) {
		if (matrix.get(x, y)) {
		    // Row-major layout matching setPixels with stride width: for width 200, point (3, 2)
		    // sits at index 403.
		    pixels[y * width + x] = BLACK;
		} else {
		    pixels[y * width + x] = WHITE;
		}
	    }
	}
	Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	return bitmap;
    }
}
