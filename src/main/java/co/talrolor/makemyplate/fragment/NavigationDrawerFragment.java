package co.talrolor.makemyplate.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.adapter.LeftDrawerAdapter;
import co.talrolor.makemyplate.entities.LeftDrawItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Per the design guidelines, you should show the drawer on launch until the user manually
     * expands it. This shared preference tracks this.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    NavigationDrawerCallbacks mCallbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    ActionBarDrawerToggle mDrawerToggle;

    /**
     * mDrawerLayout and mFragmentContainerView stay null until setUp() runs, so isDrawerOpen() and
     * selectItem() check for null before using them.
     */
    DrawerLayout mDrawerLayout;
    View mFragmentContainerView;

	/**
	 * ListView item and its view
	 */
	private List<LeftDrawItem> mDrawerListTop;
	private List<LeftDrawItem> mDrawerListBottom;
	/**
	 * These views exist only after onCreateView(). selectItem() is first called from onCreate(),
	 * before that point, so it checks them for null.
	 */
	private ListView mDrawerListView, mDrawerListViewBottom;
	private LeftDrawerAdapter mLeftDrawerAdapter, mLeftDrawerAdapterBottom;
	// For the "End Eating Plan" button below the left drawer
	private Button mEndEatingPlanButton;
	
    /**
     * Holds a row position in either the top or the bottom list. Which list it refers to depends
     * on the caller: selectItem() passes isLeft, and setUp() uses a threshold of 4.
     */
    private int mCurrentSelectedPosition = 0;
    private boolean mFromSavedInstanceState;
    boolean mUserLearnedDrawer;

    public NavigationDrawerFragment() {
    }

    /**
     * Add item on the list
     * @param stringResId - string field for the item
     * @param drawableResId - image for the item
     */
    private void addLeftItem(List<LeftDrawItem> list, int stringResId, int drawableResId) {
    	LeftDrawItem item = new LeftDrawItem();
		item.setFirstLine(getString(stringResId));
		item.setImage(drawableResId);
		list.add(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to true, so the drawer opens on its own only when this preference has been
        // stored as false.
        mUserLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, true);

        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }

        // Select either the default item (0) or the last selected item.
        selectItem(mCurrentSelectedPosition, true);
        
        // The lists are built here so the adapters in onCreateView() can wrap them. Insertion
        // order sets the row positions: 0 and 1 in the top list, and 0 and 1 in the bottom list.
        mDrawerListTop = new ArrayList<LeftDrawItem>();
		addLeftItem(mDrawerListTop, R.string.dashboard_screen, R.drawable.weeklyview);
		addLeftItem(mDrawerListTop, R.string.settings, R.drawable.settings);
		
		mDrawerListBottom = new ArrayList<LeftDrawItem>();
		addLeftItem(mDrawerListBottom, R.string.my_profile, R.drawable.myprofile);
		addLeftItem(mDrawerListBottom, R.string.about, R.drawable.about);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.fragment_navigation_drawer, container,
						false);
		mDrawerListView = (ListView) rootView
				.findViewById(R.id.leftDrawerListViewTop);
		mDrawerListViewBottom = (ListView) rootView
				.findViewById(R.id.leftDrawerListViewBottom);

		mDrawerListView
				.setOnItemClickListener(new NavDrawerItemSelectListener(
						this));
		mDrawerListViewBottom
				.setOnItemClickListener(new NavDrawerItemAltSelectListener(
						this));

		mLeftDrawerAdapter = new LeftDrawerAdapter(mDrawerListTop, getActivity());
		mLeftDrawerAdapterBottom = new LeftDrawerAdapter(mDrawerListBottom,
				getActivity());

		mDrawerListView.setAdapter(mLeftDrawerAdapter);
		mDrawerListViewBottom.setAdapter(mLeftDrawerAdapterBottom);

		// Create instance of Button - "End Eating Plan"
		// and add functionality to the button.
		mEndEatingPlanButton = (Button) rootView
				.findViewById(R.id.end_eating_plan);

		mEndEatingPlanButton
				.setOnClickListener(new NavDrawerHomeClickListener(this));

		return rootView;
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp() has attached a DrawerLayout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param currentPosition The position to mark as checked; 4 and above belong to the bottom list.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, int currentPosition) {
    	
    	mCurrentSelectedPosition = currentPosition;
	    	// Must run after onCreateView(), because it uses the list views directly. Positions
	    	// below 4 index the top list as they are; 4 and above index the bottom list after
	    	// subtracting 4, so 5 checks bottom row 1.
	    	if (mCurrentSelectedPosition < 4) {
				mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
			} else {
				mDrawerListViewBottom.setItemChecked(mCurrentSelectedPosition - 4,
						true);
			}
    	
        // Looks the container up in the activity's layout, so the fragment must be attached.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        mDrawerToggle = new NavDrawerToggle(this, getActivity(), mDrawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer,
        // per the navigation drawer design guidelines.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new NavDrawerOpenRunnable(this));

        // Registered last, after the initial open, so the toggle receives all later open and close
        // events.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * isLeft selects the top list. Bottom-list rows are reported to the activity shifted by 5, so
     * bottom row 1 arrives as 6; top rows are reported unchanged. The drawer closes only once
     * setUp() has run.
     */
    final void selectItem(int position, boolean isLeft) {
		mCurrentSelectedPosition = position;
		
		if (isLeft){
			if (mDrawerListView != null) {
				mDrawerListView.setItemChecked(position, true);
			}
		}
		else{
			if (mDrawerListViewBottom != null){
				mDrawerListViewBottom.setItemChecked(position, true);
			}
		}
		
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if (!isLeft){
			// Bottom list positions are reported after an offset of 5
			position += 5;
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time if the host activity lacks the callbacks interface, rather than
            // later when an item is selected.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selectItem() does not call into a detached activity.
        mCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate(), which then reselects this position.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Lets the toggle consume the home button tap that opens or closes the drawer. Any other
    	// item falls through to the default handling.
    	if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
    	
        return super.onOptionsItemSelected(item);
    }
    
    private ActionBar getActionBar() {
        return getActivity().getActionBar();
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public static interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onNavigationDrawerItemSelected(int position);
    }
}
