/*
 * Saves a snapshot of the plate view to internal storage with its overlays hidden. It makes the
 * meal-time label, the previous and next buttons, and the six item icons fully transparent. It
 * then saves the first child of the fragment's current view under a file name built from meal time
 * and day in plan, and finally restores every one of them to opaque.
 */
package co.talrolor.makemyplate.fragment;

import android.view.ViewGroup;

import co.talrolor.makemyplate.util.ImageLoader;
import co.talrolor.makemyplate.util.Util;

/**
 * image saver
 */
class PlateImageSaver implements Runnable {
    final PlateFragmentNew fragment;
    final int mealTime;
    final int dayInPlan;

    PlateImageSaver(PlateFragmentNew plateFragmentNew, int mealTime, int dayInPlan) {
        fragment = plateFragmentNew;
        this.mealTime = mealTime;
        this.dayInPlan = dayInPlan;
    }

    @Override
    public void run() {
        // The label and the two navigation buttons may be null and are skipped then. The six icons
        // are used without a check, so they must exist.
        if (fragment.mTvMealTime != null) {
            fragment.mTvMealTime.setAlpha(0f);
        }

        if (fragment.mDinnerPrev != null) {
            fragment.mDinnerPrev.setAlpha(0f);
        }

        if (fragment.mDinnerNext != null) {
            fragment.mDinnerNext.setAlpha(0f);
        }

        fragment.mIma1_ico.setAlpha(0f);
        fragment.mIma2_ico.setAlpha(0f);
        fragment.mIma3_ico.setAlpha(0f);
        fragment.mIma4_ico.setAlpha(0f);
        fragment.mIma5_ico.setAlpha(0f);
        fragment.mImaBeverage_ico.setAlpha(0f);

        // save the plate view while the overlay icons are hidden
        ViewGroup vg =
                (ViewGroup) ((ViewGroup) fragment.mCurrentView).getChildAt(0);
        // Only the first child of the current view is saved. The file name is built from meal time
        // and day in plan.
        ImageLoader.getInstance().getFileSystemManager().saveViewToInternalStorage(vg, Util.createFileName(mealTime,
                dayInPlan));

        // Opacity comes back only after the save returns, so the snapshot never contains the
        // icons. If saving throws, they stay hidden.
        fragment.mIma1_ico.setAlpha(1f);
        fragment.mIma2_ico.setAlpha(1f);
        fragment.mIma3_ico.setAlpha(1f);
        fragment.mIma4_ico.setAlpha(1f);
        fragment.mIma5_ico.setAlpha(1f);
        fragment.mImaBeverage_ico.setAlpha(1f);

        // Uses the same null checks as when hiding, so only views that exist are restored.
        if (fragment.mTvMealTime != null) {
            fragment.mTvMealTime.setAlpha(1f);
        }

        if (fragment.mDinnerPrev != null) {
            fragment.mDinnerPrev.setAlpha(1f);
        }

        if (fragment.mDinnerNext != null) {
            fragment.mDinnerNext.setAlpha(1f);
        }
    }
}
