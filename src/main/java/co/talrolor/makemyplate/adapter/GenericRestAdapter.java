/*
 * Supplies six fixed cuisine labels, read from string resources when the adapter is built, to grid
 * cells inflated from generic_layout. Position n shows the nth label in the constructor's array
 * order, and getCount is that array's length.
 */
package co.talrolor.makemyplate.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.talrolor.makemyplate.R;

public class GenericRestAdapter extends BaseAdapter {
    private Context mContext;
	private final String[] mCuisineNames;

    public GenericRestAdapter(Context c) {
        mContext = c;
        Resources res=mContext.getResources();
        // The order here decides which position shows which cuisine: position 0 is AmericanGeneric
        // and 5 is JapaneseGeneric. The strings are resolved once, so they keep the values read at
        // construction.
        mCuisineNames = new String[]{
        		res.getString(R.string.AmericanGeneric),
        		res.getString(R.string.MexicanGeneric),
        		res.getString(R.string.MedeterenianGeneric),
        		res.getString(R.string.ChineseGeneric),
        		res.getString(R.string.IndianGeneric),
        		res.getString(R.string.JapaneseGeneric)
        		};
    }

	@Override
	public int getCount() {
		return mCuisineNames.length;
	}

	/**
	 * This always returns null, and getItemId always returns 0. Callers must map the position to
	 * mCuisineNames themselves.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	   
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View gridView;

		// A new cell is inflated only when no recycled view is offered. Otherwise the old cell is
		// reused and only relabelled below.
		if (convertView == null) {

			gridView = new View(mContext);

			gridView = inflater.inflate(R.layout.generic_layout, null);

		} else {
			gridView = convertView;
		}

		// set value into textview, on a recycled cell too
		TextView textView = (TextView) gridView
				.findViewById(R.id.grid_item_label);
		textView.setText(mCuisineNames[position]);

		return gridView;
	}
    
    
}
