package co.talrolor.makemyplate.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.adapter.ImageAdapter;
import co.talrolor.makemyplate.entities.Restaurants;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Util;

/**
 * A fragment showing the restaurants in grids.
 * <p />
 * <p />
 * Activities containing this fragment MUST implement the
 * {@link OnRestaurantsListener} interface.
 */
public class RestaurantsFragment_V2 extends Fragment {

	protected static final String SCREEN_NAME = "Restaurant Screen";
	// the fragment initialization parameters
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	OnRestaurantsListener mListener;
	private Restaurants mRestaurants;
	private ImageAdapter mImageAdapter;
	private ImageAdapter mImageAdapterGeneric;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param param1
	 *            Parameter 1.
	 * @param param2
	 *            Parameter 2.
	 * @return A new instance of fragment RestaurantsFragment_V2.
	 */
	public static RestaurantsFragment_V2 newInstance(String param1, String param2) {
		RestaurantsFragment_V2 fragment = new RestaurantsFragment_V2();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public RestaurantsFragment_V2() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Track the screen view
		Util.runTracker(getActivity().getApplication(), SCREEN_NAME);
		mRestaurants = EntityManager.getInstance().getRestaurants(getActivity());
		// When no restaurants are available, both adapters stay null and onCreateView() returns
		// the inflated layout without wiring up either grid.
		if (mRestaurants != null) {
			// Initialize restaurants
			mImageAdapter = new ImageAdapter(this.getActivity(), mRestaurants, true);
			// Both adapters share the same restaurant data and differ only in the boolean flag.
			mImageAdapterGeneric = new ImageAdapter(this.getActivity(), mRestaurants, false);
		}
	}
	private GridView mGridView;
	private GridView mGridViewGeneric;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_restaurants_v2, container, false);

		if (mRestaurants != null) {

			mGridView = (GridView) view.findViewById(R.id.gridview_images);
			// Avoid scroll
			mGridView.setOnTouchListener(new RestaurantsListTouchListener(RestaurantsFragment_V2.this));
			mGridView.setAdapter(mImageAdapter);
			mGridView.setOnItemClickListener(new RestaurantsListItemClickListener(RestaurantsFragment_V2.this));


			mGridViewGeneric = (GridView) view.findViewById(R.id.gridview_Generic);

			// Hide the whole separator if there are no filtered restaurants!
			if (mImageAdapterGeneric != null
					&& mImageAdapterGeneric.getmFilteredRestaurants() != null
					&& mImageAdapterGeneric.getmFilteredRestaurants().size() != 0) {

				// Avoid scroll
				mGridViewGeneric.setOnTouchListener(new RestaurantsGridTouchListener(RestaurantsFragment_V2.this));
				mGridViewGeneric.setAdapter(mImageAdapterGeneric);
				mGridViewGeneric.setOnItemClickListener(new RestaurantsGridItemClickListener(RestaurantsFragment_V2.this));
			}
			else {

				// Hide the generic restaurants section from the screen if empty
				view.findViewById(R.id.gridview_section).setVisibility(View.GONE);
				mGridViewGeneric.setVisibility(View.GONE);
			}
		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails at attach time if the host activity does not implement OnRestaurantsListener.
			mListener = (OnRestaurantsListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnRestaurantsFragmentListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that no selection reaches an activity after detach.
		mListener = null;
	}


	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated to
	 * the activity and potentially other fragments contained in that activity.
	 */
	public interface OnRestaurantsListener {
		void onRestaurantSelected(long restaurantId);
	}
}
