/*
 * Click handler that calls changeToNextTime(true) on the fragment's callback, reading mCallback
 * only when the click arrives.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

class ChangeTimeTrueClickListener implements View.OnClickListener
{
	final PlateFragmentNew fragment;

	ChangeTimeTrueClickListener(PlateFragmentNew parent)
	{
		fragment = parent;
	}

	@Override
	public void onClick(View view)
	{
		fragment.mCallback.changeToNextTime(true);
	}
}
