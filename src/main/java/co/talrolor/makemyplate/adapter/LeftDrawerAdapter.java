/*
 * Fills the navigation drawer with LeftDrawItem entries, each a text line and an icon given as a
 * drawable resource id. getView inflates left_drawer_image_row_layout once per row, caches the
 * views in a LeftDrawItemHolder tag, and rebinds text and icon from the item at the requested
 * position.
 */
package co.talrolor.makemyplate.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.LeftDrawItem;
import co.talrolor.makemyplate.entities.LeftDrawItemHolder;

import com.squareup.picasso.Picasso;

import java.util.List;

public class LeftDrawerAdapter extends ArrayAdapter<LeftDrawItem> {
	private Context mContext = null;

	private List<LeftDrawItem> mLeftDrawItemList = null;

	public LeftDrawerAdapter(List<LeftDrawItem> objects, Context context) {

		// This layout id is used only by ArrayAdapter's own getView, which this class overrides.
		// Rows are actually inflated from left_drawer_image_row_layout below.
		super(context, R.layout.image_row_layout, objects);

		this.mLeftDrawItemList = objects;
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {
			final LeftDrawItemHolder mViewHolder;
			if (view == null) {
				mViewHolder = new LeftDrawItemHolder();
				view = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.left_drawer_image_row_layout, null);

				TextView firstLine = (TextView) view
						.findViewById(R.id.first_line_drawer);
				// Only the size is set. The text keeps the typeface from the layout.
				firstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

				ImageView image = (ImageView) view
						.findViewById(R.id.left_drawer_image);
				mViewHolder.firstLine = firstLine;
				mViewHolder.img = image;

				view.setTag(mViewHolder);
			} else {
				mViewHolder = (LeftDrawItemHolder) view.getTag();
			}

			final LeftDrawItem item = mLeftDrawItemList.get(position);

			mViewHolder.firstLine.setText(item.getFirstLine());

			// The icon is a resource id loaded through Picasso. A failed load shows noimage_small,
			// and no placeholder is set.
			final int imageResId = item.getImage();
    		Picasso.with(mContext)	
			.load(imageResId)
			.error(R.drawable.noimage_small).into(mViewHolder.img);

			return view;
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
			return view;
		}

	}

}
