/*
 * Completion listener that resets and then releases the media player as soon as playback ends, so
 * that player cannot be used again.
 */
package co.talrolor.makemyplate;

import android.media.MediaPlayer;

class MediaPlayerReleaseListener
	implements MediaPlayer.OnCompletionListener
{

	MediaPlayerReleaseListener(DailyActivity activity)
	{
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer mp)
	{
		mp.reset();
		mp.release();
	}

	final DailyActivity activity;
}
