package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Stands in for the camera QR scanner activity (a device, not in zxing core): instead of a camera
 * it takes its one frame from the image file named by the Java system property
 * {@code jywjl.scanner.image}, decodes it with zxing core and finishes with RESULT_OK and the text
 * as {@code qrcode_result}. No property, no readable image or no QR code in it: RESULT_CANCELED
 * and no data.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = scan(System.getProperty("jywjl.scanner.image"));
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("qrcode_result", text));
        }
        finish();
    }

    private static String scan(String imagePath) {
        Bitmap frame = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (frame == null) return null;
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(bitmap).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
