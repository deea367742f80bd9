/*
 * Shows restaurant pictures as ImageViews, drawn from a Restaurants list split by getIsReal. With
 * isReal true it keeps entries whose getIsReal is not 3, and with isReal false only those equal to
 * 3. The constructor builds the split list once and filterByName rebuilds it with an extra
 * case-insensitive name match. getCount, getItemId and getView all read that filtered list, so
 * positions refer to it and not to the full list.
 */
package co.talrolor.makemyplate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.RestaurantValue;
import co.talrolor.makemyplate.entities.Restaurants;
import co.talrolor.makemyplate.util.Constants;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private List<RestaurantValue> mRestaurants;
	/**
	 * The current visible subset, replaced as a whole by filterByName or setmFilteredRestaurants.
	 */
	private List<RestaurantValue> mFilteredRestaurants;
	private boolean mIsReal;

	public ImageAdapter(Context c, Restaurants restaurants, boolean isReal) {
		mContext = c;
		mRestaurants = restaurants.getValue();
		mIsReal = isReal;

		mFilteredRestaurants = new ArrayList<RestaurantValue>();
		for (RestaurantValue r : mRestaurants) {
			if (mIsReal) {
				if (r.getIsReal() != 3) {
					mFilteredRestaurants.add(r);
				}
			} else {
				if (r.getIsReal() == 3) {
					mFilteredRestaurants.add(r);
				}
			}

		}
	}

	@Override
	public int getCount() {

		return mFilteredRestaurants.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns null for every position. Entries are reachable through getmFilteredRestaurants.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the restaurant id of the filtered entry at that position, or 0 when that slot holds
		// null.
		return (mFilteredRestaurants.get(position) != null ? mFilteredRestaurants
				.get(position).getId() : 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;

		if (convertView == null) {
			// create an imageview if its not initiaized yet
			imageView = new ImageView(mContext);

		} else {
			imageView = (ImageView) convertView;
		}

		final String url = mFilteredRestaurants.get(position).getPicture();
		final String resUrl = Constants.IMAGES_RESTAURANTS_URL + url;

		String res = "";
		// Screens with density above 1 get zoom=0.5 and others get 0.4. For example, picture
		// "p.jpg" on a density-2 screen loads IMAGES_RESTAURANTS_URL + "p.jpg?zoom=0.5".
		if (Constants.DENSITY > 1) {
			res = resUrl + "?zoom=0.5";
		} else {
			res = resUrl + "?zoom=0.4";
		}

		Picasso.with(mContext).load(res)
		.placeholder(R.drawable.noimage_small)
		.error(R.drawable.no_image).into(imageView);

		imageView.setAdjustViewBounds(true);

		return imageView;
	}

	public void filterByName(String name) {
		mFilteredRestaurants = new ArrayList<RestaurantValue>();

		// A null or empty name restores the plain isReal split. Otherwise both strings are
		// upper-cased in the default locale and matched as substrings, so "piz" keeps "Pizza
		// Place". The list is only replaced here and notifyDataSetChanged is not called, so the
		// view shows the new subset once it is notified.
		if (name == null || name.length() == 0) {
			for (RestaurantValue r : mRestaurants) {
				if (mIsReal) {
					if (r.getIsReal() != 3) {
						mFilteredRestaurants.add(r);
					}
				} else {
					if (r.getIsReal() == 3) {
						mFilteredRestaurants.add(r);
					}
				}
			}
		} else {
			for (RestaurantValue r : mRestaurants) {
				if (mIsReal) {
					if (r.getIsReal() != 3 && r.getRestaurantName()
							.toUpperCase(Locale.getDefault())
							.contains(name.toUpperCase(Locale.getDefault()))) {
						mFilteredRestaurants.add(r);
					}
				} else {
					if (r.getIsReal() == 3) {
						if (r.getRestaurantName()
								.toUpperCase(Locale.getDefault())
								.contains(name.toUpperCase(Locale.getDefault()))) {
							mFilteredRestaurants.add(r);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the live filtered list itself, not a copy.
	 */
	public List<RestaurantValue> getmFilteredRestaurants() {
		return mFilteredRestaurants;
	}

	public void setmFilteredRestaurants(
			List<RestaurantValue> mFilteredRestaurants) {
		this.mFilteredRestaurants = mFilteredRestaurants;
	}
}
