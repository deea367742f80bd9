package co.talrolor.makemyplate;

import android.media.MediaPlayer;

/*-default*/class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    final /*-default*/ android.app.Activity activity;

    /*-default*/ MediaCompletionListener(android.app.Activity activity) {
        this.activity = activity;
    }

    /**
     * Frees the player once playback ends. After release this MediaPlayer can't be restarted, so
     * every playback needs a new instance.
     */
    public void onCompletion(MediaPlayer mp) {
        mp.reset();
        mp.release();
    }
}
