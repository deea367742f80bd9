/*
 * Shows one dish of a restaurant as a card with its image, name, description, nutrition values and
 * restaurant icon. It can also snapshot that card to a file and store the dish in the user's
 * current plate. The dish list and the current index are static and shared by every instance.
 * newInstance loads the list for a restaurant before the fragment is created. onCreate then steps
 * the index forward or back with wrap-around, or jumps to a given dish id, and records the choice
 * in shared preferences. The host activity must implement OnDishFragmentListener; onAttach
 * enforces this, and onViewCreated reports the resolved index to it.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.DishValue;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.RestaurantValue;
import co.talrolor.makemyplate.entities.Restaurants;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.interfaces.IPicassoImageCallback;
import co.talrolor.makemyplate.interfaces.InfoInterface;
import co.talrolor.makemyplate.interfaces.PicassoImageCallback;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.CalcHelper;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.ImageLoader;
import co.talrolor.makemyplate.util.Util;

import java.util.ArrayList;
import java.util.List;

public class DishFragment extends Fragment implements IPicassoImageCallback, InfoInterface {


    private static final String SCREEN_NAME = "Dish Screen";
    /**
     * True steps to the next dish and false to the previous one; the value comes from the "isNext"
     * argument.
     */
    protected boolean mIsNext = true;
    /**
     * Counts pending dish image loads: onCreateView adds one when it starts a load, and the
     * Picasso callback adjusts the count through addImage and removeImage.
     */
    protected int mImageLoadedCounter = 0;
    int mRestaurantId;
    OnDishFragmentListener mCallback;
    private DishValue mDishValue;
    private RelativeLayout mReplaceRest;
    private ImageView mDishImage;
    private ImageView mImaBeverage;
    private TextView tvSecond;
    private TextView tvHeader;
    private TextView mChooseDishList;
    /**
     * Static, so every newInstance call replaces the list seen by all instances, including ones
     * created earlier for another restaurant.
     */
    private static List<DishValue> mDishes;
    /**
     * Static, so each new fragment steps from the position the previous fragment left, which is
     * what makes next/previous paging work across instances.
     */
    protected static int mCurrentDishIndex = 0;
    /**
     * Zero means no specific dish was requested, so the dish is chosen by index instead.
     */
    private int mDishId;
    private Button mTvFat;
    private Button mTvProtein;
    private Button mTvCarbs;
    private Button mTvCalories;
    private LinearLayout mCaloriesView;
    private LinearLayout mInfoAreaValues;
    private View mView;
    private PicassoImageCallback mPicassoImageCallback;

    /**
     * Loads the restaurant's dishes into the static list here, before onCreate runs.
     */
    public static DishFragment newInstance(Context context, Boolean isNext, int restaurantId, int dishId) {

        DishFragment returnFragment = new DishFragment();
        final Bundle args = new Bundle();
        args.putBoolean("isNext", isNext);
        args.putInt("restaurantId", restaurantId);
        args.putInt("dishId", dishId);
        returnFragment.setArguments(args);

        mDishes = EntityManager.getInstance().getDishesPerRest(context, restaurantId);

        // This only logs; onCreate checks again and also shows a toast.
        if (mDishes == null || mDishes.size() == 0) {
            Log.e("DishFragment", "No Dishes for restaurant: " + restaurantId);
        }


        return returnFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.runTracker(getActivity().getApplication(), SCREEN_NAME);
        mPicassoImageCallback = new PicassoImageCallback(this);
        if (getArguments() != null) {
            mIsNext = getArguments().getBoolean("isNext");
            mRestaurantId = getArguments().getInt("restaurantId");
            mDishId = getArguments().getInt("dishId");
        }

        if (mDishes == null || mDishes.size() == 0) {
            Log.e("DishFragment", "No Dishes for restaurant: " + mRestaurantId);
            Toast.makeText(getActivity(), getString(R.string.noDishesFound) + mRestaurantId, Toast.LENGTH_LONG).show();
        } else {
            // Wrap-around example with 3 dishes: going next from index 2 gives 3, which is greater
            // than 2, so the index resets to 0. Going previous from 0 gives -1, so the index jumps
            // to 2.
            if (mIsNext) {
                mCurrentDishIndex++;
                if (mCurrentDishIndex > mDishes.size() - 1) // if greater or equal to the size
                {
                    mCurrentDishIndex = 0;
                }
            } else {
                mCurrentDishIndex--;
                if (mCurrentDishIndex < 0) {
                    mCurrentDishIndex = mDishes.size() - 1;
                }
            }


            // A requested dish id overrides the stepped index. If no dish matches, mDishValue
            // keeps its value (null for a new instance), and indexOf then gives -1 when the list
            // has no null entries.
            if (mDishId != 0) {
                for (int i = 0; i < mDishes.size(); i++) {
                    DishValue dish = mDishes.get(i);

                    if (dish.getId() == mDishId) {
                        mDishValue = dish;
                        break;
                    }
                }
                mCurrentDishIndex = mDishes.indexOf(mDishValue);
            } else {
                if (mDishes.size() == 0) {
                    Log.e("ERROR", "Problem with mDishes!!!");
                } else {
                    mDishValue = mDishes.get(mCurrentDishIndex);
                    mDishId = mDishValue.getId();
                    // A fragment recreated from its arguments shows this dish again.
                    getArguments().putInt("dishId", mDishId);
                }
            }

            //      Save the dish and the rest id in preferences.
            SharedPreferences.Editor editor = Util.getSharedPreferences().edit();
            // These keys persist the last shown dish and restaurant outside this fragment, so they
            // survive it being destroyed.
            editor.putInt("co.talrolor.makemyplate.chosen_dish", mDishId);
            editor.putInt("co.talrolor.makemyplate.chosen_rest", mRestaurantId);
            editor.apply();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dish_plate, container, false);

        // A tap anywhere on the dish container is handed to a listener that holds this fragment.
        rootView.findViewById(R.id.dish_container).setOnClickListener(new DishFragmentCallbackClickListener(this));
        mDishImage = (ImageView) rootView.findViewById(R.id.dish_image);

        if (mDishValue != null) {
            String imageFullUrl = Constants.IMAGES_DISHES_URL + mDishValue.getImage();
            // The counter goes up before the load starts, so a pending image is already counted
            // when Picasso's callback fires.
            mImageLoadedCounter++;

            // The 266 x 166 dp box is converted to pixels, and centerCrop fills it exactly,
            // cropping whatever overflows.
            int width = CalcHelper.dpToPixelsInt(getActivity(), 266);
            int height = CalcHelper.dpToPixelsInt(getActivity(), 166);


            Picasso.with(getActivity()).load(imageFullUrl).resize(width, height).centerCrop().placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(mDishImage, mPicassoImageCallback);
        }


        // Without a resolved dish, only the bare inflated layout is returned, and mView, the
        // nutrition buttons and the icon fields stay unset.
        if (mDishValue != null) {

            tvHeader = (TextView) rootView.findViewById(R.id.textViewDishHeader);
            tvHeader.setTypeface(Constants.TFRobotoRegular);
            tvHeader.setText(mDishValue.getName());

            tvSecond = (TextView) rootView.findViewById(R.id.textViewDishSecond);
            tvSecond.setTypeface(Constants.TFRobotoRegular);
            // A missing or empty description is hidden with INVISIBLE rather than GONE, so the row
            // still takes its space and the layout does not shift.
            if (mDishValue.getDescription() == null || mDishValue.getDescription().length() == 0) {
                tvSecond.setText(" ");
                tvSecond.setVisibility(View.INVISIBLE);
            } else {
                tvSecond.setText(mDishValue.getDescription());
            }


            // load the buttom views
            setupViews(rootView);

            // calculate calories
            setupCalories(rootView);

            // add the restaurant icon
            Restaurants restaurants = EntityManager.getInstance().getRestaurants(getActivity());
            // The restaurant list is scanned for the fragment's restaurant id, and the picture of
            // the first match becomes the icon; with no match the icon keeps its default.
            if (restaurants != null) {
                outerloop:
                for (RestaurantValue restaurant : restaurants.getValue()) {
                    if (restaurant.getId() == mRestaurantId) {
                        String iconAddress = Constants.IMAGES_RESTAURANTS_URL + restaurant.getPicture();
                        updateRestaurantIconOnBeverage(iconAddress);
                        break outerloop;
                    }
                }
            }

            // saveView later walks this root's children to find the dish card to capture.
            mView = rootView;
        }

        return rootView;
    }

    /**
     * Views are looked up in the given layout. Fat, carbs and protein get a "g" suffix; calories
     * are shown as a bare number.
     */
    private void setupCalories(View rootView) {
        // add the fat
        mInfoAreaValues = (LinearLayout) rootView.findViewById(R.id.info_area_values);

        mTvFat = (Button) rootView.findViewById(R.id.imgFat);
        mTvFat.setTypeface(Constants.TFRobotoRegular);
        mTvFat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        mTvFat.setText(mDishValue.getFat() + "g");

        // add the calories
        mTvCalories = (Button) rootView.findViewById(R.id.imgCalories);
        mTvCalories.setTypeface(Constants.TFRobotoRegular);
        mTvCalories.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        mTvCalories.setText(String.valueOf(mDishValue.getCalories()));

        // add the carbs
        mTvCarbs = (Button) rootView.findViewById(R.id.imgCarbs);
        mTvCarbs.setTypeface(Constants.TFRobotoRegular);
        mTvCarbs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvCarbs.setText(mDishValue.getCarb() + "g");

        // add the protein
        mTvProtein = (Button) rootView.findViewById(R.id.imgProtein);
        mTvProtein.setTypeface(Constants.TFRobotoRegular);
        mTvProtein.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvProtein.setText(mDishValue.getProtein() + "g");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs even when no dish was resolved. It relies on mCallback having been set in onAttach.
        mCallback.onDishLoaded(mCurrentDishIndex);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The cast makes a host that lacks the listener fail immediately at attach time, with
            // a clearer message, instead of failing later at the first callback.
            mCallback = (DishFragment.OnDishFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnDishFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null; // avoid leaking
    }

    /**
     * Returns null when no dish is shown. Otherwise it returns eight strings in a fixed order:
     * name, description, calories, protein, carbs, fat, dish id and restaurant id. String.valueOf
     * turns a null name or description into "null".
     */
    @Override
    public List<String> getInfo() {

        List<String> dishInfo = new ArrayList<>();

        if (mDishValue == null) {
            return null;
        } else {
            // Header
            dishInfo.add(String.valueOf(mDishValue.getName()));
            // Second Header
            dishInfo.add(String.valueOf(mDishValue.getDescription()));
            // Calories
            dishInfo.add(String.valueOf(mDishValue.getCalories()));
            // Protein
            dishInfo.add(String.valueOf(mDishValue.getProtein()));
            // Carbs
            dishInfo.add(String.valueOf(mDishValue.getCarb()));

            // Fat
            dishInfo.add(String.valueOf(mDishValue.getFat()));

            // Dish ID
            dishInfo.add(String.valueOf(mDishValue.getId()));
            // Rest ID
            dishInfo.add(String.valueOf(mDishValue.getRestaurantId()));
        }

        return dishInfo;
    }

    @Override
    public void removeCurrentSelectedIndex() {
    }

    /**
     * Returns the restaurant id as the selected index, not a dish position.
     */
    @Override
    public int getCurrentSelectedIndex() {
        return mRestaurantId;
    }

    @Override
    public void noConnection() {
    }

    private void setupViews(View rootView) {
        // These views are kept in fields because saveView fades them, and hideBeverage and
        // hideReplaceRestaurant change them later.
        mCaloriesView = (LinearLayout) rootView.findViewById(R.id.calories_section);
        mImaBeverage = (ImageView) rootView.findViewById(R.id.rest_icon_image);

        if (mImaBeverage != null) {
            mImaBeverage.setOnClickListener(new DishRestaurantClickListener(this));
        }

        mChooseDishList = (TextView) rootView.findViewById(R.id.chooseDishListNew);
        mChooseDishList.setOnClickListener(new DishListOpenClickListener(this));
        mReplaceRest = (RelativeLayout) rootView.findViewById(R.id.rest_icon);
        // For the eating plan with id 86, the replace-restaurant area is made invisible and the
        // icon removed from the layout; the click listener is still attached below.
        if (EntityManager.getInstance().getCurrentEatingPlan(getActivity()).getId() == 86){
            mReplaceRest.setVisibility(View.INVISIBLE);
            mImaBeverage.setVisibility(View.GONE);
        }
        mReplaceRest.setOnClickListener(new DishSwitchClickListener(this));
    }

    public interface OnDishFragmentListener {
        public void onDishFragmentChanged(String header, String second, String calories, String protein, String carbs, String fat);

        public void onDishLoaded(int dishIndex);

        public void dishFragmentOnClick();

        public void dishSwipeUp();

        public void dishSwipeDown();

        public void switchTorestaurantGo();
    }

    /**
     * Swipe gestures are forwarded unchanged to the host; the host decides which dish comes next.
     */
    public void onSwipeUp() {
        mCallback.dishSwipeUp();
    }

    public void onSwipeDown() {
        mCallback.dishSwipeDown();
    }

    @Override
    public void addImage() {
        mImageLoadedCounter++;
    }

    @Override
    public void removeImage() {
        mImageLoadedCounter--;
    }

    /**
     * Logs an analytics event built from the restaurant, dish and plan names, each looked up by
     * id. It then captures the dish card to a file named from the selected plate's time and day
     * positions.
     */
    @Override
    public boolean saveView(boolean saveFlag) {
        RestaurantValue restaurant = EntityManager.getInstance().getRestaurant(getActivity(), mRestaurantId);
        DishValue dish = EntityManager.getInstance().getDish(getActivity(), mDishId, mRestaurantId);
        EatingPlanValue current = EntityManager.getInstance().getCurrentEatingPlan(getActivity());
        Mixpanel.trackEventNew("Save dish", "Restaurant name", restaurant.getRestaurantName(), "Dish name", dish.getName(), "Eating plan name", current.getEatingPlanName());
        int plateTimePosition = PlateSelector.getInstance().getUserPlateTime();
        int plateDayPosition = PlateSelector.getInstance().getUserPlateDay();

        // The calories section and the info values are faded out only during the capture, so the
        // saved image shows the card without them; they are restored right after.
        mCaloriesView.setAlpha(0.0f);
        mInfoAreaValues.setAlpha(0.0f);

        ViewGroup contentView = (ViewGroup) mView;

        // Finds the card by position in the dish_plate layout: the root's second child, then its
        // first child, then that one's first child. Reordering that layout changes what gets
        // captured.
        ViewGroup someViewInDish = (ViewGroup) contentView.getChildAt(1);
        ViewGroup dishRl = (ViewGroup) someViewInDish.getChildAt(0);
        View dishCard = dishRl.getChildAt(0);
        ImageLoader.getInstance().getFileSystemManager().saveViewToInternalStorage(dishCard, Util.createFileName(plateTimePosition, plateDayPosition));

        mCaloriesView.setAlpha(1.0f);
        mInfoAreaValues.setAlpha(1.0f);

        // save dish and restaurant to the user plate
        if (mDishId != 0) {
            UserPlateValue plate = PlateSelector.getInstance().getCurrentPlate();
            plate.setDishId(mDishId);
            plate.setRestId(mRestaurantId);
            PlateSelector.getInstance().updatePlate(plate);
        }

        return true;
    }

    @Override
    public void hideBeverage(boolean hide) {
        // Hiding only detaches the icon's click listener; the icon itself stays visible.
        if (mImaBeverage != null) {
            if (hide) {
                mImaBeverage.setOnClickListener(null);
            }
        }
    }

    @Override
    public void updateRestaurantIconOnBeverage(String chosenRestaurantImageId) {
        if (mImaBeverage != null) {
            // The same small no-image drawable serves as both placeholder and error image for the
            // icon.
            Picasso.with(getActivity()).load(chosenRestaurantImageId).placeholder(R.drawable.noimage_small).error(R.drawable.noimage_small).into(mImaBeverage);
        }
    }

    @Override
    public void hideReplaceRestaurant() {
        // INVISIBLE keeps both views' space in the layout, so the surrounding views do not move.
        mReplaceRest.setVisibility(View.INVISIBLE);
        mImaBeverage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateNutritionValues() {

    }


}
