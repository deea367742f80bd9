/*
 * Shows the dish list for one restaurant and, once a dish is picked, hands off to the plate
 * screen. The activity reads the restaurant id from its launch intent and passes it to a nested
 * fragment through fragment arguments. The fragment loads that restaurant's dishes and header
 * picture from the shared EntityManager. If the dishes are missing, it raises the activity's
 * no-connection dialog. Choosing a dish or pressing back both start PlateFragmentNewActivity and
 * finish this screen, so the list is not left on the back stack.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;

import co.talrolor.makemyplate.adapter.DishListAdapter;
import co.talrolor.makemyplate.entities.DishValue;
import co.talrolor.makemyplate.entities.RestaurantValue;
import co.talrolor.makemyplate.entities.Restaurants;
import co.talrolor.makemyplate.entities.TabMode;
import co.talrolor.makemyplate.fragment.TutorialDialogFragmentNoConnection;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.CalcHelper;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import java.util.List;

public class DishListActivity extends FragmentActivity implements IEatingPlanComplete {

    /**
     * Restaurant id from the launch intent: -1 if the extra is absent, and left at 0 if there is
     * no intent.
     */
    private int mRestId;

    private static final String SCREEN_NAME = "Dish List Screen";
    private TutorialDialogFragmentNoConnection mTutorialDialogFragmentNoConnection;

    private BusinessOwnerStyle mBusinessOwnerStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_list);
        Util.runTracker(getApplication(), SCREEN_NAME);
        if(getIntent()!=null) {
            mRestId = getIntent().getIntExtra("co.talrolor.makemyplate.dish_restid", -1);
        }
        mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("");
        Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would put two lists in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, DishListFragment.newInstance(mRestId) )
                    .commit();
        }

    }

    /**
     * Builds the dish list from the restaurant id stored in its arguments, because arguments
     * survive fragment recreation.
     */
    public static class DishListFragment extends Fragment {
        private static final String ARG_REST_ID = "REST_ID";
        private DishListAdapter mDishListAdapter;
        List<DishValue> mDishList;
        private ListView mListView;
        int mPosition;
        private String mDishId = "-1";

        public static DishListFragment newInstance(int restId){
            DishListFragment fragment = new DishListFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_REST_ID, restId);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_dish_list, container, false);
            DishListActivity activity =(DishListActivity)getActivity();
            int restId= getArguments().getInt(ARG_REST_ID);
            // A null result is treated as a lost connection, and the outer activity's private
            // noConnection shows the blocking dialog.
            mDishList = EntityManager.getInstance().getDishesPerRest(getActivity(), restId);
            if (mDishList == null) {
                activity.noConnection();
            }

            mListView = (ListView) rootView.findViewById(R.id.dishListViewMenu);
            // A transparent divider with a 10 dp height turns dividers into plain gaps between
            // items; for example, at density 2.0 this is 20 px.
            mListView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            int pixels = CalcHelper.dpToPixelsInt(getActivity(), 10);
            mListView.setDividerHeight(pixels);
            mDishListAdapter = new DishListAdapter(mDishList, getActivity());
            // The listener is constructed with this fragment.
            mListView.setOnItemClickListener(new DishListItemClickListener(this));
            mListView.setAdapter(mDishListAdapter);


            ImageView imageTop=(ImageView) rootView.findViewById(R.id.top_image_dish_list);

            String imageURL = null;
            Restaurants restaurantList = EntityManager.getInstance().getRestaurants(getActivity());
            if(restaurantList!=null) {
                // Linear search for the first restaurant whose id matches; if none matches,
                // imageURL stays null and the image view keeps its layout default.
                for (RestaurantValue restaurant : restaurantList.getValue()){
                    if(restaurant.getId()==restId){
                        imageURL = Constants.IMAGES_RESTAURANTS_URL + restaurant.getPicture();
                        break;
                    }
                }
            }

            if (imageURL!=null) {
                // Picasso loads the image asynchronously and shows the same fallback drawable
                // while loading and on error.
                Picasso
                        .with(getActivity())
                        .load(imageURL)
                        .placeholder(R.drawable.noimage_small)
                        .error(R.drawable.noimage_small)
                        .into(imageTop);
            }


            return rootView;
        }

        /**
         * Passes the dish id and its restaurant id in DISH tab mode with SavedDish set, then
         * finishes the host activity so back does not return here.
         */
        final void  gotoDishFragment(DishValue dish){
            Intent dishIntent = new Intent(getActivity(),PlateFragmentNewActivity.class);
            dishIntent.putExtra("co.talrolor.makemyplate.chosen_dish",dish.getId());
            dishIntent.putExtra("co.talrolor.makemyplate.chosen_rest",dish.getRestaurantId());
            dishIntent.putExtra("co.talrolor.makemyplate.TabMode",TabMode.DISH);
            dishIntent.putExtra("co.talrolor.makemyplate.SavedDish",true);
            startActivity(dishIntent);
            getActivity().finish();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        Intent plateIntent = new Intent(this,PlateFragmentNewActivity.class);
        plateIntent.putExtra("co.talrolor.makemyplate.chosen_dish",-1);
        plateIntent.putExtra("co.talrolor.makemyplate.chosen_rest",-1);
        plateIntent.putExtra("co.talrolor.makemyplate.TabMode",TabMode.DISH);
        plateIntent.putExtra("co.talrolor.makemyplate.SavedDish",true);
        startActivity(plateIntent);
        finish();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs an app-open event only on the first start after the app returns from the
        // background, then clears the shared flag so later starts are not counted.
        if (MyApp.wasInBackground){
            Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);
            MyApp.wasInBackground = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void noConnection(){
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mTutorialDialogFragmentNoConnection = TutorialDialogFragmentNoConnection.newInstance();
        // Not cancelable, so the user can leave only through doEndNoConnection.
        mTutorialDialogFragmentNoConnection.setCancelable(false);
        mTutorialDialogFragmentNoConnection.show(ft, "dialog_no");
    }

    @Override
    public void doEndPlanYes() {

    }

    @Override
    public void doEndPlanNo() {

    }

    @Override
    public void doEndTutorial() {

    }

    @Override
    public void doEndTutorialWL() {

    }

    /**
     * Dismisses the dialog if one was shown, then closes this screen.
     */
    @Override
    public void doEndNoConnection() {
        if(mTutorialDialogFragmentNoConnection !=null)
            mTutorialDialogFragmentNoConnection.dismiss();
        finish();
    }


}
