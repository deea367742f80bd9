/*
 * Presents SetPlateStyle entries as style rows of setplate_style_row_layout, each with an 18sp
 * TFRobotoRegular title, a picture and an AF marker image. getView inflates a row once, caches the
 * three views in a SetPlatesStyleViewHolder tag, and rebinds them from the item at the position on
 * each call. The AF image is shown only for items where isAF is true.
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
import co.talrolor.makemyplate.util.Constants;

import com.squareup.picasso.Picasso;

import java.util.List;

public class SetPlatesStyleAdapter extends ArrayAdapter<SetPlateStyle> {
    private Context mContext = null;

	private List<SetPlateStyle> mSetPlateStyleList = null;

	public SetPlatesStyleAdapter(List<SetPlateStyle> objects, Context context) {
		super(context, R.layout.setplate_style_row_layout, objects);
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

			final SetPlatesStyleViewHolder mViewHolder;
			if (view == null) {
				mViewHolder = new SetPlatesStyleViewHolder();
				view = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.setplate_style_row_layout, null);

				TextView firstLine = (TextView) view
						.findViewById(R.id.first_line_setplate);
				// Typeface and size are applied once at inflation and persist on recycled rows.
				firstLine.setTypeface(Constants.TFRobotoRegular);
				firstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

				ImageView image = (ImageView) view
						.findViewById(R.id.rep_product_image_setplate);
				ImageView afImage = (ImageView) view
						.findViewById(R.id.imageView_AF);
				mViewHolder.firstLine = firstLine;
				mViewHolder.image = image;
				mViewHolder.afImage = afImage;
				view.setTag(mViewHolder);
			} else {
				mViewHolder = (SetPlatesStyleViewHolder) view.getTag();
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
				// Missing pictures still go through Picasso, so a load still pending on this
				// recycled ImageView gives way to no_image.
				Picasso.with(mContext)
				.load(R.drawable.no_image)
				.placeholder(R.drawable.noimage_small)
				.error(R.drawable.no_image)
				.into(mViewHolder.image);

			}
			// Visibility is set in both branches, so a reused row that showed the AF image hides
			// it for an item without the flag.
			if (item.isAF()) {
				mViewHolder.afImage.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.afImage.setVisibility(View.GONE);
			}

			return view;
		} catch (Exception e) {
			// The failure is logged, and the row is returned as far as it was bound.
			Log.d("TAG", e.getMessage());
			return view;
		}

	}

	static class SetPlatesStyleViewHolder {
		public TextView firstLine;
		public ImageView image;
		public ImageView afImage;
	}
}
