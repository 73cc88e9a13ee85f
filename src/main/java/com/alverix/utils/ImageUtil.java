/*
 * Shrinks an image file and writes it back out. decodeSampledBitmapFromFile reads the bounds,
 * picks a power-of-two sample size, decodes, and rotates according to the EXIF orientation;
 * compressImage then encodes that bitmap to a destination path. The class cannot be instantiated,
 * and its methods are static and package-private.
 */
package com.alverix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    private ImageUtil() {}

    /**
     * destinationPath must have a parent directory, because getParentFile would return null
     * otherwise; missing directories are created. The flush sits in a try with close in its
     * finally, so the stream closes even if flushing fails.
     */
    static File compressImage(File file, int MAX_WIDTH, int MAX_HEIGHT,
        Bitmap.CompressFormat compressFormat, int quality, String destinationPath)
        throws IOException {
        File parentFile = new File(destinationPath).getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destinationPath);
            decodeSampledBitmapFromFile(file, MAX_WIDTH, MAX_HEIGHT)
                .compress(compressFormat, quality, fileOutputStream);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
            }
        }
        return new File(destinationPath);
    }

    /**
     * The output can be larger than requested because only powers of two are used. For 4000x3000
     * asked down to 1000x1000, the halves are 2000x1500; the loop doubles the sample size once,
     * then stops because 1500/2 = 750 is below 1000, giving a sample size of 2 and about
     * 2000x1500.
     */
    static Bitmap decodeSampledBitmapFromFile(File imageFile, int reqWidth, int reqHeight) throws IOException {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null for a file that cannot be decoded, which is reported as an IOException.
        Bitmap scaledBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (scaledBitmap == null) {
            throw new IOException("Unable to decode image: " + imageFile.getAbsolutePath());
        }

        //Rotate image
        ExifInterface ei = new ExifInterface(imageFile.getAbsolutePath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        Matrix matrix = new Matrix();
        // 6, 3 and 8 are the EXIF orientation codes for 90, 180 and 270 degree rotation; any other
        // value keeps the identity matrix.
        if (orientation == 6) {
            matrix.postRotate(90);
        }
        else if (orientation == 3) {
            matrix.postRotate(180);
        }
        else if (orientation == 8) {
            matrix.postRotate(270);
        }
        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true); // rotating bitmap


        return scaledBitmap;


    }


    /**
     * Returns 1 when the image already fits within both limits. Otherwise it doubles while both
     * halved dimensions, divided by the current size, still reach the limits.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
