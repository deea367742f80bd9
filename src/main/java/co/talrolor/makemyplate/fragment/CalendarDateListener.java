/*
 * Turns single date picks into a range: picks fill the start and end slots in turn, and after each
 * pick the fragment's listener gets the pair with the earlier date first, or only the start while
 * no end exists yet.
 */
package co.talrolor.makemyplate.fragment;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;

class CalendarDateListener implements CalendarPickerView.OnDateSelectedListener
{
	final CalendarFragment fragment;

	CalendarDateListener(CalendarFragment parent)
	{
		fragment = parent;
	}

	@Override
	public void onDateSelected(Date date)
	{
		// Selected dates alternate between the start and the end of the range
		if (fragment.mFirst)
		{
			fragment.mDate[0] = date;
		}
		else
		{
			fragment.mDate[1] = date;
		}
		
		// Picking the 10th and then the 5th calls updateDates(5th, 10th); a third pick overwrites
		// the start and keeps the old end.
		fragment.mFirst = !fragment.mFirst;
		if (fragment.mDate[1] == null)
		{
			fragment.mListener.updateDates(fragment.mDate[0], null);
		}
		else if (fragment.mDate[0].compareTo(fragment.mDate[1]) < 0)
		{
			fragment.mListener.updateDates(fragment.mDate[0], fragment.mDate[1]);
		}
		else
		{
			fragment.mListener.updateDates(fragment.mDate[1], fragment.mDate[0]);
		}
	}

	/**
	 * onDateUnselected does nothing.
	 */
	@Override
	public void onDateUnselected(Date date)
	{
	}

}
