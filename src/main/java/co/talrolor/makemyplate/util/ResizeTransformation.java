/*
 * Picasso transformation that scales each bitmap by Constants.IMAGE_RATIO_X in width and
 * IMAGE_RATIO_Y in height, with filtering.
 */
package co.talrolor.makemyplate.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class ResizeTransformation implements Transformation {
        
    @Override
    public Bitmap transform(Bitmap source) {
       
        // The cast truncates: a ratio of 0.5 turns a 301-pixel width into 150.
        int targetWidth = (int)(source.getWidth() * Constants.IMAGE_RATIO_X);
        int targetHeight = (int)(source.getHeight() * Constants.IMAGE_RATIO_Y);
        
        final Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
        if (result != source) {
            // Same bitmap is returned if sizes are the same
            source.recycle();
        }
        return result;
    }

    @Override 
    public String key() { 
        // Picasso uses this fixed string as the transformation's cache key.
        return "square()";
    }
}
