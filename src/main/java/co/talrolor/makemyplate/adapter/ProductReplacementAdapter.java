/*
 * Lists ProductReplacement entries in rows of image_row_layout, each with a name line, a second
 * line and a product picture. getView inflates a row once, caches its views in a
 * ProductReplacementViewHolder tag, and rebinds all three from the item at that position on every
 * call. The IPicassoImageCallback from the constructor gets addImage for every row whose picture
 * is loaded, whether the picture is remote or the local no_image fallback.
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
import co.talrolor.makemyplate.entities.ProductReplacement;
import co.talrolor.makemyplate.interfaces.IPicassoImageCallback;
import co.talrolor.makemyplate.interfaces.PicassoImageCallback;
import co.talrolor.makemyplate.util.Constants;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductReplacementAdapter extends ArrayAdapter<ProductReplacement> {
    private Context mContext = null;

	private List<ProductReplacement> mProductReplacementList = null;
	private IPicassoImageCallback mIPicassoImageCallback;

	public ProductReplacementAdapter(List<ProductReplacement> objects,
			Context context, PicassoImageCallback picassoImageCallback,
			IPicassoImageCallback iPicassoImageCallback) {

		super(context, R.layout.image_row_layout, objects);

		this.mProductReplacementList = objects;
		this.mContext = context;
		this.mIPicassoImageCallback = iPicassoImageCallback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {
			final ProductReplacementViewHolder mViewHolder;
			if (view == null) {
				mViewHolder = new ProductReplacementViewHolder();
				view = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.image_row_layout, null);

				TextView firstLine = (TextView) view
						.findViewById(R.id.first_line);
				firstLine.setTypeface(Constants.TFRobotoRegular);
				firstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				TextView secondLine = (TextView) view
						.findViewById(R.id.second_line);
				secondLine.setTypeface(Constants.TFRobotoThin);
				secondLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

				ImageView image = (ImageView) view
						.findViewById(R.id.rep_product_image);
				mViewHolder.firstLine = firstLine;
				mViewHolder.secondLine = secondLine;
				mViewHolder.image = image;

				view.setTag(mViewHolder);
			} else {
				mViewHolder = (ProductReplacementViewHolder) view.getTag();
			}

			final ProductReplacement item = mProductReplacementList.get(position);

			mViewHolder.firstLine.setText(item.getFirstLine());
			// The SPANNABLE buffer type lets spans be attached to the second line after it is set.
			mViewHolder.secondLine.setText(item.getSecondLine(),
					TextView.BufferType.SPANNABLE);

			String imageUrl = item.getImage();
			// a URL ending in "..." marks a missing image
			if (!imageUrl.endsWith("...")) {
				// Remote pictures are requested at half zoom, so "img.jpg" becomes
				// "img.jpg?zoom=0.5".
				imageUrl = imageUrl + "?zoom=0.5";
				mIPicassoImageCallback.addImage();
				Picasso.with(mContext)
				.load(imageUrl)
				.placeholder(R.drawable.noimage_small)
				.error(R.drawable.no_image).into(mViewHolder.image);
			} else {
				// The fallback path also notifies the callback, so each addImage call matches one
				// row picture, remote or local.
				mIPicassoImageCallback.addImage();
		    	Picasso.with(mContext)
		    	.load(R.drawable.no_image)
		    	.placeholder(R.drawable.noimage_small)
				.error(R.drawable.no_image).into(mViewHolder.image);
			}

			return view;
		} catch (Exception e) {
			// The failure is logged, and the partly bound row is still returned so the list keeps
			// a view for this position.
			Log.d("TAG", e.getMessage());
			return view;
		}

	}

	static class ProductReplacementViewHolder {
		public TextView firstLine;
		public TextView secondLine;
		public ImageView image;
	}
}
