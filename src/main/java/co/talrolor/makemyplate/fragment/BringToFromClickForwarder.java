/*
 * Forwards each click it receives to the fragment's mBringToFromClickListener, reading that field
 * only when the click arrives.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

class BringToFromClickForwarder implements View.OnClickListener
{
	final PlateFragmentNew fragment;

	BringToFromClickForwarder(PlateFragmentNew parent)
	{
		fragment = parent;
	}

	@Override
	public void onClick(View view)
	{
		fragment.mBringToFromClickListener.onClick(view);
	}
}
