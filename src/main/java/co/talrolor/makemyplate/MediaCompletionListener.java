/*
 * Frees a MediaPlayer once playback completes by resetting and then releasing it. The player can't
 * be used after this.
 */
package co.talrolor.makemyplate;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    final android.app.Activity activity;

    MediaCompletionListener(android.app.Activity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();
    }
}
