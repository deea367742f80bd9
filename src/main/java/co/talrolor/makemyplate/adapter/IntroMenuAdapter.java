/*
 * Renders IntroMenuItem entries as rows of intro_menu_row_layout, each with an optional heading,
 * an optional HTML-formatted body and an optional picture. getView inflates a row once and caches
 * its views in an IntroMenuViewHolder tag. On each call it shows or hides every part depending on
 * whether the item supplies it, so a recycled row keeps no part from an earlier item.
 */
package co.talrolor.makemyplate.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.IntroMenuItem;
import co.talrolor.makemyplate.util.Constants;

import com.squareup.picasso.Picasso;

import java.util.List;

public class IntroMenuAdapter extends ArrayAdapter<IntroMenuItem> {
    private Context mContext = null;

	private List<IntroMenuItem> mIntroMenuItemList = null;

	public IntroMenuAdapter(List<IntroMenuItem> objects, Context context) {
		super(context, R.layout.intro_menu_row_layout, objects);
		mIntroMenuItemList = objects;
		mContext = context;
	}

	@Override
	public IntroMenuItem getItem(int position) {

		// Reads straight from the list given to the constructor, the same one passed to super.
		return mIntroMenuItemList.get(position);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {

			final IntroMenuViewHolder mViewHolder;
			if (view == null) {
				mViewHolder = new IntroMenuViewHolder();
				view = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.intro_menu_row_layout, null);

				TextView firstLine = (TextView) view
						.findViewById(R.id.first_line_intro_menu);
				firstLine.setTypeface(Constants.TFBebasNeue);
				firstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);

				TextView secondLine = (TextView) view
						.findViewById(R.id.second_line_intro_menu);
				secondLine.setTypeface(Constants.TFRobotoRegular);
				secondLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

				ImageView image = (ImageView) view
						.findViewById(R.id.image_intro_menu);

				mViewHolder.firstLine = firstLine;
				mViewHolder.secondLine = secondLine;
				mViewHolder.image = image;

				view.setTag(mViewHolder);
			} else {
				mViewHolder = (IntroMenuViewHolder) view.getTag();
			}

			final IntroMenuItem item = mIntroMenuItemList.get(position);

			final String firstLine = item.getFirstLine();
			// Null or empty text hides the line entirely instead of leaving a blank gap. The other
			// branch sets VISIBLE again because the row may be a recycled one that was hidden.
			if (TextUtils.isEmpty(firstLine)) {
				mViewHolder.firstLine.setVisibility(View.GONE);
			} else {
				mViewHolder.firstLine.setText(firstLine);
				mViewHolder.firstLine.setVisibility(View.VISIBLE);
			}

			final String secondLine = item.getSecondLine();
			if (TextUtils.isEmpty(secondLine)) {
				mViewHolder.secondLine.setVisibility(View.GONE);
			} else {
				// Breaks arrive as the two characters backslash and n, and they become <br/>
				// before HTML parsing. For example, Step 1, backslash, n, Step 2 turns into Step
				// 1<br/>Step 2 and renders on two lines.
				String htmlText = secondLine.replace("\\n", "<br/>");

				mViewHolder.secondLine.setText(
						Html.fromHtml(htmlText), TextView.BufferType.SPANNABLE);
				mViewHolder.secondLine.setVisibility(View.VISIBLE);
			}

			final String imageUrl = item.getImage();
			// An empty URL hides the image view rather than loading a fallback drawable.
			if (!TextUtils.isEmpty(imageUrl)) {
	    		Picasso.with(mContext)
				.load(imageUrl)
				.placeholder(R.drawable.noimage_small)
				.error(R.drawable.no_image).into(mViewHolder.image);
				mViewHolder.image.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.image.setVisibility(View.GONE);
			}

			return view;
		} catch (Exception e) {
			// Any failure while binding is logged, and the row is returned as far as it was bound.
			Log.d("TAG", e.getMessage());
			return view;
		}

	}

	static class IntroMenuViewHolder {
		public TextView firstLine;
		public TextView secondLine;
		public ImageView image;
	}
}
