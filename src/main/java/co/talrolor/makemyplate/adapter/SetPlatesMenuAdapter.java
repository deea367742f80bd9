/*
 * Shows SetPlateStyle entries as menu rows of setplate_menu_row_layout, each with a title, a
 * picture, an optional AF icon under the title and a new-item label. getView inflates each row
 * once and keeps its views in a SetPlatesMenuViewHolder tag. On every call it sets or clears each
 * part from the item at that position, so a recycled row carries nothing over from its earlier
 * item.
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
import co.talrolor.makemyplate.entities.SetPlateStyle;

import com.squareup.picasso.Picasso;

import java.util.List;

public class SetPlatesMenuAdapter extends ArrayAdapter<SetPlateStyle> {
    private Context mContext = null;

	private List<SetPlateStyle> mSetPlateStyleList = null;

	public SetPlatesMenuAdapter(List<SetPlateStyle> objects, Context context) {
		super(context, R.layout.setplate_menu_row_layout, objects);
		mSetPlateStyleList = objects;
		mContext = context;
	}

	@Override
	public SetPlateStyle getItem(int position) {

		// Returns the entry straight from the constructor's list.
		return mSetPlateStyleList.get(position);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {

			final SetPlatesMenuViewHolder mViewHolder;
			if (view == null) {
				mViewHolder = new SetPlatesMenuViewHolder();
				view = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.setplate_menu_row_layout, null);

				TextView firstLine = (TextView) view
						.findViewById(R.id.first_line_setplate_menu);
				// Only the size is set here. The title keeps the typeface from the layout.
				firstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

				ImageView image = (ImageView) view
						.findViewById(R.id.rep_product_image_setplate);
				TextView newIndicator = (TextView) view.findViewById(R.id.newIndicator_setplate_menu);

				mViewHolder.firstLine = firstLine;
				mViewHolder.image = image;
				mViewHolder.newIndicator = newIndicator;

				view.setTag(mViewHolder);
			} else {
				mViewHolder = (SetPlatesMenuViewHolder) view.getTag();
			}

			final SetPlateStyle item = mSetPlateStyleList.get(position);

			mViewHolder.firstLine.setText(item.getFirstLine());

			final String imageUrl = item.getImage();
			// a URL ending in "..." marks a missing image
			if (!imageUrl.endsWith("...")) {
				Picasso.with(mContext)
				.load(imageUrl)
				.placeholder(R.drawable.noimage_small)
				.error(R.drawable.no_image).into(mViewHolder.image);
			} else {
				// A missing picture still goes through Picasso, so any load still pending on a
				// recycled row's ImageView is replaced by the no_image drawable.
				Picasso.with(mContext)
				.load(R.drawable.no_image)
				.placeholder(R.drawable.noimage_small)
				.error(R.drawable.no_image)
				.into(mViewHolder.image);
			}
			// setCompoundDrawablesWithIntrinsicBounds takes left, top, right and bottom, so the AF
			// icon sits under the title. The else branch clears it for recycled rows.
			if (item.isAF()) {
				// AF icon
				mViewHolder.firstLine
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								0,
								0,
								R.drawable.ic_a_f_icon);
			} else {
				mViewHolder.firstLine
						.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								0, 0);
			}
			
			// The label's visibility is set in both branches because rows are reused across items.
			if (item.isNew()){
				mViewHolder.newIndicator.setVisibility(View.VISIBLE);
			}else{
				mViewHolder.newIndicator.setVisibility(View.GONE);
			}

			return view;
		} catch (Exception e) {
			Log.d("TAG", e.getMessage());
			return view;
		}

	}

	static class SetPlatesMenuViewHolder {
		public TextView firstLine;
		public ImageView image;
		public TextView newIndicator;
	}
}
