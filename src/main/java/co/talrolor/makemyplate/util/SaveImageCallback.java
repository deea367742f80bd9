package co.talrolor.makemyplate.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * Picasso callback that, once the image is in the view, saves it under a file name built from
 * the meal time and the day in the plan.
 */
class SaveImageCallback implements Callback {

    final ImageLoader loader;
    final String url;
    final ImageView view;
    final int mealTime;
    final int dayInPlan;

    SaveImageCallback(final ImageLoader loader,
                      final String url,
                      final ImageView view,
                      final int mealTime,
                      final int dayInPlan) {
        this.loader = loader;
        this.url = url;
        this.view = view;
        this.mealTime = mealTime;
        this.dayInPlan = dayInPlan;
    }

    @Override
    public void onError() {
        // On failure nothing is saved; only the URL is logged.
        Log.e("SaveImage", "Error: didn't get image from URL: " + url);
    }

    @Override
    public void onSuccess() {
        // The cast requires the view to hold a BitmapDrawable.
        final BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
        final Bitmap bitmap = drawable.getBitmap();
        loader.mFileSystemManager.saveBitmapToInternalStorage(
                Util.createFileName(mealTime, dayInPlan),
                bitmap);
    }
}
