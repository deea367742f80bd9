/*
 * Runnable that applies layout params, captured at construction, to one image view when it runs,
 * so the change can be queued and carried out later.
 */
package co.talrolor.makemyplate.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class SetLayoutParamsRunnable implements Runnable
{
	final PlateFragmentNew fragment;
	final ImageView imageView;
	final RelativeLayout.LayoutParams layoutParams;

	SetLayoutParamsRunnable(PlateFragmentNew parent, ImageView imageViewToSet, RelativeLayout.LayoutParams layoutParamsToSet)
	{
		fragment = parent;
		imageView = imageViewToSet;
		layoutParams = layoutParamsToSet;
	}

	@Override
	public void run()
	{
		imageView.setLayoutParams(layoutParams);
	}
}
