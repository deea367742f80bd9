/*
 * Background thread that checks the fragment's mImageLoadedCounter every 200 ms and dismisses its
 * mProgress dialog once the counter is zero or below.
 */
package co.talrolor.makemyplate.fragment;

/**
 * waits until all images are loaded, then dismisses the progress dialog
 */
class DishImageWaitThread extends Thread {

    final DishReplaceFragment fragment;

    DishImageWaitThread(DishReplaceFragment dishReplaceFragment) {
        fragment = dishReplaceFragment;
    }

    @Override
    public void run() {
        while (fragment.mImageLoadedCounter > 0) {
            try {
                sleep(200);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }

        fragment.mProgress.dismiss();
    }
}
