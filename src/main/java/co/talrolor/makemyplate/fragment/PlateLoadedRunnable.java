package co.talrolor.makemyplate.fragment;

import android.util.Log;
import android.view.View;

/**
 * Runs on the UI thread once the plate images are in: it turns drawing back on for the plate view,
 * forces a redraw, and then tells the fragment's callback that the plate has loaded.
 */
class PlateLoadedRunnable implements Runnable
{
	final PlateOrderThread parentThread;
	final View view;

	PlateLoadedRunnable(PlateOrderThread parent, View view)
	{
		parentThread = parent;
		this.view = view;
	}

	@Override
	public void run()
	{
		view.setWillNotDraw(false);
		view.invalidate();

		if (parentThread.fragment.mCallback != null)
		{
			parentThread.fragment.mCallback.onPlateLoaded();
		}
		else
		{
			Log.e("Plate fragment", "Why is mCallback null ???");
		}
	}
}
