/*
 * Shows a hot-plate/sandwich/salad choice screen and, for sandwich or salad, picks a random set
 * plate and opens the plate screen. The activity sets up tracking, the branded action bar and the
 * up button, then hosts HotPlateFragment. The fragment fills three text-and-image options and
 * gives every image one shared click listener plus a numeric tag. selectPlateAndGotoPlateScreen
 * loads the plan's set plates, picks an id from a fixed list chosen by sandwich/salad and the
 * current meal time, and stores the matching plate in the shared PlateSelector. It then starts
 * PlateFragmentNewActivity and finishes the host.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import co.talrolor.makemyplate.entities.SetPlateValue;
import co.talrolor.makemyplate.entities.SetPlates;
import co.talrolor.makemyplate.entities.TabMode;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import java.util.Random;

public class HotPlateSelectionActivity extends Activity {

    /**
     * Passed to the tracker in onCreate and attached to the "App open" event in onStart.
     */
    private static final String SCREEN_NAME = "Hotplate selection Screen";
    private BusinessOwnerStyle mBusinessOwnerStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.runTracker(this.getApplication(), SCREEN_NAME);
        setContentView(R.layout.activity_hotplate_selection);
        // The fragment is added only on first creation; on recreation the FragmentManager restores
        // the existing one, so a second copy is not stacked into the container.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new HotPlateFragment())
                    .commit();
        }
        // The style must be loaded before getBusinessOwnerIcon, which receives it.
        mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);
        this.getActionBar().setHomeButtonEnabled(true);
        this.getActionBar().setDisplayHomeAsUpEnabled(true);
        this.getActionBar().setTitle("");
        Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The shared static flag makes "App open" report once per time it is true, because it is
        // reset right after the event is sent.
        if (MyApp.wasInBackground) {
            Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);
            MyApp.wasInBackground = false;

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow acts like the back key, and the result of the superclass is still
            // returned.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public static class HotPlateFragment extends Fragment {
        /**
         * selectPlateAndGotoPlateScreen picks from one of these arrays, and a plate is stored only
         * if the picked id exists among the plan's set plates.
         */
        protected static final int[] SANDWICH_LUNCH_SET_PLATE_IDS = {315, 322, 453};
        protected static final int[] SANDWICH_DINNER_SET_PLATE_IDS = {454, 458};
        protected static final int[] SALAD_LUNCH_SET_PLATE_IDS = {455, 457};
        protected static final int[] SALAD_DINNER_SET_PLATE_IDS = {456, 321};
        private View.OnClickListener mImageClickListener;
        private TextView mFoodPrefTitle;
        private TextView mFoodPrefText1;

        private TextView mFoodPrefText2;
        private TextView mFoodPrefText3;
        private ImageView mFoodPrefTitleImage1;
        private ImageView mFoodPrefTitleImage2;
        private ImageView mFoodPrefTitleImage3;

        public HotPlateFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(co.talrolor.makemyplate.R.layout.fragment_food_preference, container, false);

            // Created before the preparePreference calls, because each of them attaches this
            // listener to its image.
            mImageClickListener = new HotPlateClickListener(this);
            mFoodPrefTitle = (TextView) rootView.findViewById(R.id.foodPrefTitle);
            mFoodPrefTitle.setTypeface(Constants.TFRobotoRegular);
            mFoodPrefTitle.setTextSize(22);
            mFoodPrefTitle.setText(this.getString(R.string.SelectMealType));

            // Because this call runs after the one above, the title ends up showing HotPlateTitle.
            mFoodPrefTitle = (TextView) rootView.findViewById(R.id.foodPrefTitle);
            mFoodPrefTitle.setTypeface(Constants.TFRobotoRegular);
            mFoodPrefTitle.setTextSize(22);
            mFoodPrefTitle.setText(this.getString(R.string.HotPlateTitle));
            // Each option gets a distinct tag, 1, 2 or 3, on its image, while all three images
            // share mImageClickListener.
            preparePreference(rootView, getActivity(), mFoodPrefText1, R.id.foodPrefText1, mFoodPrefTitleImage1,
                    R.id.foodPrefTitleImage1, 1, this.getString(R.string.HotPlate), this.getString(R.string.HotPlateImage));

            preparePreference(rootView, getActivity(), mFoodPrefText2, R.id.foodPrefText2, mFoodPrefTitleImage2,
                    R.id.foodPrefTitleImage2, 2, this.getString(R.string.Sandwich), this.getString(R.string.SandwichImage));

            preparePreference(rootView, getActivity(), mFoodPrefText3, R.id.foodPrefText3, mFoodPrefTitleImage3,
                    R.id.foodPrefTitleImage3, 3, this.getString(R.string.Salad), this.getString(R.string.SaladImage));

            return rootView;
        }

        /**
         * Looks the views up by id in rootView, styles the text, and loads BASE_URL_FOODBANNERS
         * plus the image name with Picasso, showing loading_placeholder meanwhile and no_image if
         * the load fails.
         */
        private void preparePreference(View rootView, Activity activity, TextView mFoodPrefText, int foodPrefTextId,
                                       ImageView mFoodPrefTitleImage, int foodPrefTitleImageId, int tag, String title, String image) {
            TextView foodPrefText = (TextView) rootView.findViewById(foodPrefTextId);
            ImageView foodPrefTitleImage = (ImageView) rootView.findViewById(foodPrefTitleImageId);
            foodPrefText.setTypeface(Constants.TFBebasNeue);
            foodPrefText.setTextSize(25);
            foodPrefText.setText(title);
            String url = Constants.BASE_URL_FOODBANNERS + image;
            Picasso.with(activity).load(url).placeholder(R.drawable.loading_placeholder).error(R.drawable.no_image).into(foodPrefTitleImage);
            foodPrefTitleImage.setOnClickListener(mImageClickListener);
            foodPrefTitleImage.setTag(tag);

        }


        /**
         * The list is chosen by isSandwich and the meal time from PlateSelector; for example,
         * isSandwich false with meal time 4 picks SALAD_DINNER_SET_PLATE_IDS, so 456 or 321.
         */
        public void selectPlateAndGotoPlateScreen(int planId, boolean isSandwich) {
            SetPlates setPlates = EntityManager.getInstance().getSetPlates(getActivity(), planId);
            int setPlateId;

            int mealTime = PlateSelector.getInstance().getUserPlateTime();
            int[] setPlatesIds;
            // Only meal times 2 and 4 pick a meal-specific list. Any other value falls back to
            // the sandwich dinner ids, even when isSandwich is false.
            if (isSandwich && mealTime == 2) {
                setPlatesIds = SANDWICH_LUNCH_SET_PLATE_IDS;
            } else if (isSandwich && mealTime == 4) {
                setPlatesIds = SANDWICH_DINNER_SET_PLATE_IDS;
            } else if (!isSandwich && mealTime == 2) {
                setPlatesIds = SALAD_LUNCH_SET_PLATE_IDS;
            } else if (!isSandwich && mealTime == 4) {
                setPlatesIds = SALAD_DINNER_SET_PLATE_IDS;
            } else {
                setPlatesIds = SANDWICH_DINNER_SET_PLATE_IDS;
            }


            // Picks an index in [0, length), so it always lands on an existing element. For
            // sandwich at meal time 2, each of 315, 322 and 453 is chosen with equal chance.
            setPlateId = setPlatesIds[new Random().nextInt(setPlatesIds.length)];

            // If no value has the picked id, PlateSelector keeps its previous plate and the method
            // still navigates on.
            for (SetPlateValue value : setPlates.getValue()) {
                if (value.getId() == setPlateId) {
                    PlateSelector.getInstance().updatePlate(value);
                    break;
                }
            }

            Intent intent = new Intent(getActivity(), PlateFragmentNewActivity.class);
            // The plate screen is opened in the HOMEMADE tab mode.
            intent.putExtra("co.talrolor.makemyplate.TabMode", TabMode.HOMEMADE);
            startActivity(intent);
            // Finishing the host means the back key from the plate screen does not return to this
            // selection.
            getActivity().finish();
        }

    }
}
