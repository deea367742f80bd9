/*
 * Lets the user pick the meal slot and date for a dish and records the choice in the
 * `PlateSelector` singleton before returning to the calling screen. The hosted fragment reads dish
 * and restaurant ids from the intent, loads their images with Picasso, and fills a spinner with
 * five or six meal names. It starts the plate time at 0 and the plate day at today's plan day. The
 * date dialog then shifts that day forward and writes its label through a static `TextView`, so
 * the fragment's view must exist before a date is set. Saving finishes with `RESULT_OK`; back and
 * up finish with `RESULT_CANCELED`.
 */
package co.talrolor.makemyplate;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import co.talrolor.makemyplate.entities.DishValue;
import co.talrolor.makemyplate.entities.RestaurantValue;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.CalcHelper;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Hosts `MealSelectionFragment`, which casts its activity to this class to read the style and date
 * fields, so the fragment only works inside this activity.
 */
public class SaveDishActivity extends android.support.v4.app.FragmentActivity {

    /**
     * Used both as the tracker screen name and as the property of the app-open event in `onStart`.
     */
    protected static final String SCREEN_NAME = "Dish time date selection Screen";
    /**
     * When true, `onCreateView` shows `mChooseDateString` in the date label instead of the Today
     * text.
     */
    private boolean mShouldKeepPlateDay = false;
    private String mChooseDateString;
    /**
     * Read once in `onCreate`, then read by the fragment for the save button's color.
     */
    private BusinessOwnerStyle mBusinessOwnerStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.runTracker(getApplication(), SCREEN_NAME);
        this.setContentView(R.layout.activity_dish_selection);
        if (savedInstanceState == null) {
            // The commit is asynchronous, so the fragment's view is built after `onCreate`
            // returns, when `mBusinessOwnerStyle` below is already set. On recreation the fragment
            // manager restores the existing fragment, so adding it again would stack a second
            // copy.
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MealSelectionFragment()).commit();
        }

        mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);

        this.getActionBar().setHomeButtonEnabled(true);
        // Enables the up arrow, which is handled by the `android.R.id.home` case in
        // `onOptionsItemSelected`.
        this.getActionBar().setDisplayHomeAsUpEnabled(true);

        this.getActionBar().setTitle("");
        Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is shared through `MyApp` and reset right after logging, so one app-open event
        // is sent per return from the background.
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
    protected void onDestroy() {
        // Sends queued analytics events before the activity goes away.
        Mixpanel.flush();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.daily, menu);
        MenuItem menuItem = menu.findItem(R.id.daily_menu);
        // The menu item uses a custom action view, so its clicks go to the listener set on this
        // container, not to `onOptionsItemSelected`.
        RelativeLayout notifCount = (RelativeLayout) menuItem.getActionView().findViewById(R.id.notif_container);
        notifCount.setOnClickListener(new EmptyClickListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back and up both end here, so the caller sees a cancel unless `returnToPlateScreen` set
        // `RESULT_OK` first.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The daily item is consumed with no action and reports `true`.
            case R.id.daily_menu:
                break;
            case android.R.id.home:
                this.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Fragment for choosing the meal time and date of a dish.
     */
    public static class MealSelectionFragment extends Fragment {

        /**
         * This view is static so that `DatePickerFragment.onDateSet` can reach it through
         * `updateDate`. It points at the view of the fragment shown, and is cleared with that view.
         */
        protected static TextView mChooseDate;
        private ImageButton mChooseDateBtn;
        protected boolean mIsFirstTime = true;
        private ImageView mDishImage;
        private ImageView mRestImage;
        private Spinner mSpinnerMeal;
        private Button mSaveChanges;
        private RelativeLayout mChooseCalendar;

        public MealSelectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_dish_selection, container, false);

            // Stay at -1 when there are no extras or a key is absent, and are passed on unchanged
            // to `getDish` and `getRestaurant`.
            int dishId = -1;
            int restId = -1;

            if (getActivity().getIntent().getExtras() != null) {
                dishId = getActivity().getIntent().getIntExtra("co.talrolor.makemyplate.dish_id", -1);
                restId = getActivity().getIntent().getIntExtra("co.talrolor.makemyplate.rest_id", -1);
            }

            // May be null, which the image URL below allows for.
            DishValue dish = EntityManager.getInstance().getDish(getActivity(), dishId, restId);
            mDishImage = (ImageView) rootView.findViewById(R.id.dish_image_selection);
            // With no dish or no image name, no URL is passed to the loader instead of a partial
            // path, and the placeholder stays.
            String imageUrl = (dish != null && !TextUtils.isEmpty(dish.getImage()))
                    ? Constants.IMAGES_DISHES_URL + dish.getImage()
                    : null;
            // The 200×100 dp box is converted to pixels so the resized image is the same physical
            // size on every density; `centerCrop` then fills it without distortion.
            int width = CalcHelper.dpToPixelsInt(getActivity(), 200);
            int height = CalcHelper.dpToPixelsInt(getActivity(), 100);
            com.squareup.picasso.Picasso.with(getActivity())
                    .load(imageUrl)
                    .resize(width, height)
                    .centerCrop()
                    .placeholder(R.drawable.noimage_small)
                    .error(R.drawable.no_image)
                    .into(mDishImage);

            // The restaurant URL is null when no restaurant is found, which leaves the placeholder
            // in place.
            RestaurantValue rest = EntityManager.getInstance().getRestaurant(getActivity(), restId);
            imageUrl = rest != null ? rest.getPicture() : null;
            mRestImage = (ImageView) rootView.findViewById(R.id.rest_icon_image_selection);
            imageUrl = rest != null ? Constants.IMAGES_RESTAURANTS_URL + imageUrl : null;

            com.squareup.picasso.Picasso.with(getActivity())
                    .load(imageUrl)
                    .placeholder(R.drawable.noimage_small)
                    .error(R.drawable.no_image)
                    .into(mRestImage);

            mSpinnerMeal = (Spinner) rootView.findViewById(R.id.spinnerMeal);
            // The list order fixes each position: 0 Breakfast, 1 morning snack, 2 Lunch, 3
            // afternoon snack, 4 Dinner. A sixth entry at 5 is added only when the plan has more
            // than five meals a day. For example, 5 meals gives five items and 6 gives six.
            List<String> mealNames = new ArrayList<String>();
            mealNames.add(getString(R.string.Breakfast));
            mealNames.add(getString(R.string.SnackAM));
            mealNames.add(getString(R.string.Lunch));
            mealNames.add(getString(R.string.SnackPM));
            mealNames.add(getString(R.string.Dinner));
            int mealsPerDay = EntityManager.getInstance().getMealsPerDay();
            if (mealsPerDay > 5) {
                mealNames.add(getString(R.string.NightSnack));
            }
            SpinnerMealAdapter mealsAdapter = new SpinnerMealAdapter(this.getActivity(), mealNames);
            mSpinnerMeal.setAdapter(mealsAdapter);

            // Default to Breakfast
            PlateSelector.getInstance().setPlateTime(0);
            // Starts the plate day at today's plan day, which matches the Today label set below.
            int day = Util.getDaysIntoPlan();
            PlateSelector.getInstance().setPlateDay(day);
            mSpinnerMeal.setOnItemSelectedListener(new MealTimeSpinnerListener(this));
            mSaveChanges = (Button) rootView.findViewById(R.id.buttonSaveDishChanges);
            // The cast requires the hosting activity to be `SaveDishActivity`.
            mSaveChanges.setBackground(Util.getColorDrawable(((SaveDishActivity) getActivity()).mBusinessOwnerStyle.getPsAddToPlanUnpressedColor()));
            mSaveChanges.setOnClickListener(new ReturnToPlateClickListener(this));

            TextView title = (TextView) rootView.findViewById(R.id.meal_selection_title);
            title.setTypeface(Constants.TFRobotoRegular);
            title.setTextSize(18);

            // Each new view replaces the one held before, so the dialog always writes to the view
            // shown last.
            MealSelectionFragment.mChooseDate = (TextView) rootView.findViewById(R.id.chooseDateDish);
            MealSelectionFragment.mChooseDate.setText(R.string.Today);
            MealSelectionFragment.mChooseDate.setTypeface(Constants.TFRobotoRegular);
            MealSelectionFragment.mChooseDate.setTextSize(14);
            MealSelectionFragment.mChooseDate.setOnClickListener(new OpenDatePickerClickListener(this));

            // Restores a previously chosen label over the Today text set above.
            if (((SaveDishActivity) getActivity()).mShouldKeepPlateDay) {
                MealSelectionFragment.mChooseDate.setText(((SaveDishActivity) getActivity()).mChooseDateString);
            }

            mChooseDateBtn = (ImageButton) rootView.findViewById(R.id.imageButtonCalendar);
            mChooseDateBtn.setOnClickListener(new ShowDatePickerClickListener(this));
            mChooseCalendar = (RelativeLayout) rootView.findViewById(R.id.calendar);
            mChooseCalendar.setOnClickListener(new DatePickerButtonClickListener(this));

            return rootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Clears the static reference so it does not outlive the view. `updateDate` may only
            // be called while a view is present.
            mChooseDate = null;
        }

        /**
         * Stores `ShouldCheckTime` as false with `apply`, which writes in the background, then
         * reports `RESULT_OK` and closes the activity.
         */
        final void returnToPlateScreen() {
            SharedPreferences.Editor e = Util.getSharedPreferences().edit();
            e.putBoolean("ShouldCheckTime", false);
            e.apply();
            getActivity().setResult(RESULT_OK);
            getActivity().finish();
        }

        /**
         * Writes to whichever view `onCreateView` stored last; it requires that view to be
         * present.
         */
        public static void updateDate(String date) {
            MealSelectionFragment.mChooseDate.setText(date);
        }
    }

    /* Date Picker Fragment */
    public static class DatePickerFragment extends android.support.v4.app.DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // The fragment itself is the listener, so a confirmed pick calls `onDateSet`.
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar today = Calendar.getInstance();
            Calendar selected = Calendar.getInstance();

            // Only year, month and day are replaced, so `selected` keeps the current time of day.
            // The difference from `today` is then close to a whole number of days (an hour off
            // across a daylight-saving change), and is rounded to it. The month is zero-based, as
            // the picker supplies it.
            selected.set(year, month, day);

            // This label is used unchanged when today is picked; otherwise it is replaced by the
            // formatted date.
            String strDate = this.getString(R.string.Today);
            // When today is picked, the plate day goes back to today's plan day, as `onCreateView`
            // set it.
            if ((today.get(Calendar.YEAR) == year) && (today.get(Calendar.MONTH) == month)
                    && (today.get(Calendar.DAY_OF_MONTH) == day)) {
                PlateSelector.getInstance().setPlateDay(Util.getDaysIntoPlan());
                MealSelectionFragment.updateDate(strDate);
            } else {

                // Example: it is 10:00 on the 5th and the 8th is picked. `selected` is 10:00 on
                // the 8th, give or take the few milliseconds between the two `getInstance` calls,
                // so `ms` is about 259200000. That rounds to 3, and the plate day becomes today's
                // plan day + 3. Picking the 3rd gives -2, which is clamped to 0 below.
                long ms = selected.getTimeInMillis() - today.getTimeInMillis();
                // milliseconds per day
                long days = Math.round(ms / 86400000d);
                // A past date is stored as today's plan day rather than as a negative offset.
                if (days < 0) {
                    days = 0;
                }
                PlateSelector.getInstance().setPlateDay(Util.getDaysIntoPlan() + (int) days);
                // Formats the selected date for the label. The zero-based month 2 prints as "03",
                // followed by the two-digit day and the four-digit year.
                String pattern = "MM/dd/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                strDate = sdf.format(selected.getTime());
                MealSelectionFragment.updateDate(strDate);
            }
        }
    }

    /**
     * Caches a row's text view in the view's tag, so recycled rows skip `findViewById`.
     */
    static class SpinnerItemHolder {
        TextView textView;
    }

    /**
     * Supplies the meal names to the spinner. Each position in the list is the meal index used for
     * selection.
     */
    private static class SpinnerMealAdapter extends BaseAdapter {

        private List<String> mealNames;
        private LayoutInflater inflater;

        public SpinnerMealAdapter(android.support.v4.app.FragmentActivity activity, List<String> meals) {
            this.inflater = LayoutInflater.from(activity);
            this.mealNames = meals;
        }

        @Override
        public int getCount() {
            return mealNames.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the meal name. Callers get the index back from the item as
            // well.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SpinnerItemHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so the layout's root layout parameters are not
                // applied. A holder is attached only when the row is created, and reused rows get
                // it back from the tag.
                convertView = this.inflater.inflate(R.layout.spinner_item, null);
                holder = new SpinnerItemHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.spinnerTextView);
                convertView.setTag(holder);
            } else {
                holder = (SpinnerItemHolder) convertView.getTag();
            }
            // Typeface and size are set on every call, so recycled rows always look the same as
            // new ones.
            holder.textView.setTypeface(Constants.TFRobotoRegular);
            holder.textView.setTextSize(14);
            // The empty-string concatenation turns the name into text and prints "null" for a null
            // entry.
            holder.textView.setText("" + mealNames.get(position));
            return convertView;
        }
    }
}
