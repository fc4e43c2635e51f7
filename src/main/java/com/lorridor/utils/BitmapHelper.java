/*
 * Shrinks an image file in two steps, a power-of-two sampled decode to save memory followed by an
 * exact scale, then saves it as a JPEG at quality 90 in the app cache folder. Any exception makes
 * it return the source path instead.
 */
package com.lorridor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapHelper {

    /**
     * Writes a JPEG copy of the image scaled down to fit maxW x maxH into the cache folder and
     * returns its path; on failure returns srcPath. deleteSrc removes the original afterwards.
     */
    public static String compressBitmap(Context context, String srcPath, int maxW, int maxH, boolean deleteSrc) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            int sample = 1;
            // The sample doubles while the halved size still covers both limits: 4000x3000 with
            // limits 1000x1000 stops at 2, because 3000/4 = 750 is below 1000.
            while (options.outWidth / (sample * 2) >= maxW && options.outHeight / (sample * 2) >= maxH) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
            if (bitmap == null) {
                return srcPath;
            }
            // Capped at 1 so small images are never enlarged; in the example, 2000x1500 scales by
            // 0.5 to 1000x750.
            float scale = Math.min(1f, Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight()));
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                bitmap.recycle();
                bitmap = scaled;
            }
            // The timestamp in the name keeps each output file separate.
            File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } finally {
                // The stream is closed and the bitmap freed even if compress throws.
                fos.close();
                bitmap.recycle();
            }
            if (deleteSrc) {
                // The source is removed only after the copy has been written.
                new File(srcPath).delete();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Logger.p(e);
            return srcPath;
        }
    }
}
