/*
 * Binds EatingPlanItem entries to rows of ep_image_row_layout for a list view. getView inflates a
 * row only when no recycled view is offered, caches its two text lines and two images in an
 * EatingPlanRowViewHolder stored as the view's tag, and then rewrites the text, the badge and the
 * picture from the item at that position on every call. Remote pictures load through Picasso, and
 * the IPicassoImageCallback passed to the constructor gets addImage before each remote load.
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
import co.talrolor.makemyplate.entities.EatingPlanItem;
import co.talrolor.makemyplate.interfaces.IPicassoImageCallback;
import co.talrolor.makemyplate.interfaces.PicassoImageCallback;
import co.talrolor.makemyplate.util.Constants;

import com.squareup.picasso.Picasso;

import java.util.List;

public class EatingPlanRowAdapter extends ArrayAdapter<EatingPlanItem> {
	private Context mContext = null;
	private IPicassoImageCallback mIPicassoImageCallback;
	/**
	 * Same list reference handed to super, so positions read here line up with the ArrayAdapter's
	 * count.
	 */
	public List<EatingPlanItem> mEatingPlanItemList = null;

	public EatingPlanRowAdapter(List<EatingPlanItem> objects, Context context,
			PicassoImageCallback picassoImageCallback,
			IPicassoImageCallback iPicassoImageCallback) {

		super(context, R.layout.ep_image_row_layout, objects);

		this.mEatingPlanItemList = objects;
		this.mContext = context;
		this.mIPicassoImageCallback = iPicassoImageCallback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {
			final EatingPlanRowViewHolder mViewHolder;
			if (view == null) {
				mViewHolder = new EatingPlanRowViewHolder();
				view = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.ep_image_row_layout, null);

				TextView firstLine = (TextView) view
						.findViewById(R.id.ep_first_line);
				// Typeface and size are applied only when the row is first inflated, and recycled
				// rows keep them, so per-item styling placed here would not reach reused rows.
				firstLine.setTypeface(Constants.TFRobotoRegular);
				firstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				TextView secondLine = (TextView) view
						.findViewById(R.id.ep_second_line);
				secondLine.setTypeface(Constants.TFRobotoThin);
				secondLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

				ImageView image = (ImageView) view.findViewById(R.id.ep_image);
				ImageView comingSoonImage = (ImageView) view
						.findViewById(R.id.ep_image_comingsoon);
				mViewHolder.firstLine = firstLine;
				mViewHolder.secondLine = secondLine;
				mViewHolder.image = image;
				mViewHolder.comingSoonImage = comingSoonImage;
				view.setTag(mViewHolder);
			} else {
				mViewHolder = (EatingPlanRowViewHolder) view.getTag();
			}

			final EatingPlanItem item = mEatingPlanItemList.get(position);

			mViewHolder.firstLine.setText(item.getEatingPlanName());
			mViewHolder.secondLine.setText(item.getSecondLine());

			// The badge shows for free or coming-soon items. The next block picks the drawable,
			// and free wins when both flags are set.
			if (item.isComingSoon() || item.isFree()) {
				mViewHolder.comingSoonImage.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.comingSoonImage.setVisibility(View.GONE);
			}
			if (item.isFree()) {
				mViewHolder.comingSoonImage
						.setImageResource(R.drawable.free_badge);
			} else {
				mViewHolder.comingSoonImage
						.setImageResource(R.drawable.comming_soon);
			}

			final String imageUrlOnList = item.getImageOnList();
			// a URL ending in "..." marks a missing image
			if (!imageUrlOnList.endsWith("...")) {
				mIPicassoImageCallback.addImage();
				Picasso.with(mContext)
						.load(imageUrlOnList)
						.placeholder(R.drawable.noimage_small)
						.error(R.drawable.no_image)
						.into(mViewHolder.image);
			} else {
				// A missing image still goes through Picasso rather than setImageResource, so a
				// load still pending on this recycled ImageView is replaced by no_image. addImage
				// is not called on this path.
				Picasso.with(mContext).load(R.drawable.no_image).into(mViewHolder.image);
			}
			return view;
		} catch (Exception e) {
			// String.valueOf turns a null exception message into the text "null" before logging,
			// and the row is returned as far as it got bound.
			Log.d("TAG", String.valueOf(e.getMessage()));
			return view;
		}

	}

	/**
	 * Holds the row's child views so that recycled rows skip the findViewById lookups.
	 */
	static class EatingPlanRowViewHolder {
		public TextView firstLine;
		public TextView secondLine;
		public ImageView image;
		public ImageView comingSoonImage;
	}
}
