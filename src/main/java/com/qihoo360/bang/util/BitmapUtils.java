/*
 * Decodes image files and byte arrays into Bitmaps and compresses Bitmaps back into JPEG bytes.
 * The one-argument decodeFile fills in Options for 16-bit RGB_565 purgeable pixels and hands them
 * to the two-argument overload. That overload retries once after a garbage collection and returns
 * null if memory runs out again. decodeSampled reads only the image bounds first, then picks an
 * even sample size so that the longer side shrinks toward maxLength before the real decode.
 */
package com.qihoo360.bang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class BitmapUtils {

    private static final boolean DEBUG = false;
    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, which halves the memory
     * a decode needs.
     */
    public static Bitmap decodeFile(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return decodeFile(filePath, options);
    }

    /**
     * Direct extract decodeFile() will OOM crash
     */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        // Returns null when both attempts run out of memory; any other failure is whatever
        // BitmapFactory.decodeFile reports for the same path and options.
        Bitmap ret = null;
        try {
            ret = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            //память переполнилась просят освободить
            System.gc();
            // Reset before the retry so that a second OutOfMemoryError still leaves null as the
            // result.
            ret = null;
            try {
                ret = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError ee) {
            }
        }
        return ret;
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();//初始化一个流对象
        // Quality 100 is the top of the 0–100 JPEG range, so output size is not traded for
        // quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//把bitmap100%高质量压缩 到 output对象里
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closing a ByteArrayOutputStream keeps its buffer, so the bytes are still readable after
        // close.
        return baos.toByteArray();
    }

    public static Bitmap decodeByteArray(byte[] bytes) {
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap decodeSampled(String filePath, int maxLength) {
        Bitmap bitmap = null;
        final File file = new File(filePath);
        if (file.exists()) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so a huge
            // file costs no memory here.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            final int width = options.outWidth;
            final int height = options.outHeight;
            int inSampleSize = 1;
            // Only the longer side is checked against maxLength, and maxLength must be positive
            // because it is used as a divisor.
            if (width > height) {
                if (width > maxLength) {
                    // Example: width 3000 with maxLength 1000 gives 3000/1000+1 = 4, so the image
                    // is decoded 750 wide.
                    inSampleSize = width / maxLength + 1;
                }
            } else {
                if (height > maxLength) {
                    inSampleSize = height / maxLength + 1;
                }
            }

            // Odd sizes above 1 are lowered by one, e.g. width 2500 gives 2+1 = 3, then 2, so the
            // result is 1250 wide.
            if (inSampleSize > 1 && inSampleSize % 2 != 0) {
                inSampleSize -= 1;
            }
            options.inSampleSize = inSampleSize;
            // Switched back off so the second decode returns pixels instead of only bounds.
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;

            try {
                // Catches Throwable, so an OutOfMemoryError also ends in a null return rather than
                // a crash.
                bitmap = BitmapFactory.decodeFile(filePath, options);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
