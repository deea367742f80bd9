/*
 * Shows the eating-plan marketplace as swipeable pages, one per plan, and turns the user's choice
 * of a plan into saved preferences before moving on to the next screen. onCreate builds the plan
 * list from EntityManager data and starts the in-app billing helper. The helper's listeners call
 * back into queryInventoryFinished and purchaseFinished, which fill per-plan tables for purchase
 * status, price, currency and micro-amount. Each MarketplaceFragment reads those tables when its
 * view is built to pick its button and caption, then calls finalizePayment, which leads either to
 * PhasesActivity or to planChosen. SharedPreferences carries state between these steps and across
 * launches, such as the page number, plan id, plan code and business owner.
 */
package co.talrolor.makemyplate;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.talrolor.makemyplate.entities.BusinessOwner;
import co.talrolor.makemyplate.entities.EatingPlanCode;
import co.talrolor.makemyplate.entities.EatingPlanItem;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.EatingPlans;
import co.talrolor.makemyplate.entities.InAppProductValue;
import co.talrolor.makemyplate.fragment.TutorialDialogFragmentNoConnection;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.IntercomManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.IabHelper;
import co.talrolor.makemyplate.util.Inventory;
import co.talrolor.makemyplate.util.MyScrollView;
import co.talrolor.makemyplate.util.SkuDetails;
import co.talrolor.makemyplate.util.Util;

import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Hosts the pager and the billing state shared by all pages, and gets the eating-plan dialog
 * callbacks through IEatingPlanComplete; only the no-connection callback does anything here.
 */
public class MarketPlaceActivity extends FragmentActivity implements IEatingPlanComplete{

    /**
     * Request code for the PhasesActivity launch; onActivityResult matches on it once the billing
     * helper has declined a result.
     */
    protected static final int REQUEST_CODE = 22;
    /**
     * Screen name passed to the tracker in onCreate and to the app-open event in onStart.
     */
    public static final String SCREEN_NAME = "Marketplace Screen";
    private TutorialDialogFragmentNoConnection mTutorialDialogFragmentNoConnection;

    /**
     * How a plan is obtained; createEatingPlanItem maps the server string onto these values, and
     * the fragment picks its button, caption and action from the result.
     */
    public enum SubscriptionMethodEnum{
        CODE, PAYMENT, FREE, PAYMENTORCODE, TRIAL, SUBSCRIPTION
    }
    private static final String TAG = "MarketPlace";
    /**
     * Stays null until setupPayment creates it, and is disposed and nulled again in onDestroy.
     */
    protected IabHelper mHelper = null;
    /**
     * Id of the plan whose purchase flow was last launched; purchaseFinished uses it as the key
     * into the product and price tables.
     */
    protected int mEatingPlanId;
    private static final int PAYMENT_REQUEST_CODE = 10001;
    protected List<EatingPlanItem> mEatingPlanItemList;
    protected EatingPlans mEatingPlans;
    protected Inventory mInventory;
    /**
     * Plan id to in-app product, filled in onCreate only for plans whose product EntityManager can
     * find; its keys set which plans queryInventoryFinished looks up.
     */
    Hashtable<Integer, InAppProductValue> mInAppProductValues = new Hashtable<Integer, InAppProductValue>();
    /**
     * Plan id to whether the store inventory holds a purchase for that plan's SKU; a missing key
     * is read as not purchased.
     */
    private Hashtable<Integer, Boolean> mEatingPlanPurchasedList = new Hashtable<Integer, Boolean>();
    /**
     * Plan id to the store's formatted price, or "?" when no SKU details came back.
     */
    private Hashtable<Integer, String> mEatingPlanPriceList = new Hashtable<Integer, String>();
    private Hashtable<Integer, String> mEatingPlanCurrencyList = new Hashtable<Integer, String>();
    /**
     * Plan id to the store price in micro-units as a string, converted to a decimal amount in
     * purchaseFinished.
     */
    private Hashtable<Integer, String> mEatingPlanPriceAmountList = new Hashtable<Integer, String>();
    /**
     * Page position to the fragment the adapter created for it, so activity callbacks can reach
     * the page now on screen.
     */
    Hashtable<Integer,MarketplaceFragment> mPageReferenceMap = new Hashtable<Integer,MarketplaceFragment>();
    IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new MarketPlaceInventoryListener(this);
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new MarketPlacePurchaseListener(this);

    /**
     * Name of the plan being bought, kept for the purchase analytics events.
     */
    protected String mEatingPlanName;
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
     * Dismisses the no-connection dialog if it was shown and closes the marketplace, since there
     * are no plans to show without data.
     */
    @Override
    public void doEndNoConnection() {
        if(mTutorialDialogFragmentNoConnection!=null){
            mTutorialDialogFragmentNoConnection.dismiss();
        }
        finish();
    }

    /**
     * The adapter that provides a fragment for each eating plan page.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    ViewPager mViewPager;


    /**
     * Sets up the title bar, then builds the plan list from cached EntityManager data; with no
     * data it shows only the no-connection dialog and skips billing setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.runTracker(this.getApplication(), SCREEN_NAME);
        setContentView(R.layout.activity_market_place);

        getActionBar().setTitle(getString(R.string.MarketplaceTitle));
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.login_title_layout);
        TextView loginTitle = (TextView) findViewById(R.id.loginTitle);
        loginTitle.setTypeface(Constants.TFRobotoRegular);
        loginTitle.setTextSize(18);
        loginTitle.setText(R.string.MarketplaceTitle);

        // Null here means the plan data has not been loaded, which is treated as having no
        // connection.
        mEatingPlans = EntityManager.getInstance().getEatingPlans();
        if(mEatingPlans == null) {
            noConnection();
        }
        else {
            mEatingPlanItemList = new ArrayList<EatingPlanItem>();
            BusinessOwner businessOwner;
            for (EatingPlanValue eatingPlanValue : mEatingPlans.getValue()) {
                // Accounts whose email ends in this domain see only plans 92 and 93, whatever
                // their display flag says; all other accounts see only the plans flagged for
                // display.
                if(Util.getEmail().toLowerCase().endsWith("@customer.example")){
                    if(eatingPlanValue.getId()!=92 && eatingPlanValue.getId()!=93){
                        continue;
                    }
                }
                else if (!eatingPlanValue.isShouldDisplay()) {
                    continue;
                }

                // The owner may be null, in which case createEatingPlanItem leaves the second line
                // empty.
                businessOwner = EntityManager.getInstance().getBusinessOwner(MyApp.getAppContext(), eatingPlanValue.getBusinessOwnerId());
                EatingPlanItem eatingPlanItem = createEatingPlanItem(eatingPlanValue, businessOwner);
                mEatingPlanItemList.add(eatingPlanItem);
                int inAppProductId = eatingPlanValue.getInAppProductId();
                InAppProductValue inAppProductValue = EntityManager.getInstance().getInAppProductById(this,inAppProductId);
                if(inAppProductValue!=null){
                    mInAppProductValues.put(eatingPlanValue.getId(), inAppProductValue);
                }
            }

            // Billing setup starts only after mInAppProductValues is filled, because the inventory
            // query reads its keys.
            setupPayment("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMI");

            SharedPreferences sharedPreferences = Util.getSharedPreferences();
            // The flag defaults to true and is cleared on first run on every device, so the tablet
            // warning appears at most once, and only on tablets.
            if(sharedPreferences.getBoolean("TabletWarningMessage", true)){
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("TabletWarningMessage", false);
                editor.apply();
                if(getResources().getBoolean(R.bool.isTablet)){
                    warningDialog();
                }
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Copies the server plan into a display item, prefixing image names with the pictures path and
     * building the "by <owner first name>" line. The subscription string is upper-cased in the
     * default locale and mapped onto SubscriptionMethodEnum; for example "trial" becomes TRIAL,
     * and once Util reports the trial period is over it becomes SUBSCRIPTION.
     */
    public static EatingPlanItem createEatingPlanItem(EatingPlanValue eatingPlanValue, BusinessOwner businessOwner) {
        EatingPlanItem eatingPlanItem = new EatingPlanItem();
        eatingPlanItem.setPlanid(eatingPlanValue.getId());
        eatingPlanItem.setEatingPlanName(eatingPlanValue.getEatingPlanName());
        eatingPlanItem.setDisplayName(eatingPlanValue.getDisplayName());
        if (businessOwner != null) {
            eatingPlanItem.setSecondLine(MyApp.getAppContext().getString(R.string.by) + " " + businessOwner.getFirst());
        } else {
            eatingPlanItem.setSecondLine("");
        }
        eatingPlanItem.setBannerImage(Constants.EATING_PLAN_PICTURES_PATH + eatingPlanValue.getImage());
        eatingPlanItem.setImageOnList(Constants.EATING_PLAN_PICTURES_PATH + eatingPlanValue.getImageOnList());
        eatingPlanItem.setShouldDisplay(eatingPlanValue.isShouldDisplay());
        eatingPlanItem.setComingSoon(eatingPlanValue.isIsComingSoon());
        eatingPlanItem.setFree(eatingPlanValue.isIsFree());
        eatingPlanItem.setPhase(eatingPlanValue.getPhase());
        eatingPlanItem.setDescriptionSummary(eatingPlanValue.getDescriptionSummary());
        eatingPlanItem.setAboutAuthor(eatingPlanValue.getAboutAuthor());
        eatingPlanItem.setAboutPlan(eatingPlanValue.getAboutPlan());
        eatingPlanItem.setBusinessOwnerId(eatingPlanValue.getBusinessOwnerId());
        eatingPlanItem.setRestaurantListId(eatingPlanValue.getRestaurantListId());
        // A null or unknown method string makes valueOf or toUpperCase throw, and the plan then
        // falls back to PAYMENTORCODE.
        try {
            eatingPlanItem.setSubscriptionMethodEnum(SubscriptionMethodEnum.valueOf(eatingPlanValue.getSubscriptionMethodNewAndroid().toUpperCase(Locale.getDefault())));
        }
        catch (Exception ignored) {
            eatingPlanItem.setSubscriptionMethodEnum(SubscriptionMethodEnum.PAYMENTORCODE);
        }
        if(eatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.TRIAL && Util.isAfterTrialPeriod()){
            eatingPlanItem.setSubscriptionMethodEnum(SubscriptionMethodEnum.SUBSCRIPTION);
        }
         return eatingPlanItem;
    }

    /**
     * Pages exist only after this installs the adapter, and the adapter's count is the size of the
     * filtered plan list, so that list must already be built.
     */
    public void createFragments(){
        // Create the adapter that returns a fragment for each eating plan.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.marketplace_pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new MarketPlacePageChangeListener(this));
        SharedPreferences sharedPreferences = Util.getSharedPreferences();
        boolean setDescription = sharedPreferences.getBoolean("ShouldMoveToPhasedDescription", false);
        if(setDescription){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("ShouldMoveToPhasedDescription", false);
            editor.apply();
        }

        // The saved value is a 1-based section number, and 0 means none; for example a stored 3
        // shows pager item 2. It is reset to 0 so the jump happens only once.
        int pageNumber = sharedPreferences.getInt("MarketPlacePageNumber", 0);
        if(pageNumber > 0) {
            mViewPager.setCurrentItem(pageNumber - 1, true);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("MarketPlacePageNumber", 0);
            editor.apply();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Counts an app-open event only on the first start after the app went to the background,
        // then clears the flag so later starts in the foreground are not counted.
        if(MyApp.wasInBackground) {
            Mixpanel.trackEventNew("App open","Screen name",SCREEN_NAME);

            MyApp.wasInBackground=false;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Releases the billing helper and nulls it, since the helper holds a connection tied to this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null)
            mHelper.dispose();
        mHelper = null;
    }



    /**
     * A pager adapter that returns a fragment corresponding to
     * one of the eating plan pages.
     */
    public class SectionsPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position p becomes section number p + 1, for example position 0 becomes section 1, and
         * the fragment turns that back into list index 0. The fragment is recorded in
         * mPageReferenceMap under its position.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Section numbers start at 1.
            int section_number = position + 1;
            MarketplaceFragment f = MarketplaceFragment.newInstance(section_number);
            mPageReferenceMap.put(position,f);
            return f;
        }

        @Override
        public int getCount() {
            // One page per plan that passed the filter in onCreate.
            return mEatingPlanItemList.size();
        }

        /**
         * Drops the page from the lookup map so that map lookups by position only find pages the
         * adapter still holds.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            mPageReferenceMap.remove(position);
        }

    }

    /**
     * A marketplace page showing a single eating plan.
     */
    public static class MarketplaceFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Set elsewhere to control scrolling of the description; starts false for each new page.
         */
        protected boolean mShouldScroll = false;
        EatingPlanItem mEatingPlanItem;

        TextView mMarketPlaceDescriptionSummary;
        TextView mTextViewBottomDescription;
        private Button mButtonGo;
        EditText mEditTextPlanCode;
        private int mBusinessOwnerId;
        protected String mButtonGoText ="";
        /**
         * True when the inventory shows this plan's SKU as bought, which turns the main button
         * into a resume action.
         */
        protected boolean mPurchasedAlready = false;
        private TextView mTextViewDescription;
        private TextView mTextViewAboutPlan;
        private TextView mTextViewAboutAuthor;
        private TextView mHaveAccessCode;
        MyScrollView mMyScrollView;
        FrameLayout mFrameViewAboutPlanButton;
        FrameLayout mFrameViewAboutAuthorButton;
        ImageView mLeftArrow;
        ImageView mRightArrow;
        LinearLayout mLinearBullets;

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static MarketplaceFragment newInstance(int sectionNumber) {
            // The section number travels in the arguments bundle so the fragment can be rebuilt
            // with the same page.
            MarketplaceFragment fragment = new MarketplaceFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Scrolling runs through runOnUiThread so callers on other threads can ask for it; it
         * needs the fragment to be attached to an activity.
         */
        public void scrollToTop() {
            getActivity().runOnUiThread(new ScrollToTopRunnable(this));
        }


        public MarketplaceFragment() {
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

        }

        /**
         * Binds this page to its plan by section number, loads the banner, and sets up the text,
         * listeners and scroll view. It then uses the activity's billing tables to choose the
         * button and caption for the plan's subscription method. If a phase is saved for this
         * plan's business owner, it opens the phases screen straight away.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_market_place, container, false);
            Bundle args = getArguments();

            // Section numbers start at 1, so i - 1 indexes mEatingPlanItemList; this needs the
            // list built in onCreate.
            int i = args.getInt(ARG_SECTION_NUMBER);
            MarketPlaceActivity marketPlaceActivity = (MarketPlaceActivity) getActivity();
            mEatingPlanItem = marketPlaceActivity.mEatingPlanItemList.get(i - 1);
            mBusinessOwnerId = mEatingPlanItem.getBusinessOwnerId();
            ImageView imageViewEatingPlan = (ImageView) rootView.findViewById(R.id.imageViewEatingPlan);
            String bitmapURL = mEatingPlanItem.getBannerImage();
            // Asks the image server for a smaller image on low-density screens: density 1.0 or
            // less adds "?zoom=0.5", anything higher adds "?zoom=0.75".
            if (Constants.DENSITY <= 1.0) {
                bitmapURL += "?zoom=0.5";
            } else {
                bitmapURL += "?zoom=0.75";
            }
            // Picasso loads asynchronously, showing one drawable while loading and another on
            // error.
            if (!bitmapURL.endsWith("...")) {
                Picasso.with(getActivity()).load(bitmapURL).placeholder(R.drawable.noimage).error(R.drawable.no_image)
                    .into(imageViewEatingPlan);
            }
            setupTextViews(rootView,mEatingPlanItem);
            setupClickListeners();
            setupScrollView(rootView);

            // Looked up by plan id; the table is filled only once the inventory query has
            // finished, so a page built earlier treats the plan as not purchased.
            if (marketPlaceActivity.mEatingPlanPurchasedList.containsKey(mEatingPlanItem.getPlanid())){
                if(marketPlaceActivity.mEatingPlanPurchasedList.get(mEatingPlanItem.getPlanid())){
                    mPurchasedAlready = true;
                }
            }

            // The subscription method decides whether the page offers code entry, free start,
            // purchase, subscription or trial.
            switch(mEatingPlanItem.getSubscriptionMethodEnum()){
                case CODE:
                    break;
                // Free plans need no code or payment, so the code field is removed and the
                // access-code link is hidden while keeping its space.
                case FREE:
                    mEditTextPlanCode.setVisibility(View.GONE);
                    mHaveAccessCode.setVisibility(View.INVISIBLE);
                    mButtonGo.setText(getString(R.string.StartEatingPlan));
                    break;
                // Plans that can be bought show the store price; it stays "?" until
                // queryInventoryFinished has stored one for this plan.
                case PAYMENT:
                case PAYMENTORCODE:
                case SUBSCRIPTION:
                    String price = "?";
                    if(marketPlaceActivity.mEatingPlanPriceList.containsKey(mEatingPlanItem.getPlanid())){
                        price = marketPlaceActivity.mEatingPlanPriceList.get(mEatingPlanItem.getPlanid());
                    }
                    // One-time purchases show "purchase" plus the price, while subscriptions show
                    // the price per month and a cancel-anytime note.
                    if(mEatingPlanItem.getSubscriptionMethodEnum() != SubscriptionMethodEnum.SUBSCRIPTION) {
                        mButtonGoText = getString(R.string.PurchaseProduct) + "  " + price;
                    }
                    else{
                        mButtonGoText = getString(R.string.subscribeForOnly ) + "  " + price + getString(R.string.perMonth);
                        mHaveAccessCode.setText(R.string.CancelAtAnyTime);
                    }
                    // Once bought, the button resumes the plan instead of selling it; only
                    // subscriptions keep the link, now used to cancel.
                    if(mPurchasedAlready){
                        if(mEatingPlanItem.getSubscriptionMethodEnum() != SubscriptionMethodEnum.SUBSCRIPTION) {
                            mHaveAccessCode.setVisibility(View.INVISIBLE);
                        }
                        else{
                            mHaveAccessCode.setText(R.string.CancelSubscription);
                            mHaveAccessCode.setBackgroundResource(R.drawable.cell_shape_marketplace);
                        }
                        mButtonGoText = getString(R.string.ResumeEatingPlan);
                    }
                    // Starts in payment mode; the cancel-anytime text applies to subscription and
                    // trial plans.
                    setupPaymentOrCodeView(true, (mEatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.SUBSCRIPTION || mEatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.TRIAL), false);
                    break;
                // Trial plans never use code entry; the saved plan code tells whether this user
                // already started a trial.
                case TRIAL:
                    mEditTextPlanCode.setVisibility(View.GONE);
                    SharedPreferences sharedPreferences = Util.getSharedPreferences();
                    String eatingPlanCode = sharedPreferences.getString("EatingPlanCode", "");
                    if(mPurchasedAlready){
                        if(mEatingPlanItem.getSubscriptionMethodEnum() != SubscriptionMethodEnum.SUBSCRIPTION) {
                            mHaveAccessCode.setVisibility(View.INVISIBLE);
                        }
                        else{
                            mHaveAccessCode.setText(R.string.CancelSubscription);
                            mHaveAccessCode.setBackgroundResource(R.drawable.cell_shape_marketplace);
                        }
                        mButtonGoText = getString(R.string.ResumeEatingPlan);
                        setupPaymentOrCodeView(true, (mEatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.SUBSCRIPTION || mEatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.TRIAL), false);

                    }
                    else if(eatingPlanCode.equalsIgnoreCase("TRIAL")){
                        // A saved "TRIAL" code means a trial is running, so checkContinueTrial
                        // switches the button to continue it.
                        setupPaymentOrCodeView(true, true, true);
                    }
                    else{
                        mButtonGo.setText(R.string.startFreeTrial);
                        mHaveAccessCode.setText(R.string.payPerMonth);
                    }
                default:
                    break;
            }

            // EatingPlanPhase stays -1 until a phase is saved; BusinessOwnerId defaults to 0.
            SharedPreferences sharedPreferences = Util.getSharedPreferences();
            int phase = sharedPreferences.getInt("EatingPlanPhase", -1);
            int businessOwnerId = sharedPreferences.getInt("BusinessOwnerId", 0);
            // Only the page whose business owner matches the saved one jumps on to the phases
            // screen, and the logout flag is cleared first.
            if(phase != -1 && mEatingPlanItem.getBusinessOwnerId() == businessOwnerId){
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("LogoutEatingPlan", false);
                editor.apply();
                EatingPlans eatingPlans = EntityManager.getInstance().getEatingPlans();
                // Without plan data the page shows a network warning and returns no view.
                if(eatingPlans == null){
                    Toast.makeText(getActivity(), getString(R.string.noNetworkWarning), Toast.LENGTH_LONG).show();
                    return null;
                }
                // The loop stops at the entry whose id matches this page's plan; if none matches,
                // the variable holds the last entry, or this empty value when the list is empty.
                EatingPlanValue eatingPlanValue = new EatingPlanValue();
                for(EatingPlanValue tempValue : eatingPlans.getValue()){
                    eatingPlanValue = tempValue;
                    if(eatingPlanValue.getId() == mEatingPlanItem.getPlanid()){
                        break;
                    }
                }
                // Only phased plans with a known business owner open the phases screen here.
                if (!TextUtils.isEmpty(eatingPlanValue.getPhase())) {
                    BusinessOwner businessOwner = EntityManager.getInstance().getBusinessOwner(MyApp.getAppContext(), eatingPlanValue.getBusinessOwnerId());
                    if (businessOwner != null) {
                        startPhasesScreen(createEatingPlanItem(eatingPlanValue, businessOwner));
                    }
                }

            }

            return rootView;
        }

        /**
         * Switches the lower controls between payment mode and code-entry mode. paymentEnabled
         * shows the blue buy button with mButtonGoText and hides the code field; false shows the
         * code field with a GO button. showCancelAtAnyTime chooses between subscription wording
         * and "have a code" wording, and checkContinueTrial lets a saved "TRIAL" code override all
         * of this.
         */
        public void setupPaymentOrCodeView(boolean paymentEnabled, boolean showCancelAtAnyTime, boolean checkContinueTrial) {
            // Unpurchased plans always show the toggle link; for purchased ones it depends on the
            // branch below.
            if(!mPurchasedAlready) {
                mHaveAccessCode.setVisibility(View.VISIBLE);
            }
            if(paymentEnabled) {
                //show payment
                mButtonGo.setBackgroundResource(R.color.mmp_blue_dark);
                mButtonGo.setText(mButtonGoText);
                mEditTextPlanCode.setVisibility(View.GONE);
                if(mPurchasedAlready){
                    mHaveAccessCode.setVisibility(View.VISIBLE);
                    if(showCancelAtAnyTime) {
                        mHaveAccessCode.setText(R.string.CancelSubscription);
                        mHaveAccessCode.setBackgroundResource(R.drawable.cell_shape_marketplace);
                    }
                    else{
                        mHaveAccessCode.setText(R.string.CancelAtAnyTime);
                    }
                }
                else {
                    if(showCancelAtAnyTime) {
                        mHaveAccessCode.setVisibility(View.VISIBLE);
                        mHaveAccessCode.setText(R.string.CancelAtAnyTime);
                    }
                    else {
                        mHaveAccessCode.setText(R.string.HaveACode);
                    }
                }
            }
            else{
                //show code entry
                mButtonGo.setBackgroundResource(R.drawable.rect_button);
                mButtonGo.setText(getString(R.string.GO));
                mEditTextPlanCode.setVisibility(View.VISIBLE);
                mHaveAccessCode.setText(getString(R.string.BackToPayment));
            }
            // Runs last so the continue-trial state overrides whatever the branches above set,
            // hiding the code field and the link.
            if(checkContinueTrial) {
                String eatingPlanCode = Util.getSharedPreferences().getString("EatingPlanCode", "");
                if (eatingPlanCode.equalsIgnoreCase("TRIAL")) {
                    mButtonGo.setText(R.string.continueTrial);
                    mEditTextPlanCode.setVisibility(View.GONE);
                    mHaveAccessCode.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The listener lets the page react to scrolling of the description.
         */
        public void setupScrollView(View rootView){

            mMyScrollView = (MyScrollView) rootView.findViewById(R.id.scrollViewMarketplace);

            mMyScrollView.setOnScrollViewListener(new DescriptionScrollListener(this));
        }

        /**
         * Fills the page's text views and finds the controls that later methods use; it must run
         * before setupClickListeners and the subscription switch in onCreateView, which use the
         * controls found here.
         */
        private void setupTextViews(View rootView, EatingPlanItem eatingPlanItem) {


            TextView marketPlaceTitle = (TextView) rootView.findViewById(R.id.marketplace_title);
            String eatingPlanName = eatingPlanItem.getEatingPlanName();
            // A non-empty display name takes the place of the internal plan name in the title.
            if (!TextUtils.isEmpty(eatingPlanItem.getDisplayName())) {
                eatingPlanName = eatingPlanItem.getDisplayName();
            }
            Util.setupTextView(marketPlaceTitle, Constants.TFRobotoRegular, 14f, getResources().getColor(R.color.White), eatingPlanName);
            marketPlaceTitle.setTypeface(Constants.TFRobotoRegular, Typeface.BOLD);
            mTextViewDescription = (TextView) rootView.findViewById(R.id.marketplace_desc);
            Util.setupTextView(mTextViewDescription, Constants.TFRobotoRegular, 14f, getResources().getColor(R.color.LightGrey), eatingPlanItem.getSecondLine());

            mTextViewAboutPlan = (TextView) rootView.findViewById(R.id.textViewAboutPlan);
            Util.setupTextView(mTextViewAboutPlan, Constants.TFRobotoRegular, 14f, getResources().getColor(R.color.mmp_grey5), "");
            mTextViewAboutAuthor = (TextView) rootView.findViewById(R.id.textViewAboutAuthor);
            Util.setupTextView(mTextViewAboutAuthor, Constants.TFRobotoRegular, 14f, getResources().getColor(R.color.mmp_grey5), "");

            mTextViewBottomDescription = (TextView) rootView.findViewById(R.id.marketplace_bottom_description);
            Util.setupTextView(mTextViewBottomDescription, Constants.TFRobotoRegular, 16f, getResources().getColor(R.color.mmp_grey5), eatingPlanItem.getAboutPlan());

            mLinearBullets = (LinearLayout) rootView.findViewById(R.id.linearBullets);


            mMarketPlaceDescriptionSummary = (TextView) rootView.findViewById(R.id.marketPlaceDescriptionSummary);
            Util.setupTextView(mMarketPlaceDescriptionSummary, Constants.TFRobotoRegular, 14f, getResources().getColor(R.color.mmp_grey5), "");
            String text = "";
            if (eatingPlanItem.getDescriptionSummary() != null){
                // The summary holds a literal backslash-n sequence, which becomes an HTML break
                // before Html.fromHtml renders it.
                text = eatingPlanItem.getDescriptionSummary().replace("\\n", "<br/>");

                String temp[] = text.split("<br/>");
                // Four lines means the fifth bullet circle is not needed; for example "a\nb\nc\nd"
                // splits into 4 parts and hides circle 5.
                if (temp.length == 4) {
                    ImageView imageViewCircle5 = (ImageView) rootView.findViewById(R.id.marketplaceCircle5);
                    imageViewCircle5.setVisibility(View.INVISIBLE);
                }
            }

            mMarketPlaceDescriptionSummary.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);

            // These controls are used by setupClickListeners and by the subscription switch in
            // onCreateView, so they must be found here first.
            mEditTextPlanCode = (EditText) rootView.findViewById(R.id.editTextPlanCode);
            mButtonGo = (Button) rootView.findViewById(R.id.marketplaceBtnGo);
            mHaveAccessCode = (TextView) rootView.findViewById(R.id.haveAnAccessCodeMarketPlace);
            mFrameViewAboutPlanButton = (FrameLayout) rootView.findViewById(R.id.textViewAboutPlanButton);
            mFrameViewAboutAuthorButton = (FrameLayout) rootView.findViewById(R.id.textViewAboutAuthorButton);
            mLeftArrow = (ImageView) rootView.findViewById(R.id.imageLeftArrow);
            mRightArrow = (ImageView) rootView.findViewById(R.id.imageRightArrow);


        }

        /**
         * Each listener gets this fragment so it can call back into its methods; the main button
         * starts the plan and the access-code link toggles between payment and code entry.
         */
        private void setupClickListeners() {
            mTextViewAboutPlan.setOnClickListener(new AboutPlanClickListener(this));
            mTextViewAboutAuthor.setOnClickListener(new AboutAuthorClickListener(this));
            mFrameViewAboutPlanButton.setOnClickListener(new AboutPlanButtonClickListener(this));
            mFrameViewAboutAuthorButton.setOnClickListener(new AboutAuthorButtonClickListener(this));
            mButtonGo.setOnClickListener(new PlanSelectClickListener(this));
            mHaveAccessCode.setOnClickListener(new SubscriptionToggleClickListener(this));
        }

        /**
         * A non-cancelable dialog: yes goes to the change-plan listener, and no goes to a listener
         * that closes the dialog.
         */
        final void areYouSureLogout(final Activity activity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.Warning));
            builder.setMessage(activity.getString(R.string.AreYouSureChangePlan)).setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.Yes), new ChangePlanDialogListener(this))
                    .setNegativeButton(activity.getString(R.string.No), new DismissFragmentDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Non-cancelable notice with a single button whose listener handles what happens next.
         */
        final void confirmaCancel(final Activity activity) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.pleaseNote);
            builder.setMessage(activity.getString(R.string.cancelConfirm)).setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.okGotIt), new RateAppDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Registers the chosen plan. A purchased plan is resumed with its saved code. Otherwise
         * the subscription method picks a billing purchase, a billing subscription, an immediate
         * free or trial start, or a check of the typed access code.
         */
        final void startNewPlan() {
            int planid = mEatingPlanItem.getPlanid();

            Mixpanel.trackEventNew("Register plan","Eating plan name",mEatingPlanItem.getEatingPlanName());
            // Stores the plan id and finalizes with the saved code, or "PURCHASED" if none is
            // stored.
            if(mPurchasedAlready){
                SharedPreferences sharedPreferences = Util.getSharedPreferences();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("EatingPlanId", planid);
                editor.apply();
                finalizePayment(sharedPreferences.getString("EatingPlanCode", "PURCHASED"));
            }
            else {
                MarketPlaceActivity marketPlaceActivity = (MarketPlaceActivity) getActivity();
                // The activity keeps the plan id and name so purchaseFinished can find the product
                // and price when the billing result arrives. Nothing starts if the plan has no
                // in-app product.
                if(mEatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.PAYMENTORCODE) {
                    try {
                        marketPlaceActivity.mEatingPlanId = planid;
                        marketPlaceActivity.mEatingPlanName = mEatingPlanItem.getEatingPlanName();
                        InAppProductValue inAppProductValue = marketPlaceActivity.mInAppProductValues.get(planid);
                        if (inAppProductValue != null) {
                            marketPlaceActivity.mHelper.launchPurchaseFlow(getActivity(), inAppProductValue.getAndroidId(), PAYMENT_REQUEST_CODE,
                                    marketPlaceActivity.mPurchaseFinishedListener, "bGoh+V7g/yqDXvKRqq+JTFn6uQZbPiQJo4pf8RzJ");
                        }
                    } catch (IllegalStateException ignored) {
                        // IllegalStateException from the helper is logged and no purchase flow
                        // starts.
                        ignored.printStackTrace();
                    }
                }
                else if(mEatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.SUBSCRIPTION) {
                    try {
                        marketPlaceActivity.mEatingPlanId = planid;
                        marketPlaceActivity.mEatingPlanName = mEatingPlanItem.getEatingPlanName();
                        InAppProductValue inAppProductValue = marketPlaceActivity.mInAppProductValues.get(planid);
                        if (inAppProductValue != null) {
                            marketPlaceActivity.mHelper.launchSubscriptionPurchaseFlow(getActivity(), inAppProductValue.getAndroidId(), PAYMENT_REQUEST_CODE,
                                    marketPlaceActivity.mPurchaseFinishedListener, "bGoh+V7g/yqDXvKRqq+JTFn6uQZbPiQJo4pf8RzJ");
                        }
                    } catch (IllegalStateException ignored) {
                        ignored.printStackTrace();
                    }
                }
                else if(mEatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.FREE){
                    // Free and trial plans need no check and finalize with a fixed code.
                    finalizePayment("FREE");
                }
                else if(mEatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.TRIAL){
                    finalizePayment("TRIAL");
                }
                else {
                    //check the planCode
                    String planCode = mEditTextPlanCode.getText().toString();
                    // Covers CODE and PAYMENT plans: the typed code must exist and belong to this
                    // plan id, otherwise the user is asked to try again.
                    EatingPlanCode eatingPlanCode = EntityManager.getInstance().getEatingPlanCode(MyApp.getAppContext(), planCode);
                    // A valid code for a different plan is rejected too, because the plan ids must
                    // match.
                    if(eatingPlanCode == null || eatingPlanCode.getEatingPlanId() != mEatingPlanItem.getPlanid()) {
                        Toast.makeText(getActivity(), getString(R.string.WrongCodePleaseTryAgain), Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(getActivity(), getString(R.string.CodeVerified), Toast.LENGTH_SHORT).show();
                        finalizePayment(planCode);
                    }
                }
            }
        }

        /**
         * Saves the code, business owner and 1-based section number so createFragments can return
         * to this page later. Phased plans then open the phases screen, and all other plans go
         * straight to planChosen(false).
         */
        private void finalizePayment(String paymentCode){
            SharedPreferences sharedPreferences = Util.getSharedPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("EatingPlanCode", paymentCode);
            editor.putBoolean("ShowMarketPlace", false);
            editor.putBoolean("LogoutProcessPref", false);
            editor.putInt("BusinessOwnerId", mBusinessOwnerId);
            editor.putInt("MarketPlacePageNumber", getArguments().getInt(ARG_SECTION_NUMBER));
            editor.apply();
            // A non-null, non-empty phase string marks a phased plan.
            if((mEatingPlanItem.getPhase()!=null) && (mEatingPlanItem.getPhase().length() > 0)){
                startPhasesScreen(mEatingPlanItem);
            }
            else
            {
                planChosen(false);
            }
        }

        /**
         * Passes the plan to PhasesActivity and forwards the NextPhase flag from this activity's
         * own launch intent, defaulting to false.
         */
        public void startPhasesScreen(EatingPlanItem eatingPlanItem){
            Intent intent = new Intent(getActivity(), PhasesActivity.class);
            intent.putExtra("EatingPlanItem", eatingPlanItem);
            boolean nextPhase = false;
            // The activity's intent may have no extras when the marketplace was opened without
            // them.
            Intent tempIntent = getActivity().getIntent();
            if(tempIntent != null && tempIntent.getExtras() != null) {
                nextPhase = tempIntent.getExtras().getBoolean("NextPhase");
            }
            SharedPreferences.Editor editor = Util.getSharedPreferences().edit();
            // A zero owner id is not saved, so any stored owner id is left as it is.
            if(mBusinessOwnerId != 0) {
                editor.putInt("BusinessOwnerId", mBusinessOwnerId);
            }
            editor.apply();
            intent.putExtra("NextPhase", nextPhase);
            // Started from the activity with REQUEST_CODE, so its result reaches
            // MarketPlaceActivity.onActivityResult.
            getActivity().startActivityForResult(intent, REQUEST_CODE);


        }

        /**
         * Resets per-plan state and records the chosen plan. With doingPaysBack false it takes the
         * plan from this page; with true, as from the phases screen, it keeps the plan id already
         * saved. It then computes the restaurant flag, subscribes and logs the plan, and hands
         * over to moveToNextScreen.
         */
        private void planChosen(boolean doingPaysBack) {
            // The code field may have the keyboard open, so it is hidden before leaving the
            // screen.
            if (mEditTextPlanCode != null){
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditTextPlanCode.getWindowToken(), 0);
            }
            SharedPreferences sharedPreferences = Util.getSharedPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("ShowPreferences",false);
            Set<String> emptyCheatMeals = null;
            // The trial start date is written only once, when none is saved yet (0), so picking a
            // plan again does not restart the trial.
            long trialStartDate = sharedPreferences.getLong("EatingPlanStartTrialDate", 0);
            if(trialStartDate == 0)
            {
                editor.putLong("EatingPlanStartTrialDate", new Date().getTime() + TimeZone.getDefault().getRawOffset());
            }
            // Stored as epoch milliseconds plus the zone's raw offset, without daylight saving.
            editor.putLong("EatingPlanStartDate", System.currentTimeMillis() + TimeZone.getDefault().getRawOffset());
            editor.putBoolean("ShouldCheckTime", true);
            // Passing a null set to putStringSet removes the saved cheat meals.
            editor.putStringSet("EatingPlanCheatMeal", emptyCheatMeals);
            editor.putBoolean("EATINGPLAN_START_NEW", true);
            // Used as-is when doingPaysBack is true; defaults to 0 when nothing is saved.
            int eip_started = sharedPreferences.getInt("EatingPlanId", 0);


            if (!doingPaysBack) {
                eip_started = mEatingPlanItem.getPlanid();
                // Plan 81 is registered as plan 74
                if (eip_started == 81) {
                    // For example, choosing plan 81 saves, subscribes and logs 74.
                    eip_started = 74;
                }
                editor.putInt("EatingPlanId", eip_started);
                if(mBusinessOwnerId != 0) {
                    editor.putInt("BusinessOwnerId", mBusinessOwnerId);
                }
            }

            // For example, plan 74 gives the key "EATINGPLAN_STARTED_74", which is reset to false.
            String started = "EATINGPLAN_STARTED_" + eip_started;
            editor.putBoolean(started, false);
            // apply updates the in-memory preferences at once, so the new plan id is in place
            // before the current plan is looked up below.
            editor.apply();
            String restaurantListId = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext()).getRestaurantListId();
            if(!TextUtils.isEmpty(restaurantListId)){
                // The restaurant list id is a numeric string; it is trimmed before parsing, and a
                // non-numeric value throws NumberFormatException.
                int restId = Integer.parseInt(restaurantListId.trim());
                if(EntityManager.getInstance().getRestaurantList(getActivity(), restId) != null){
                    editor.putBoolean("EatingPlanHasRest", true);
                }
                else{
                    editor.putBoolean("EatingPlanHasRest", false);
                }
            }
            else{
                editor.putBoolean("EatingPlanHasRest", false);
            }

            // The second apply saves the restaurant flag and the tooltip reset made after the
            // first apply.
            editor.putInt("ToolTipState", 0);
            editor.apply();
            // Sets a global flag asking for the subscription to be checked, then subscribes to the
            // plan, creates the installation and updates the Intercom user.
            Constants.CHECK_SUBSCRIPTION = true;
            Util.subscribeCurrentEatingPlan(eip_started);
            Util.createInstallation();
            IntercomManager.getInstance().updateUser(false);
            Mixpanel.registerPlanInMixpanel(mEatingPlanItem.getEatingPlanName());

            Util.addPlanUsage(eip_started, getActivity(), "Registered");


            // The fragment's host is always MarketPlaceActivity, so the cast holds.
            MarketPlaceActivity marketPlaceActivity = (MarketPlaceActivity) getActivity();
            marketPlaceActivity.moveToNextScreen();
        }
    }

    /**
     * Goes on to the introduction screen, flagged to play the first-time video. When either Util
     * phase check is true, the plan is cleared and the dashboard opens as a new task, replacing
     * this one.
     */
    private void moveToNextScreen() {
        Intent intent = new Intent(this, IntroductionV3Activity.class);
        // Clear-task plus new-task removes the activities below, and finish closes this one too.
        if(Util.isDavidNewPhase2or3() || Util.isBasheerahPhase2or3()) {
            Util.clearEatingPlan();
            intent = new Intent(this, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
        else {
            intent.putExtra("co.talrolor.makemyplate.first.time.video", true);
            startActivity(intent);
        }
    }

    /**
     * Appends the rest of the key to the part passed in, creates the helper only if none exists,
     * and starts its asynchronous setup. The setup listener receives the outcome.
     */
    private void setupPayment(String base64EncodedPublicKey) {
        base64EncodedPublicKey = base64EncodedPublicKey + "IBCgKCAQEAwBnp5KkuOy418kuo0bN6cV3jI30xBoGACHCVkJrv9tpQesxZ5bdu9UnmHENB26lhwuV1OIPZNxFWHvVTO5Qy0tn+ddC00kyFxmuIj1fL0OufQztoc+I4pachq2MZdYl4kFFQ1vDIX0TLh59LJ4V6Pz/RkoQBj0NvzCd5snXFKHkmCCDAYrrMkSsr4RAWWceBgnkJzmOQ82XW/wU0cQi/yc0h3ITXqQ1lvTXFlQK4nlTPlqjZKemI06Uvn7dEin0T8iDEej4oWKhL1Lg8J664EFTqRK53Q19Ku9+Te0agKOQkp5C3e5eKa5gTYYvxiNGiu7NyZfwd/KpVPVIFYVZ5kQIDAQAB";
        if (mHelper == null) mHelper = new IabHelper(this, base64EncodedPublicKey);

        mHelper.startSetup(new MarketPlaceIabSetupListener(this));
    }


    /**
     * The billing helper gets the first chance at each result, since purchase flows use
     * PAYMENT_REQUEST_CODE. Only results it does not handle are checked against REQUEST_CODE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // Result codes from PhasesActivity: RESULT_OK finishes registering the plan on the
            // current page, 3 goes to the dashboard, and 4 just closes the marketplace.
            if(requestCode == REQUEST_CODE){
                if(resultCode == RESULT_OK){
                    int currentItem = mViewPager.getCurrentItem();
                    MarketplaceFragment fragment = mPageReferenceMap.get(currentItem);
                    // Passes true so planChosen keeps the saved plan id instead of taking it from
                    // the page.
                    fragment.planChosen(true);
	    }
                else if (resultCode == 3){
                    // Result 3 opens the dashboard and closes this screen.
                    Intent intent = new Intent(this, DashboardActivity.class);
                    startActivity(intent);
                    finish();
	    }
                else if (resultCode == 4){
                    finish();
	    }
	}
            // not handled by the billing helper, so results of other
            // activities are handled here

        }
        else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }

    /**
     * Runs after a successful store purchase. It records the purchase for the plan in
     * mEatingPlanId, logs Facebook and Mixpanel events, and finalizes the current page with the
     * code "PURCHASED".
     */
    public void purchaseFinished(String orderId, long purchaseTime){
        Log.d(TAG, "Finished purchase at: " + new Date(purchaseTime) + " EatingPlanId: " + mEatingPlanId);
        Toast.makeText(MarketPlaceActivity.this, getString(R.string.PurchaseComplete), Toast.LENGTH_SHORT).show();
        // The product comes from the plan id saved when startNewPlan launched the flow.
        EntityManager.getInstance().createInAppPurchase(this, mInAppProductValues.get(mEatingPlanId), Util.getUserName(), orderId);
        // The page now on screen is taken as the one that launched the purchase.
        int currentItem = mViewPager.getCurrentItem();
        MarketplaceFragment fragment = mPageReferenceMap.get(currentItem);
        String currency = mEatingPlanCurrencyList.get(mEatingPlanId);
        // The store gives prices in micro-units, so moving the point left by six gives the amount,
        // for example "4990000" becomes 4.99.
        BigDecimal amount = new BigDecimal(mEatingPlanPriceAmountList.get(mEatingPlanId)).movePointLeft(6);

        try {
            // A bad currency code or missing amount throws, and the exception is logged without
            // stopping the purchase handling.
            AppEventsLogger.newLogger(this, getString(R.string.facebook_app_id)).logPurchase(amount, Currency.getInstance(currency));
            Log.d(TAG, "Logged FB purchase: " + mEatingPlanName + ", price: " + amount + ", currency: " + currency);
        }
        catch (Exception ignored){
            ignored.printStackTrace();
        }
        String normalEmail = Util.getSharedPreferences().getString("prefEmailAddrss", "");
        // Mixpanel is enabled just for this event so purchases are always tracked, then the
        // earlier setting is restored.
        boolean isDisabled = Mixpanel.getDisabled();
        Mixpanel.setDisabled(false);
        Mixpanel.trackEventNew("Purchase plan","Eating plan name",mEatingPlanName ,"User email",normalEmail);
        Mixpanel.setDisabled(isDisabled);
        // Finalizing stores "PURCHASED" as the plan code and continues to phases or planChosen.
        fragment.finalizePayment("PURCHASED");
    }

    /**
     * For every plan with an in-app product, records from the store inventory whether it is
     * purchased and what it costs. Pages read these tables when their views are built.
     */
    public void queryInventoryFinished(Inventory inventory){


        // The keys are plan ids, and only plans with a product from onCreate are included.
        Enumeration<Integer> enumeration = mInAppProductValues.keys();
        while(enumeration.hasMoreElements()){
            Integer key = enumeration.nextElement();
            InAppProductValue value = mInAppProductValues.get(key);
            SkuDetails myDetails = null;
            // A null inventory leaves the details null, so every plan is marked not purchased with
            // price "?".
            if(inventory!= null){
                myDetails = inventory.getSkuDetails(value.getAndroidId());
            }

            // A purchase counts only when SKU details exist and the inventory holds a purchase for
            // that SKU.
            if ((myDetails != null) && (inventory.hasPurchase(myDetails.getSku()))){
                mEatingPlanPurchasedList.put(key, true);
            }
            else{
                mEatingPlanPurchasedList.put(key, false);
            }

            // The formatted price is shown to the user; currency and micro-amount are kept for the
            // purchase event.
            if (myDetails != null){
                String price = myDetails.getPrice();
                mEatingPlanPriceList.put(key, price);
                mEatingPlanCurrencyList.put(key, myDetails.getCurrency());
                mEatingPlanPriceAmountList.put(key, myDetails.getPriceAmountMicros());
                Log.d(TAG, "Finished querying and the price is: " + price + ", currency: " + myDetails.getCurrency());
            }
            else {
                // With no SKU details the displayed price is "?".
                mEatingPlanPriceList.put(key, "?");
                mEatingPlanCurrencyList.put(key, "?");
                mEatingPlanCurrencyList.put(key, "?");
            }
        }

    }

    /**
     * One-time tablet disclaimer; it cannot be cancelled and has a single acknowledge button.
     */
    private void warningDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.disclaimer));
        builder.setMessage(getString(R.string.tabletWarning)).setCancelable(false)
                .setNeutralButton(getString(R.string.gotIt), new DismissMarketPlaceDialogListener(this));

        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Shows the no-connection dialog through the support fragment manager; doEndNoConnection later
     * dismisses it and closes the screen.
     */
    private void noConnection() {
        // Create and show the dialog.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mTutorialDialogFragmentNoConnection = TutorialDialogFragmentNoConnection.newInstance();
        // Not cancelable, so the dialog stays until it is dismissed by code.
        mTutorialDialogFragmentNoConnection.setCancelable(false);
        mTutorialDialogFragmentNoConnection.show(transaction, "dialog_no");

    }
}
