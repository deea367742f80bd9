/*
 * Runs the plate screen, where one meal plate is shown and edited in the central container
 * main_central_fragment10, in homemade, restaurant, dish or cheat-meal mode. onCreate fixes the
 * plate's meal time and day in the shared PlateSelector, loads the plates, builds the header and
 * bottom buttons, and then picks a mode from the current plate or from an intent extra. The hosted
 * fragments call back through the listener interfaces (plate changed, product replaced, dish
 * loaded, restaurant selected). The activity answers by showing or hiding an info panel and a
 * replacement list in the bottom areas, tracked by the mIsInfoOpen and mIsReplacementListOpen
 * flags. A "ToolTipState" preference steps from 1 to 2 to 3 as the user opens and finishes a
 * replacement, and each step asks the plate fragment to redraw its tooltips. Saving writes the
 * edited plate back through PlateSelector and may go on to the daily screen in DashboardActivity.
 */
package co.talrolor.makemyplate;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.talrolor.makemyplate.entities.ChatItem;
import co.talrolor.makemyplate.entities.MealTimeNum;
import co.talrolor.makemyplate.entities.StyleValue;
import co.talrolor.makemyplate.entities.TabMode;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.fragment.DishFragment;
import co.talrolor.makemyplate.fragment.DishReplaceFragment;
import co.talrolor.makemyplate.fragment.InfoFragment;
import co.talrolor.makemyplate.fragment.NavigationDrawerFragment;
import co.talrolor.makemyplate.fragment.PlateFragmentNew;
import co.talrolor.makemyplate.fragment.ProductReplaceFragment;
import co.talrolor.makemyplate.fragment.RestaurantsFragment_V2;
import co.talrolor.makemyplate.fragment.TutorialDialogFragmentNoConnection;
import co.talrolor.makemyplate.fragment.TutorialDialogFragmentWL;
import co.talrolor.makemyplate.fragment.TutorialDialogProFragment;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.interfaces.IDailyTutorialComplete;
import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;
import co.talrolor.makemyplate.interfaces.IShowChat;
import co.talrolor.makemyplate.interfaces.InfoInterface;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.CalcHelper;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import java.util.List;

/**
 * Implements many fragment callback interfaces, so whichever fragment sits in the central
 * container or a bottom area can call straight back into this activity. The GestureDetector
 * callbacks further down return false or do nothing, so they consume no gestures.
 */
public class PlateFragmentNewActivity extends FragmentActivity implements GestureDetector.OnGestureListener,
        PopupWindow.OnDismissListener, DishFragment.OnDishFragmentListener, DishReplaceFragment.OnReplaceDishSelected,
        InfoFragment.OnInfoFragmentListener, NavigationDrawerFragment.NavigationDrawerCallbacks, PlateFragmentNew.OnPlateFragmentListener,
        ProductReplaceFragment.OnReplaceProductFragmentSelected, RestaurantsFragment_V2.OnRestaurantsListener, IDailyTutorialComplete,
        IEatingPlanComplete, IShowChat {

    /**
     * Current screen mode. It starts as HOMEMADE, but updatePlateFragmentActivity overwrites it
     * from the plate or the intent. The header text, back handling, button labels and save path
     * all branch on it.
     */
    TabMode mTabMode = TabMode.HOMEMADE;

    /**
     * Remember the position of the selected item.
     */
    protected int mCurrentPage = 0;
    /**
     * Remember the position of the previous item.
     */
    protected int mPrevPage = -1;
    /**
     * True while info_areav3 shows an InfoFragment. The add and remove methods check it so the
     * panel is not re-added or hidden twice.
     */
    private boolean mIsInfoOpen;
    private LinearLayout mInfoAreaLinearLayout;
    /**
     * Shared by the product and dish replacement lists. Both use replace_areav3, so only one of
     * them can be open at a time, and removing either one clears this flag.
     */
    private boolean mIsReplacementListOpen;
    private LinearLayout mListLinearLayout;
    /**
     * Guards openRestaurantScreen and closeRestaurantScreen so the bottom buttons toggle only once
     * per transition.
     */
    private boolean mIsRestaurantOpen = false;
    protected boolean mSpinnerFirstTime = true;
    private LinearLayout mRelativeLayoutContainer = null;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * changeToNextDay reloads the plate only while this is 0.
     */
    protected int mLastSpinnerPosition = 0;
    /**
     * The first drawer selection reported to onNavigationDrawerItemSelected is swallowed; only
     * later selections reach Util.doDrawerAction.
     */
    private boolean mIsFirstTimeDrawer = true;
    private Button mBtnAddToPlan, mBtnSavePlate, mBtnNewPlateAdmin;
    private LinearLayout mChangeButtonBottom;
    /**
     * Holds the fragment last found in the central container. It is refreshed on every
     * getPlateFragment call.
     */
    private Fragment mFragmentGeneral;
    private boolean mShouldReloadPlate = true;
    /**
     * Set whenever a product or dish is replaced or removed. onBackPressed reads it to decide
     * between a confirmation dialog and leaving straight away.
     */
    private boolean mChangedPlate = false;
    /**
     * Set by onRestaurantSelected so the next onDishLoaded updates the header text even when the
     * activity was opened for a saved dish; onDishLoaded clears it again.
     */
    private boolean mOnRestaurantSelected = false;
    private BusinessOwnerStyle mBusinessOwnerStyle;
    private TextView mTvDay;
    private RelativeLayout mPlateTopV3;
    LinearLayout mTopNutrition;
    protected boolean mIsNewPlate;
    protected PopupWindow mPopupWindow;
    protected View mView;
    /**
     * Reread from the "FromDaily" preference in onBackPressed and activateDishTab. When true, the
     * dish screen was reached from the daily flow, so back leaves the screen instead of returning
     * to the restaurant list.
     */
    boolean mFromDaily = false;
    private ImageView mLeftArrow;
    private ImageView mRightArrow;
    FrameLayout mTopFrame;
    /**
     * Screen name sent to both the tracker and Mixpanel.
     */
    private static final String SCREEN_NAME = "Plate Screen";

    public TutorialDialogFragmentWL mTutorialDialogFragmentWL;
    private TutorialDialogFragmentNoConnection mTutorialDialogFragmentNoConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.runTracker(getApplication(), SCREEN_NAME);
        setContentView(R.layout.plate_pager_v3);
        SharedPreferences prefs = Util.getSharedPreferences();
        // "ShouldCheckTime" defaults to true. While it is true, the plate time is taken from the
        // current meal time and the day from the user's position in the plan. The flag is then
        // cleared, so later opens keep whatever time and day PlateSelector already holds.
        boolean needToUpdate = prefs.getBoolean("ShouldCheckTime", true);
        if (needToUpdate) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("ShouldCheckTime", false);
            editor.apply();
            // Converts the current meal-time enum into MealTimeNum by its name, so PlateSelector
            // receives the numeric meal time.
            MealTimeNum time = MealTimeNum.getEnumByName(CalcHelper.getMealTime().toString());
            PlateSelector.getInstance().setPlateTime(time.getNumericType());
            int day = Util.getDaysIntoPlan();
            PlateSelector.getInstance().setPlateDay(day);
        } else {
            PlateSelector.getInstance().getUserPlateDay();
        }

        mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);

        // The flag is set and then tested at once, so plates are reloaded from JSON on every
        // creation and the flag is left false afterwards.
        setShouldReloadPlate(true);
        if (shouldReloadPlate()) {
            PlateSelector.getInstance().loadPlatesPerMealTimeFromJson();
            setShouldReloadPlate(false);
        }
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("");
        Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);
        // Order matters here. setupViews and setupButtons look up the views that setupNewFlow
        // hides. setupBeverageAndReplace sets mChangeButtonBottom, which openRestaurantScreen uses
        // without a lookup. updatePlateFragmentActivity sets mTabMode before setupHeaderAndDesc
        // reads it.
        setupViews();
        setupButtons();
        setupBeverageAndReplace();
        setupNewFlow();
        updatePlateFragmentActivity();
        setupHeaderAndDesc();
        updateAddToPlanButtonState();
    }

    /**
     * Lazily looks up the header views and then fills the day header by mode. Homemade shows the
     * meal time with the plate's calories, restaurant shows a fixed label with no drawables, and
     * dish hides the header text. Cheat-meal mode leaves the text untouched.
     */
    private void setupHeaderAndDesc() {
        if (mTopNutrition == null){
            mTopNutrition = (LinearLayout) findViewById(R.id.nutrition_container);
        }
        if (mTvDay == null){
            mTvDay = (TextView) findViewById(R.id.dayv3);
            mTvDay.setTypeface(Constants.TFBebasNeue);
            mTvDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            mTvDay.setOnClickListener(new NutritionToggleClickListener(this));
        }
        if (mPlateTopV3 == null){
            mPlateTopV3 = (RelativeLayout) findViewById(R.id.plate_top_v3);
        }
        mPlateTopV3.setVisibility(View.VISIBLE);

        if (mTabMode == TabMode.HOMEMADE){
            updateTitle(PlateSelector.getInstance().getCurrentPlate().getTotalCalories());
        }else if (mTabMode == TabMode.RESTAURANT){
            mTvDay.setText(getString(R.string.restaurants));
            mTvDay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else if (mTabMode == TabMode.DISH){
            mTvDay.setVisibility(View.GONE);
        }
    }

    /**
     * Builds "<meal time name> <cal> <Calories label>". For example, a meal-time name of Lunch and
     * cal "450" give "Lunch 450 Calories", assuming the Calories string reads that way.
     */
    private void updateTitle(String cal){
        String time = Util.getMealTimeName(this, PlateSelector.getInstance().getUserPlateTime());
        mTvDay.setText(time + " " + cal +
                " " + getString(R.string.Calories));
    }

    /**
     * Shows a dialog that cannot be cancelled. Its doEndNoConnection callback dismisses it and
     * finishes the activity.
     */
    public void noConnection(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        mTutorialDialogFragmentNoConnection = TutorialDialogFragmentNoConnection.newInstance();
        mTutorialDialogFragmentNoConnection.setCancelable(false);
        mTutorialDialogFragmentNoConnection.show(transaction, "dialog_wl");
    }

    /**
     * The day arrows stay usable only in admin mode; for other users they are hidden, but they
     * still take up their layout space.
     */
    private void setupNewFlow() {
        if (!Constants.AdminMode){
            mLeftArrow.setVisibility(View.INVISIBLE);
            mRightArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup only if onDismiss has not already marked it as dismissed.
        if (!mPopupDismissed) {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }

    boolean mPopupDismissed;

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        if (mIsFirstTimeDrawer) {
            mIsFirstTimeDrawer = false;
        } else {
            Util.doDrawerAction(position, this, 1);
        }
    }

    /**
     * Clears any open replacement list, then activates the mode stored on the current plate. A
     * TabMode extra in the launching intent overrides it. Each activate method sets mTabMode and
     * swaps the central fragment.
     */
    private void updatePlateFragmentActivity() {
        removeProductReplaceFromBottom();
        UserPlateValue userPlate = PlateSelector.getInstance().getCurrentPlate();
        if (userPlate == null){
            userPlate = PlateSelector.getInstance().getCurrentPlate();
        }
        TabMode tabMode = userPlate.getTabMode();
        // The extras are checked for null first, so an intent with no extras keeps the plate's own
        // mode.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("co.talrolor.makemyplate.TabMode")) {
                tabMode = (TabMode) getIntent().getSerializableExtra("co.talrolor.makemyplate.TabMode");
            }
        }
        switch (tabMode) {
            case HOMEMADE:
                activateHomemadeTab();
                break;
            case RESTAURANT:
                activateRestTab();
                break;
            case DISH:
                activateDishTab();
                break;
            case CHEAT_MEAL:
                activateCheatMealTab();
                break;
        }
    }

    /**
     * Lazily finds the main bottom button and sets its colour and label. Admin mode always shows
     * red "AddToSetPlate". Otherwise the button takes the business owner's colour. In dish mode
     * its label depends on the "DishFromDaily" preference; every other mode shows SaveChanges.
     */
    private void updateAddToPlanButtonState() {
        final UserPlateValue userPlate = PlateSelector.getInstance().getCurrentPlate();
        if (mBtnAddToPlan == null){
            mBtnAddToPlan = (Button) findViewById(R.id.bottom_leftv3);
        }
        if (mBtnAddToPlan != null){
            if (Constants.AdminMode) {
                mBtnAddToPlan.setBackgroundColor(getResources().getColor(R.color.mmp_red));
                mBtnAddToPlan.setText(getString(R.string.AddToSetPlate));
                if (mBtnSavePlate != null){
                    mBtnSavePlate.setBackgroundColor(getResources().getColor(R.color.mmp_red));
                    mBtnSavePlate.setText(getString(R.string.AddToSetPlate));
                }
            } else {
                mBtnAddToPlan.setBackground(Util.getColorDrawable(mBusinessOwnerStyle.getPsAddToPlanUnpressedColor()));
                mBtnAddToPlan.invalidate();
                if (mTabMode == TabMode.DISH) {
                    SharedPreferences pref = Util.getSharedPreferences();
                    boolean fromDaily = pref.getBoolean("co.talrolor.makemyplate.DishFromDaily", false);

                    if (fromDaily) {
                        mBtnAddToPlan.setText(getString(R.string.SaveChanges));
                    } else {
                        mBtnAddToPlan.setText(getString(R.string.AddToPlan));
                    }
                }else{
                    mBtnAddToPlan.setText(getString(R.string.SaveChanges));
                }
            }
        }
    }

    /**
     * Makes sure the bottom button area is found and visible. Later show/hide calls rely on
     * mChangeButtonBottom being set here.
     */
    private void setupBeverageAndReplace() {
        if (mChangeButtonBottom == null){
            mChangeButtonBottom = (LinearLayout) findViewById(R.id.bottom_areav3);
        }
        mChangeButtonBottom.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is true only when the app returns from the background, so a normal open is not
        // tracked as "App open". The flag is reset after tracking so the event fires once per
        // return.
        if (MyApp.wasInBackground) {
            // this true as long as the user is coming from background (not normal open).
            Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);
            MyApp.wasInBackground = false;
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Binds the previous and next day arrows to their click listeners; setupNewFlow may hide them
     * afterwards.
     */
    private void setupButtons() {
        mLeftArrow = (ImageView) findViewById(R.id.imageViewLeftArrowv3);
        mLeftArrow.setOnClickListener(new PrevDayClickListener(this));
        mRightArrow = (ImageView) findViewById(R.id.imageViewRightArrowv3);
        mRightArrow.setOnClickListener(new NextDayClickListener(this));
    }

    /**
     * When the panel is already open, restaurant and dish modes treat a second call as a toggle
     * and close it, while other modes refresh its content in place. When the panel is closed, any
     * replacement list is hidden, the panel is shown, an InfoFragment is built for the selected
     * product id and the bottom buttons are hidden. ToolTipState 1 then redraws the tooltips with
     * true and state 3 with false.
     */
    private void addInfoFragmentToBottom(String desc, String style, String cal, String protein, String carbs, String fat,
                                         String numdish, boolean isDish) {
        UserPlateValue userPlate = PlateSelector.getInstance().getCurrentPlate();
        if (mIsInfoOpen) {
            if (mTabMode == TabMode.RESTAURANT || mTabMode == TabMode.DISH) {
                removeInfoFragmentFromBottom();
            } else {
                updateInfoFragmentToBottom(desc, style, cal, protein, carbs, fat, numdish, isDish);
                mIsInfoOpen = true;
            }
        } else {
            removeProductReplaceFromBottom();
            mIsInfoOpen = true;

            if (mInfoAreaLinearLayout == null){
                mInfoAreaLinearLayout = (LinearLayout) findViewById(R.id.info_areav3);
            }
            mInfoAreaLinearLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInfoAreaLinearLayout.getLayoutParams();

            // An empty description, as sent from the dish callbacks, keeps the panel at zero
            // margin. Otherwise a negative top margin of 140 dp pulls the panel up over the
            // content above it.
            if (desc.length() == 0){
                params.setMargins(0, 0, 0, 0);
            }else{
                params.setMargins(0, (int)-CalcHelper.dpToPixels(this, 140), 0, 0);
            }

            int productId = getProductId(userPlate);
            FragmentManager fragmentManager = getSupportFragmentManager();
            String replaceLabel = getString(R.string.Replace);

            InfoFragment listFrag = InfoFragment.newInstance(desc, style, cal, protein, carbs, fat,
                        replaceLabel, numdish, isDish, productId);
            FragmentTransaction tran = fragmentManager.beginTransaction();
            tran.replace(R.id.info_areav3, listFrag, "InfoFragment").commitAllowingStateLoss();
            // Runs the commit at once so the InfoFragment is attached before the code below, or
            // the next callback, looks up fragments.
            fragmentManager.executePendingTransactions();

            if (mChangeButtonBottom == null){
                mChangeButtonBottom = (LinearLayout) findViewById(R.id.bottom_areav3);
            }
            mChangeButtonBottom.setVisibility(View.GONE);

            int state = Util.getSharedPreferences().getInt(
                    "ToolTipState",
                    -1);
            if (state == 1) {
                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
                if (frag != null) {
                    if (frag instanceof PlateFragmentNew) {
                        ((PlateFragmentNew) frag).removeToolTips(true);
                    }
                }
            }
            if (state == 3) {
                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
                if (frag != null) {
                    if (frag instanceof PlateFragmentNew) {
                        ((PlateFragmentNew) frag).removeToolTips(false);
                    }
                }
            }
        }
    }

    /**
     * Maps the plate fragment's selected slot to the product id on the plate: slots 1 to 5 are
     * products and slot 6 is the beverage, so index 3 returns getProduct3(). Returns 0 when the
     * central fragment is not PlateFragmentNew or the index is outside 1 to 6.
     */
    public int getProductId(UserPlateValue userPlate) {
        InfoInterface fg = (InfoInterface) getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
        if (fg instanceof PlateFragmentNew) {
            int currentProductIndex = fg.getCurrentSelectedIndex();
            switch (currentProductIndex) {
                case 1:
                    return userPlate.getProduct1();
                case 2:
                    return userPlate.getProduct2();
                case 3:
                    return userPlate.getProduct3();
                case 4:
                    return userPlate.getProduct4();
                case 5:
                    return userPlate.getProduct5();
                case 6:
                    return userPlate.getBeverage();
                default:
                    Log.e("ERROR", "Invalid currentProductIndex: " + currentProductIndex);
                    break;
            }
        }

        return 0;
    }

    /**
     * Replaces the panel's content without changing its margin or the bottom buttons. It does not
     * run pending transactions, so the new fragment attaches later. Only ToolTipState 1 triggers a
     * tooltip redraw here.
     */
    private void updateInfoFragmentToBottom(String desc, String style, String cal, String protein, String carbs, String fat,
                                            String numdish, boolean isDish) {
        removeProductReplaceFromBottom();
        mIsInfoOpen = true;
        if (mInfoAreaLinearLayout == null){
            mInfoAreaLinearLayout = (LinearLayout) findViewById(R.id.info_areav3);
        }
        mInfoAreaLinearLayout.setVisibility(View.VISIBLE);
        UserPlateValue userPlate = PlateSelector.getInstance().getCurrentPlate();
        int productId = getProductId(userPlate);
        FragmentManager fragmentManager = getSupportFragmentManager();
        String replaceLabel = getString(R.string.Replace);

        InfoFragment listFrag = InfoFragment.newInstance(desc, style, cal, protein, carbs, fat,
                replaceLabel, numdish, isDish, productId);

        fragmentManager.beginTransaction().replace(R.id.info_areav3, listFrag, "someTag1").commitAllowingStateLoss();
        mInfoAreaLinearLayout.invalidate();

        int state = Util.getSharedPreferences().getInt(
                "ToolTipState",
                -1);
        if (state == 1) {
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
            if (frag != null) {
                if (frag instanceof PlateFragmentNew) {
                    ((PlateFragmentNew) frag).removeToolTips(true);
                }
            }
        }
    }

    /**
     * Does nothing unless the panel is open. When it closes the panel, it shows the bottom buttons
     * again, which assumes mChangeButtonBottom was already set. The tooltip flags are the reverse
     * of those in addInfoFragmentToBottom: state 1 passes false and state 3 passes true.
     */
    private void removeInfoFragmentFromBottom() {
        if (mIsInfoOpen) {
            mIsInfoOpen = false;
            if (mInfoAreaLinearLayout == null){
                mInfoAreaLinearLayout = (LinearLayout) findViewById(R.id.info_areav3);
            }
            mInfoAreaLinearLayout.setVisibility(View.GONE);
            mChangeButtonBottom.setVisibility(View.VISIBLE);
            int state = Util.getSharedPreferences().getInt(
                    "ToolTipState",
                    -1);
            if (state == 1) {
                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
                if (frag != null) {
                    if (frag instanceof PlateFragmentNew) {
                        ((PlateFragmentNew) frag).removeToolTips(false);
                    }
                }
            }
            if (state == 3) {
                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
                if (frag != null) {
                    if (frag instanceof PlateFragmentNew) {
                        ((PlateFragmentNew) frag).removeToolTips(true);
                    }
                }
            }
        }
    }

    /**
     * Closes the info panel and hides the bottom buttons while the restaurant list is showing. The
     * flag makes repeated calls do nothing.
     */
    private void openRestaurantScreen() {
        if (!mIsRestaurantOpen) {
            removeInfoFragmentFromBottom();
            mIsRestaurantOpen = true;
            if (mRelativeLayoutContainer == null){
                mRelativeLayoutContainer = (LinearLayout) findViewById(R.id.plate_container_v3);
            }
            mChangeButtonBottom.setVisibility(View.GONE);
            mRelativeLayoutContainer.invalidate();
        }
    }

    /**
     * Restores the bottom buttons only if the restaurant screen was marked open.
     */
    private void closeRestaurantScreen(boolean silent) {
        if (mIsRestaurantOpen) {
            mIsRestaurantOpen = false;
            if (mRelativeLayoutContainer == null){
                mRelativeLayoutContainer = (LinearLayout) findViewById(R.id.plate_container_v3);
            }
            mChangeButtonBottom.setVisibility(View.VISIBLE);
            mRelativeLayoutContainer.invalidate();
        }
    }

    /**
     * Opens the product list only if no replacement list is open. A negative top margin of 180 dp
     * pulls the list up over the plate. The ProductReplaceFragment is given the group and the
     * product currently in the slot.
     */
    private void addReplaceProductsToBottom(int groupId, int prodId) {
        if (!mIsReplacementListOpen) {
            mIsReplacementListOpen = true;
            mListLinearLayout = (LinearLayout) findViewById(R.id.replace_areav3);
            mListLinearLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListLinearLayout.getLayoutParams();
            params.setMargins(0, (int)-CalcHelper.dpToPixels(this, 180), 0, 0);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.replace_areav3,
                            ProductReplaceFragment.newInstance(groupId, prodId), "someTag3").commitAllowingStateLoss();
        }
    }

    /**
     * Only hides the area and clears the flag. The fragment stays in replace_areav3 until the next
     * open replaces it.
     */
    private void removeProductReplaceFromBottom() {

        if (mIsReplacementListOpen) {
            mIsReplacementListOpen = false;
            if (mListLinearLayout == null){
                mListLinearLayout = (LinearLayout) findViewById(R.id.replace_areav3);
            }
            mListLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same area and flag as the product list, so a dish list cannot open while a product
     * list is open.
     */
    private void addDishReplaceToBottom(int replaceType, int replaceOperation) {
        if (!mIsReplacementListOpen) {
            mIsReplacementListOpen = true;
            if (mListLinearLayout == null){
                mListLinearLayout = (LinearLayout) findViewById(R.id.replace_areav3);
            }
            mListLinearLayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.replace_areav3,
                            DishReplaceFragment.newInstance(this, replaceType, replaceOperation), "someTag4").commitAllowingStateLoss();
        }
    }

    /**
     * The dish list lives in the same area as the product list, so the product removal logic
     * covers it too.
     */
    private void removeDishReplaceFromBottom() {
        removeProductReplaceFromBottom();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Chat callbacks are registered only while the activity is in the foreground; onPause
        // unregisters them.
        ChatActivity.registerForChatCallBack(this, false);
        int state;
        SharedPreferences pref = Util.getSharedPreferences();
        // The tutorial flag is kept per eating plan, so its key is "ShowTutorialPlateScreen"
        // followed by the plan id; plan 7 gives "ShowTutorialPlateScreen7". It defaults to true.
        boolean showTut = pref.getBoolean(
                "ShowTutorialPlateScreen"
                        + EntityManager.getInstance().getCurrentEatingPlan(this).getId(), true);

        state = pref.getInt(
                "ToolTipState",
                -1);
        if (showTut) {
            if (state == 1) {
                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
                if (frag != null) {
                    if (frag instanceof PlateFragmentNew) {
                        ((PlateFragmentNew) frag).removeToolTips(true);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Unregisters before super.onPause, mirroring the registration in onResume.
        ChatActivity.unregisterForChatCallBack();
        super.onPause();
        
    }

    /**
     * Records the dismissal so onDestroy does not dismiss the popup a second time.
     */
    @Override
    public void onDismiss() {
        mPopupDismissed = true;
    }

    /**
     * The new-plate button is shown and wired only in admin mode, so mBtnNewPlateAdmin stays null
     * otherwise. The main bottom button always opens the confirm-plate flow.
     */
    private void setupViews() {
        mTopFrame = (FrameLayout) findViewById(R.id.frame3Plate);
        if (Constants.AdminMode) {
            mBtnNewPlateAdmin = (Button) findViewById(R.id.bottom_newPlate);
            mBtnNewPlateAdmin.setVisibility(View.VISIBLE);
            mBtnNewPlateAdmin.setOnClickListener(new SaveToPlanClickListener(this));
        }
        mBtnAddToPlan = (Button) findViewById(R.id.bottom_leftv3);
        mBtnAddToPlan.setOnClickListener(new ConfirmPlateClickListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;

        switch (item.getItemId()) {
            // The action bar's home arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * With changes made: restaurant mode finishes, dish mode from the daily flow asks for
     * confirmation, dish mode otherwise goes back to the restaurant list, and homemade or
     * cheat-meal mode asks for confirmation. With no changes: dish mode finishes or goes back to
     * the restaurant list depending on the daily flag, restaurant mode finishes, and other modes
     * restore the original plate before finishing.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences prefs = Util.getSharedPreferences();
        mFromDaily = prefs.getBoolean("co.talrolor.makemyplate.FromDaily",false);
        if (mChangedPlate) {
            if (mTabMode == TabMode.RESTAURANT){
                finish();
            }else if (mTabMode == TabMode.DISH){
                //we need to go back to the last restaurant
                if (mFromDaily){
                    areYouSureLeavePage();
                }else{
                    switchToRestaurant();
                }
            }else{
                areYouSureLeavePage();
            }
        } else {
            if (mTabMode == TabMode.DISH){
                if (mFromDaily){
                    finish();
                }else{
                    switchToRestaurant();
                }
            }else if (mTabMode == TabMode.RESTAURANT){
                finish();
            }else {
                // Restores the original plate in PlateSelector so that nothing changed on screen
                // carries over.
                PlateSelector.getInstance().restoreOrigSetPlate();
                finish();
            }
        }
    }

    /**
     * Shows a yes/no dialog that cannot be cancelled. Yes goes to ExitDialogClickListener and No
     * to DialogCancelListener.
     */
    private void areYouSureLeavePage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage(getString(R.string.AreYouSureLeaveScreen)).setCancelable(false)
                .setPositiveButton(getString(R.string.Yes),
                        new ExitDialogClickListener(this))
                .setNegativeButton(getString(R.string.No),
                        new DialogCancelListener(this));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Replaces "###" in the warning with the count, so a count of 2 puts "2" in the message. Yes
     * passes the clicked view on to SaveAndDailyDialogListener.
     */
    final void youHaveAFProductsWarning(final int afCount, final View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setMessage(getString(R.string.YouHaveAFWarning).replace("###", String.valueOf(afCount))).setCancelable(false)
                .setPositiveButton(getString(R.string.Yes),
                        new SaveAndDailyDialogListener(this, view))
                .setNegativeButton(getString(R.string.No),
                        new DismissAFWarningDialogListener(this));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Clears "ShouldCheckTimeDaily" and opens DashboardActivity on its Daily screen. NEW_TASK
     * combined with CLEAR_TASK clears the existing task, and finish() closes this screen as well.
     */
    public void gotoDailyScreen() {
        SharedPreferences prefs = Util.getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ShouldCheckTimeDaily", false);
        editor.apply();
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.putExtra("co.talrolor.makemyplate.screen_to_open", "Daily");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFragmentPlateChanged(String desc, String style, String cal, String protein, String carbs, String fat,
                                       boolean hasInfo, String numdish) {
        // The plate fragment reports whether the selected item has info. That decides whether the
        // panel opens or closes.
        if (hasInfo) {
            addInfoFragmentToBottom(desc, style, cal, protein, carbs, fat, numdish, false);
        } else {
            removeInfoFragmentFromBottom();
        }
    }

    /**
     * Reads ToolTipState with a default of 0, unlike the other readers, which use -1. On a
     * homemade plate, state 1 moves to 2 and the tooltips are redrawn. The product list then opens
     * for the selected slot's group and current product. Any other central fragment opens the dish
     * list instead.
     */
    @Override
    public void onReplaceProduct() {
        removeInfoFragmentFromBottom();
        SharedPreferences prefs = Util.getSharedPreferences();
        int state = prefs.getInt(
                "ToolTipState",
                0);

        if (state == 3) {
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
            if (frag != null) {
                if (frag instanceof PlateFragmentNew) {
                    ((PlateFragmentNew) frag).removeToolTips(false);
                }
            }
        }
        InfoInterface fg = (InfoInterface) getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
        if (fg instanceof PlateFragmentNew) {
            int currentProductIndex = fg.getCurrentSelectedIndex();
            if (state == 1) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("ToolTipState", 2);
                editor.apply();
                PlateFragmentNew pfrag = (PlateFragmentNew) fg;
                pfrag.removeToolTips(true);
            }
            UserPlateValue currPlate = PlateSelector.getInstance().getCurrentPlate();
            String style = currPlate.getStyle();
            // The plate's style string is parsed as an integer, so it must be numeric.
            StyleValue stylePojo = EntityManager.getInstance().getStyle(this, Integer.valueOf(style));
            int groupId = 0;
            if (stylePojo != null) {
                // Group ids are stored as one string separated by "/" and indexed by the 1-based
                // slot. For "10/20/30" and slot 2, the group is 20. A slot outside that range
                // leaves groupId at 0.
                String[] groupIds = stylePojo.getGroupIDs().split("/");
                if (currentProductIndex > 0 && currentProductIndex <= groupIds.length) {
                    groupId = Integer.valueOf(groupIds[currentProductIndex - 1].trim());
                }
            }
            int prodid;
            switch (currentProductIndex) {
                case 1:
                    prodid = currPlate.getProduct1();
                    break;
                case 2:
                    prodid = currPlate.getProduct2();
                    break;
                case 3:
                    prodid = currPlate.getProduct3();
                    break;
                case 4:
                    prodid = currPlate.getProduct4();
                    break;
                case 5:
                    prodid = currPlate.getProduct5();
                    break;
                case 6:
                    prodid = currPlate.getBeverage();
                    break;
                default:
                    prodid = 0;
                    Log.e("ERROR", "Invalid currentProductIndex: " + currentProductIndex);
                    break;

            }
            addReplaceProductsToBottom(groupId, prodid);
        } else {
            // Operation 2 is passed together with the selected index as the dish replace type.
            addDishReplaceToBottom(fg.getCurrentSelectedIndex(), 2);
        }
    }

        @Override
        public boolean onDown (MotionEvent event){
            return false;
        }

        @Override
        public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
            return false;
        }

        @Override
        public void onLongPress (MotionEvent e){

        }

        @Override
        public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
            return false;
        }

        @Override
        public void onShowPress (MotionEvent e){

        }

        @Override
        public boolean onSingleTapUp (MotionEvent e){
            return false;
        }

        /**
         * Swaps in a new PlateFragmentNew and runs the transaction at once, so a getPlateFragment
         * call right after finds the new instance.
         */
        private void refreshPlate () {
            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.replace(R.id.main_central_fragment10, PlateFragmentNew.newInstance(), "fragmentTagPlate");
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

        }

        /**
         * Closes any replacement list, hides the bottom buttons and sets RESTAURANT mode before
         * setupHeaderAndDesc, so the header shows the restaurant label. Then the restaurants
         * fragment replaces the central one.
         */
        final void switchToRestaurant () {
            removeProductReplaceFromBottom();

            openRestaurantScreen();
            mTabMode = TabMode.RESTAURANT;
            setupHeaderAndDesc();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.main_central_fragment10, RestaurantsFragment_V2.newInstance("", ""), "fragmentTagRest");
            transaction.commitAllowingStateLoss();

        }

        /**
         * Relabels the bottom buttons as save actions and marks the plate as changed. ToolTipState
         * 2 moves to 3 and closes the list; at state 3 the tooltips are redrawn.
         */
        @Override
        public void onProductReplacedDone () {
            removeProductReplaceFromBottom();
            if (Constants.AdminMode) {
                mBtnAddToPlan.setBackgroundColor(getResources().getColor(R.color.mmp_red));
                mBtnAddToPlan.setText(getString(R.string.AddToSetPlate));
            } else {

                mBtnAddToPlan.setBackground(Util.getColorDrawable(mBusinessOwnerStyle.getPsAddToPlanUnpressedColor()));
                mBtnAddToPlan.invalidate();
                mBtnAddToPlan.setText(getString(R.string.SavePlate));
                if (mBtnSavePlate != null){
                    mBtnSavePlate.setText(getString(R.string.SAVE_PLATE));
                }
            }
            mChangedPlate = true;
            SharedPreferences prefs = Util.getSharedPreferences();
            int state = prefs.getInt(
                    "ToolTipState",
                    -1);
            if (state == 2) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("ToolTipState", 3);
                editor.apply();
                removeProductReplaceFromBottom();
                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
                if (frag != null) {
                    if (frag instanceof PlateFragmentNew) {
                        ((PlateFragmentNew) frag).removeToolTips(true);
                    }
                }
            }
            if (state == 3) {
                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
                if (frag != null) {
                    if (frag instanceof PlateFragmentNew) {
                        ((PlateFragmentNew) frag).removeToolTips(true);
                    }
                }
            }
        }


        /**
         * Writes the chosen product into the selected slot. The slot falls back to 1 when no
         * fragment is found, and slot 6 means the beverage. Setting the dish id to 0 unlinks the
         * plate from any dish.
         */
        @Override
        public void onProductReplaced ( final int prodId){

            PlateFragmentNew fg = (PlateFragmentNew) getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
            int currentProductIndex = 1;
            if (fg != null && (fg instanceof PlateFragmentNew)) {
                currentProductIndex = fg.getCurrentSelectedIndex();

            }
            UserPlateValue currPlate = PlateSelector.getInstance().getCurrentPlate();
            switch (currentProductIndex) {
                case 1:
                    currPlate.setProduct1(prodId);
                    break;
                case 2:
                    currPlate.setProduct2(prodId);
                    break;
                case 3:
                    currPlate.setProduct3(prodId);
                    break;
                case 4:
                    currPlate.setProduct4(prodId);
                    break;
                case 5:
                    currPlate.setProduct5(prodId);
                    break;
                case 6:
                    currPlate.setBeverage(prodId);
                    break;
                default:
                    Log.e("ERROR", "Invalid currentProductIndex: " + currentProductIndex);
                    break;
            }
            currPlate.setDishId(0);

            // Entry 2 of the fragment's info list holds the calories, which are copied onto the
            // plate before the plate is redrawn.
            List<String> info = fg.getInfo();

            SharedPreferences prefs = Util.getSharedPreferences();
            int state = prefs.getInt(
                    "ToolTipState",
                    -1);
            if (state == 2 && fg instanceof PlateFragmentNew) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("ToolTipState", 3);
                editor.apply();
                removeProductReplaceFromBottom();
                fg.removeToolTips(true);
            }
            if (state == 3) {
                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
                if (frag != null) {
                    if (fg instanceof PlateFragmentNew) {
                        ((PlateFragmentNew) frag).removeToolTips(true);
                    }
                }
            }
            currPlate.setTotalCalories(info.get(2));
            removeProductReplaceFromBottom();
            // The list is closed and the plate fragment rebuilt so the new product and calories
            // show up; the plate is then marked as changed.
            refreshPlate();
            mChangedPlate = true;
        }

        /**
         * Runs after the plate fragment finishes loading. It refreshes the button, the nutrition
         * values and the header calories from info entry 2.
         */
        @Override
        public void onPlateLoaded () {
            updateAddToPlanButtonState();
            InfoInterface fg = getPlateFragment();
            if (fg != null && fg.getInfo() != null) {
                fg.updateNutritionValues();
                updateTitle(fg.getInfo().get(2));
            }
        }

        /**
         * Moves the plate day in PlateSelector. For non-admin users the meal time is reset to 0,
         * and the plate and button are reloaded only while mLastSpinnerPosition is 0.
         */
        final void changeToNextDay ( boolean next){
            if (next) {
                PlateSelector.getInstance().nextPlateDay();
            } else {
                PlateSelector.getInstance().prevPlateDay();
            }

            if (mLastSpinnerPosition == 0) {
                if (!Constants.AdminMode) {
                    PlateSelector.getInstance().setPlateTime(0);
                }
                updatePlateFragmentActivity();
                updateAddToPlanButtonState();
            }
        }

        @Override
        public void changeToNextTime ( boolean next){
            if (next) {
                PlateSelector.getInstance().nextPlateTime();
            } else {
                PlateSelector.getInstance().prevPlateTime();
            }
            updatePlateFragmentActivity();
            updateAddToPlanButtonState();
        }


        /**
         * Closes the restaurant screen and shows a DishFragment for the given restaurant and dish;
         * the long restaurant id is narrowed to int.
         */
        private void changeToNextDish ( boolean fromDaily, long restId, int dishId){
            closeRestaurantScreen(true);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.main_central_fragment10, DishFragment.newInstance(this, fromDaily, (int) restId, dishId), "fragmentTagDish");
            transaction.commitAllowingStateLoss();
        }


        @Override
        public void plateFragmentOnClick () {
            removeInfoFragmentFromBottom();
        }


        /**
         * Forwards the dish info to the bottom panel with an empty description and style, so the
         * panel uses zero top margin and is flagged as dish info. Any open replacement list is
         * then closed.
         */
        @Override
        public void onDishFragmentChanged (String restName, String dishName, String calories, String
        protein, String carbs, String fat){
            addInfoFragmentToBottom("", "", dishName, calories, protein, carbs, fat, true);
            removeProductReplaceFromBottom();
        }

        @Override
        public void dishFragmentOnClick () {
        }

        /**
         * Sets DISH mode and, unless the activity was opened for a saved dish with no restaurant
         * picked since, writes "Dish <cals> Calories" from info entry 2. Only "Dish" is written
         * when the info has 2 entries or fewer. The plate top bar is then hidden.
         */
        @Override
        public void onDishLoaded ( int dishId){
            updateAddToPlanButtonState();
            mTabMode = TabMode.DISH;

            boolean isSavedDish = false;
            if (getIntent().getExtras() != null && getIntent().hasExtra("co.talrolor.makemyplate.SavedDish")) {
                isSavedDish = getIntent().getBooleanExtra("co.talrolor.makemyplate.SavedDish", false);
            }

            if (!isSavedDish || mOnRestaurantSelected) {
                InfoInterface fg = getPlateFragment();
                if (fg != null && fg.getInfo() != null && fg.getInfo().size() > 2) {
                    String cals = fg.getInfo().get(2);
                    mTvDay.setText(getString(R.string.Dish) + " " + cals +
                            " " + getString(R.string.Calories));
                } else {
                    mTvDay.setText(R.string.Dish);
                }
                mOnRestaurantSelected = false;
            }

            mTvDay.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    0, R.drawable.ic_arrow_grey);
            if (mPlateTopV3 == null){
                mPlateTopV3 = (RelativeLayout) findViewById(R.id.plate_top_v3);
            }
            mPlateTopV3.setVisibility(View.GONE);
        }

        @Override
        public void dishSwipeUp () {
        }

        @Override
        public void dishSwipeDown () {
        }

        /**
         * A restaurant picked here is never from the daily flow, so "FromDaily" is cleared before
         * the restaurant's first dish (id 0) opens.
         */
        @Override
        public void onRestaurantSelected ( long restaurantId){
            mOnRestaurantSelected = true;
            mTabMode = TabMode.DISH;
            SharedPreferences prefs = Util.getSharedPreferences();
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("co.talrolor.makemyplate.FromDaily", false);
            ed.apply();
            Mixpanel.trackEventNew("Select restaurant", "Restaurant name", EntityManager.getInstance().getRestaurant(this, (int) restaurantId)
                    .getRestaurantName());
            changeToNextDish(true, restaurantId, 0);
        }

        /**
         * Shows the chosen dish, closes the list, updates the header calories and marks the plate
         * as changed.
         */
        @Override
        public void onDishReplaced ( int dishId, int restId){
            changeToNextDish(true, restId, dishId);
            removeProductReplaceFromBottom();
            InfoInterface fg = getPlateFragment();
            if (fg != null && fg.getInfo() != null) {
                updateTitle(fg.getInfo().get(2));
            }
            mChangedPlate = true;
        }

        /**
         * Closes the dish list, relabels the bottom button as a save action, marks the plate as
         * changed and refreshes the header calories.
         */
        @Override
        public void onDishReplacedDone () {
            removeDishReplaceFromBottom();
            if (Constants.AdminMode) {
                mBtnAddToPlan.setBackgroundColor(getResources().getColor(R.color.mmp_red));
                mBtnAddToPlan.setText(getString(R.string.AddToSetPlate));
            } else {

                mBtnAddToPlan.setBackground(Util.getColorDrawable(mBusinessOwnerStyle.getPsAddToPlanUnpressedColor()));
                mBtnAddToPlan.invalidate();
                mBtnAddToPlan.setText(getString(R.string.SavePlate));
            }
            mChangedPlate = true;
            InfoInterface fg = getPlateFragment();
            if (fg != null && fg.getInfo() != null) {
                updateTitle(fg.getInfo().get(2));
            }
        }


        /**
         * Homemade plates are saved at once. In other modes, saving happens only when the central
         * fragment is a DishFragment. With "DishFromDaily" set, the dish is saved and the daily
         * screen opens. Otherwise SaveDishActivity receives the dish id from info entry 6 and the
         * restaurant id from entry 7, and onActivityResult finishes the save.
         */
        final void saveToPlan(final View v, boolean relyOnEnableState){
            if (mTabMode == TabMode.HOMEMADE){
                saveToPlanAction(v, relyOnEnableState);
            }else{
                InfoInterface plateFragment = getPlateFragment();
                if (plateFragment instanceof DishFragment){
                    SharedPreferences prefs = Util.getSharedPreferences();
                    boolean fromDaily = prefs.getBoolean("co.talrolor.makemyplate.DishFromDaily", false);
                    if (fromDaily){
                        saveToPlanAction(mView, mIsNewPlate);
                        gotoDailyScreen();
                    }else{
                        List<String> info = plateFragment.getInfo();
                        Intent intent = new Intent(this, SaveDishActivity.class);
                        intent.putExtra("co.talrolor.makemyplate.dish_id", Integer.parseInt(info.get(6)));
                        intent.putExtra("co.talrolor.makemyplate.rest_id", Integer.parseInt(info.get(7)));
                        startActivityForResult(intent, 911);
                    }

                }
            }
        }

        /**
         * Expects getPlateFragment to return a fragment. It marks the current plate as in the
         * plan, with the fragment's calories, no dish and the current mode. It stores the plate in
         * PlateSelector and releases the saved original, so a later restore no longer undoes this
         * save.
         */
        private void saveToPlanAction(final View v, boolean relyOnEnableState){

            InfoInterface fragment = getPlateFragment();
            String cals = fragment.getInfo().get(2);

            UserPlateValue currPlate = PlateSelector.getInstance().getCurrentPlate();
            currPlate.setIsInPlan(true);
            currPlate.setTotalCalories(cals);
            currPlate.setDishId(0);
            currPlate.setTabMode(mTabMode);
            PlateSelector.getInstance().updatePlate(currPlate);
            PlateSelector.getInstance().releaseOrigSetPlate();
            Button button = (Button) v;
            if (Constants.AdminMode) {
                mBtnAddToPlan.setBackgroundColor(getResources().getColor(R.color.mmp_red));
                mBtnAddToPlan.setText(getString(R.string.AddToSetPlate));
            }


            // Passes relyOnEnableState on to the fragment's own save step.
            fragment.saveView(relyOnEnableState);
        }

        @Override
        protected void onActivityResult ( int requestCode, int resultCode, Intent data){
            // Only a successful result for request 911, the SaveDishActivity launch, completes the
            // save and moves to the daily screen.
            if (resultCode == RESULT_OK) {
                if (requestCode == 911) {
                    saveToPlanAction(mView, mIsNewPlate);
                    gotoDailyScreen();
                }
            }
        }

        /**
         * Returns null when the container is empty or holds a fragment that does not implement
         * InfoInterface; callers check for that before use.
         */
        final InfoInterface getPlateFragment(){
            mFragmentGeneral = getSupportFragmentManager().findFragmentById(R.id.main_central_fragment10);
            if (mFragmentGeneral instanceof InfoInterface) {
                return (InfoInterface) mFragmentGeneral;
            }
            return null;
        }

        @Override
        public void doEndPlanYes () {
        }

        @Override
        public void doEndPlanNo () {
        }

        /**
         * Opens the restaurant list, then shows the dishes explanation once: the
         * "DishesInPlanMessage" flag is cleared before the dialog is shown.
         */
        private void activateRestTab () {
            mTabMode = TabMode.RESTAURANT;
            removeInfoFragmentFromBottom();
            switchToRestaurant();
            SharedPreferences prefs = Util.getSharedPreferences();
            boolean showDishesInPlanDailog = prefs.getBoolean("co.talrolor.makemyplate.DishesInPlanMessage", true);
            if (showDishesInPlanDailog) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("co.talrolor.makemyplate.DishesInPlanMessage", false);
                editor.apply();
                dishesDialog();
            }
        }

        /**
         * Vegan users get a different message and a disclaimer title instead of the general
         * explanation.
         */
        private void dishesDialog () {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.info));
            String msg = getString(R.string.dishesExplained);
            if (Util.isVegan()) {
                msg = getString(R.string.dishesVegan);
                alertDialogBuilder.setTitle(getString(R.string.disclaimer));
            }
            alertDialogBuilder.setMessage(msg).setCancelable(false)
                    .setNeutralButton(getString(R.string.gotIt),
                            new DismissPlateDialogListener(this));
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        /**
         * Picks the dish to open in this order: the chosen dish in the intent, marked as changed;
         * then the plate's own restaurant and dish when coming from the daily flow; then the last
         * chosen restaurant and dish in preferences, with -1 when absent.
         */
        private void activateDishTab () {
            mTabMode = TabMode.DISH;
            removeInfoFragmentFromBottom();
            UserPlateValue currPlate = PlateSelector.getInstance().getCurrentPlate();
            SharedPreferences prefs = Util.getSharedPreferences();
            mFromDaily = prefs.getBoolean("co.talrolor.makemyplate.FromDaily", false);
            int chosenDishId = -1, chosenRestaurantId = -1;
            if (getIntent().getExtras() != null) {
                chosenDishId = getIntent().getIntExtra("co.talrolor.makemyplate.chosen_dish", -1);
                chosenRestaurantId = getIntent().getIntExtra("co.talrolor.makemyplate.chosen_rest", -1);
            }
            if (chosenDishId == -1) {
                if (mFromDaily) {
                    changeToNextDish(true, currPlate.getRestId(), currPlate.getDishId());
                } else {
                    changeToNextDish(false, prefs.getInt("co.talrolor.makemyplate.chosen_rest", -1), prefs.getInt("co.talrolor.makemyplate.chosen_dish", -1));
                }
            } else {
                mChangedPlate = true;
                changeToNextDish(true, chosenRestaurantId, chosenDishId);
            }
        }

        /**
         * Opens the plate's dish under the fixed restaurant id passed here, then asks the central
         * fragment to hide its restaurant-replace control.
         */
        private void activateCheatMealTab () {
            mTabMode = TabMode.CHEAT_MEAL;
            removeInfoFragmentFromBottom();
            UserPlateValue currPlate = PlateSelector.getInstance().getCurrentPlate();
            changeToNextDish(true, 94, currPlate.getDishId());
            InfoInterface fragment = getPlateFragment();
            if (fragment != null) {
                fragment.hideReplaceRestaurant();
            }
        }

        /**
         * Closes the restaurant screen and info panel and rebuilds the plate fragment for the
         * current plate.
         */
        private void activateHomemadeTab () {
            mTabMode = TabMode.HOMEMADE;
            closeRestaurantScreen(false);
            removeInfoFragmentFromBottom();
            refreshPlate();
        }

        public boolean shouldReloadPlate () {
            return mShouldReloadPlate;
        }

        public void setShouldReloadPlate ( boolean shouldReloadPlate){
            this.mShouldReloadPlate = shouldReloadPlate;
        }

        /**
         * Warns about a cheat meal before saving. Yes hands the clicked view to
         * SavePlanDialogListener; No dismisses the dialog.
         */
        final void areYouSureDialog(final View v) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("");
            alertDialogBuilder.setMessage(getString(R.string.cheatMealWarning)).setCancelable(false)
                    .setPositiveButton(getString(R.string.Yes),
                            new SavePlanDialogListener(this, v))
                    .setNegativeButton(getString(R.string.No),
                            new DismissPlateNutritionDialogListener(this));
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        @Override
        public void doEndTutorial () {
        }

        @Override
        public void switchTorestaurantGo () {
            switchToRestaurant();
        }

        @Override
        public void onStyleChanged () {
            refreshPlate();
        }

        /**
         * Closes the info panel, clears the selected slot on a homemade plate, relabels the
         * buttons as save actions, marks the plate as changed and rebuilds the plate fragment.
         */
        @Override
        public void onRemoveProduct () {
            removeInfoFragmentFromBottom();
            InfoInterface info = getPlateFragment();
            if (info instanceof PlateFragmentNew) {
                ((PlateFragmentNew) info).removeCurrentSelectedIndex();
            }
            if (Constants.AdminMode) {
                mBtnAddToPlan.setBackgroundColor(getResources().getColor(R.color.mmp_red));
                mBtnAddToPlan.setText(getString(R.string.AddToSetPlate));
            } else {

                mBtnAddToPlan.setBackground(Util.getColorDrawable(mBusinessOwnerStyle.getPsAddToPlanUnpressedColor()));
                mBtnAddToPlan.invalidate();
                mBtnAddToPlan.setText(getString(R.string.SavePlate));
                if (mBtnSavePlate != null){
                    mBtnSavePlate.setText(getString(R.string.SAVE_PLATE));
                }
            }
            mChangedPlate = true;
            refreshPlate();
        }

        @Override
        public void doEndTutorialWL () {
            if (mTutorialDialogFragmentWL != null) {
                mTutorialDialogFragmentWL.dismiss();
            }
        }

        TutorialDialogProFragment mTutorialDialogProFragment;

        @Override
        public void doEnd () {
            mTutorialDialogProFragment.dismiss();
        }


        /**
         * Leaving the no-connection dialog always closes the whole screen, even when the dialog
         * reference is null.
         */
        @Override
        public void doEndNoConnection () {
            if (mTutorialDialogFragmentNoConnection != null){
                mTutorialDialogFragmentNoConnection.dismiss();
            }
            finish();
        }

        @Override
        public void showChat ( final ChatItem item ,boolean sound){
            // The notification sound plays only when asked; the completion listener receives the
            // player once playback ends.
            if (sound) {
                MediaPlayer mp = MediaPlayer.create(MyApp.getAppContext(), R.raw.new_chatmsg_push);
                mp.start();
                mp.setOnCompletionListener(new MediaCompletionListener(this));
            }
            // Posts the chat popup 50 ms later on a Handler tied to the calling thread's looper
            // instead of showing it straight away.
            new Handler().postDelayed(new ChatPopupRunnable(this, item), 50);
        }
    }
