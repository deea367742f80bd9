/*
 * Builds a grocery list for a date range of the user's eating plan and shows it as category header
 * rows and product rows in a ListView. onCreate loads the supermarket catalog. If the catalog is
 * missing, only a blocking no-connection dialog appears; otherwise setupUI restores or defaults
 * the date range and calculateListByDates turns that range into mShoppingList before the adapter
 * is built on it. calculateListByDates counts plan products, sums the supermarket amounts they map
 * to, sorts them into nine category maps and flattens those into rows. The chosen range and the
 * set of checked supermarket ids are kept in shared preferences between launches, and the checked
 * set is cut down to ids still on the list each time the list is rebuilt.
 */
package co.talrolor.makemyplate;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.talrolor.makemyplate.adapter.ShoppingListAdapterV2;
import co.talrolor.makemyplate.entities.ProductValue;
import co.talrolor.makemyplate.entities.ShoppingItemV2;
import co.talrolor.makemyplate.entities.SupermarketProductValue;
import co.talrolor.makemyplate.entities.SupermarketProducts;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.fragment.CalendarFragment;
import co.talrolor.makemyplate.fragment.TutorialDialogFragmentNoConnection;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShoppingListActivityV2 extends android.support.v4.app.FragmentActivity implements CalendarFragment.OnCalendarListListener, IEatingPlanComplete {
    /**
     * Screen name passed to the tracker and the app-open event; convertToShoppingItems also uses
     * it as its log tag.
     */
    private static final String SCREEN_NAME = "Shopping list Screen";

    ListView mListView;

	/**
	 * Drawable resource ids kept as strings; they fill the image field of each category header
	 * row, while product rows carry the product's own image.
	 */
	private final String mDairy = String.valueOf(R.drawable.ic_dairy);
	private final String mBakery = String.valueOf(R.drawable.ic_bakery);
	private final String mCanned = String.valueOf(R.drawable.ic_canned_and_boxed_goods);
	private final String mDrink = String.valueOf(R.drawable.ic_drink_and_beverages_);
	private final String mFrozen = String.valueOf(R.drawable.ic_frozen);
	private final String mFruit = String.valueOf(R.drawable.ic_fruit_and_vegies);
	private final String mMeat = String.valueOf(R.drawable.ic_meat__seafood___chicken);
	private final String mSpices = String.valueOf(R.drawable.ic_spices_and_herbs);
	private final String mNuts = String.valueOf(R.drawable.ic_nuts);
	
	/**
	 * Header ids for each category. groupProductsByCategory sorts the supermarket products by
	 * these category ids.
	 */
	private final int BAKERY = 1;
	private final int CANNED = 2;
	private final int DAIRY = 3;
	private final int DRINK = 4;
	private final int FROZEN = 5;
	private final int FRUIT = 6;
	private final int MEAT = 7;
	private final int SPICES = 8;
	private final int NUTS = 9;
	
	FrameLayout mFragmentLayout;
    boolean mDatesViewOpen;
	Button mButton;
	public static final int DAYS_AHEAD = 6;
	Fragment mFragment;

    Date mStartDate;
    Date mEndDate;
    Date mTempStartDate;
    Date mTempEndDate;

    /** Supermarket checked list */
    HashSet<Integer> mSMCheckedList;

    /**
     * Catalog of all supermarket products from EntityManager; null means it could not be loaded,
     * and then none of the list fields below are set up.
     */
    private SupermarketProducts mSupermarketProducts;

    /**
     * Header and product rows in display order; calculateListByDates clears and refills this list
     * rather than assigning a new one.
     */
    List<ShoppingItemV2> mShoppingList;
    ShoppingListAdapterV2 mShoppingListAdapterV2;
    private RelativeLayout mShoppingInfoDate;
    private TextView mTextIcon;
    private TextView mTextReset;
    private TutorialDialogFragmentNoConnection mTutorialDialogFragmentNoConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.runTracker(getApplication(), SCREEN_NAME);
        setContentView(R.layout.activity_shopping_list_v2);
		BusinessOwnerStyle businessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(ShoppingListActivityV2.this);

		getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle("");	
		Util.getBusinessOwnerIcon(ShoppingListActivityV2.this, businessOwnerStyle);
        mSupermarketProducts = EntityManager.getInstance().getSupermarketProducts(this);
        // The dialog shown by noConnection cannot be cancelled, and doEndNoConnection closes the
        // screen, so the list is never built on this path.
        if (mSupermarketProducts == null) {
            noConnection();
        } else {
            mShoppingList = new ArrayList<>();
            setupUI();
            // calculateListByDates runs after setupUI because it reads mStartDate and mEndDate set
            // there, and before the adapter is made, so the rows already exist when the adapter is
            // created.
            calculateListByDates();
            mListView = (ListView) findViewById(R.id.shoppingListViewV2);
            mShoppingListAdapterV2 = new ShoppingListAdapterV2(mShoppingList, ShoppingListActivityV2.this);
            mListView.setAdapter(mShoppingListAdapterV2);
            mListView.setDivider(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            mListView.setOnItemClickListener(new ShoppingItemClickListener(ShoppingListActivityV2.this));
        }
    }

    /**
     * Saves mSMCheckedList as a JSON array of ids in the set's iteration order, so a set holding 5
     * and 12 is stored as "[5,12]" or "[12,5]". mSMCheckedList is only created in
     * calculateListByDates, so that method must have run first; apply() writes in the background.
     */
    final void writeCheckedListToPreferences() {
        JSONArray jArray = new JSONArray();
        for (Integer checkedId : mSMCheckedList) {
            jArray.put(checkedId);
        }
        SharedPreferences.Editor editor = Util.getSharedPreferences().edit();
        editor.putString("co.talrolor.makemyplate.smCheckedList", jArray.toString());
        editor.apply();
    }

    private void setupUI() {
        // The calendar fragment is only created here, with the arguments (null, "", 0); it is not
        // attached to any container in this method.
        mFragment = CalendarFragment.newInstance(null, "", 0);

        if (mFragmentLayout == null)
            mFragmentLayout = (FrameLayout) findViewById(R.id.container_shopping);

        mButton = (Button) findViewById(R.id.btn_accept);
        mButton.setOnClickListener(new ConfirmDatesClickListener(this));

        mShoppingInfoDate = (RelativeLayout) findViewById(R.id.ShoppingInfoDate);
        mShoppingInfoDate.setOnClickListener(new OpenDatesClickListener(this));
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));

        mTextIcon = (TextView) findViewById(R.id.textIcon);
        // initDates must run before updateDate, which reads the two dates it sets; updateDate then
        // stores them back into the same fields.
        initDates();
        updateDate(mStartDate, mEndDate);
        mTextReset = (TextView) findViewById(R.id.textReset);
        mTextReset.setOnClickListener(new ResetListClickListener(this));
    }

    /**
     * Restores the saved range or builds and saves a default one. Only the start value is tested
     * for the -1 "not saved" marker; saved values are epoch milliseconds written by persistDates.
     */
    private void initDates() {
        //Obtain saved Dates
        long startdate = Util.getSharedPreferences().getLong("co.talrolor.makemyplate.shoppingStartDate", -1);
        long enddate = Util.getSharedPreferences().getLong("co.talrolor.makemyplate.shoppingEndDate", -1);
        if (startdate == -1) {
            Calendar now = Calendar.getInstance();
            // The default range runs from today's midnight, as the calendar picks a day, to
            // DAYS_AHEAD (6) days later. It is cut back to the plan's last date when that comes sooner.
            Calendar cal = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
            mStartDate = cal.getTime();
            cal.add(Calendar.DATE, DAYS_AHEAD);
            mEndDate = cal.getTime();

            // Date.compareTo returns exactly 1 only when mEndDate is later, so the end is
            // shortened only then; with today the 10th and the plan ending on the 13th, the range
            // becomes the 10th to the 13th instead of the 10th to the 16th.
            Date planEnd = Util.getLastDateInPlan();
            if (mEndDate.compareTo(planEnd) == 1) {
                mEndDate = planEnd;
            }
            // Saving the default fixes the range for later launches, so it no longer moves with
            // today's date.
            persistDates(mStartDate, mEndDate);
        } else {
            mStartDate = new Date(startdate);
            mEndDate = new Date(enddate);
        }
    }

    /**
     * Calculate list by dates
     */
    final void calculateListByDates() {
        // Both dates become day indices within the plan, and every day from start to end inclusive
        // is read; indices 3 and 9 read seven days. A day with a null or empty plate list adds
        // nothing.
        int startDay = (int) Util.getDaysInPlanFromDate(mStartDate);
        int endDay = (int) Util.getDaysInPlanFromDate(mEndDate);
        List<UserPlateValue> plates = new ArrayList<>();
        for (int x = startDay; x <= endDay; x++) {
            List<UserPlateValue> auxPlates = PlateSelector.getInstance().getPlatesByDay(x);
            if (auxPlates != null && auxPlates.size() > 0) {
                plates.addAll(auxPlates);
            }
        }
        //Count how often each product id occurs in plates without a dish
        SparseIntArray ids = new SparseIntArray();
        for (UserPlateValue plate : plates) {
            // Only plates whose dish id is 0 or less are counted; a plate with a positive dish id
            // adds none of its products.
            if (plate.getDishId() <= 0) {
                // The five product slots and the beverage are each counted the same way: id 0
                // marks an empty slot and is skipped, and -1 from get() marks the first sighting.
                // A plate with product1 = 12 and product3 = 12 plus another plate with beverage 12
                // gives ids[12] = 3.
                if (ids.get(plate.getProduct1(), -1) == -1 && plate.getProduct1() != 0) {
                    ids.put(plate.getProduct1(), 1);
                } else if (plate.getProduct1() != 0) {
                    ids.put(plate.getProduct1(), ids.get(plate.getProduct1()) + 1);
                }
                if (ids.get(plate.getProduct2(), -1) == -1 && plate.getProduct2() != 0) {
                    ids.put(plate.getProduct2(), 1);
                } else if (plate.getProduct2() != 0) {
                    ids.put(plate.getProduct2(), ids.get(plate.getProduct2()) + 1);
                }
                if (ids.get(plate.getProduct3(), -1) == -1 && plate.getProduct3() != 0) {
                    ids.put(plate.getProduct3(), 1);
                } else if (plate.getProduct3() != 0) {
                    ids.put(plate.getProduct3(), ids.get(plate.getProduct3()) + 1);
                }
                if (ids.get(plate.getProduct4(), -1) == -1 && plate.getProduct4() != 0) {
                    ids.put(plate.getProduct4(), 1);
                } else if (plate.getProduct4() != 0) {
                    ids.put(plate.getProduct4(), ids.get(plate.getProduct4()) + 1);
                }
                if (ids.get(plate.getProduct5(), -1) == -1 && plate.getProduct5() != 0) {
                    ids.put(plate.getProduct5(), 1);
                } else if (plate.getProduct5() != 0) {
                    ids.put(plate.getProduct5(), ids.get(plate.getProduct5()) + 1);
                }
                if (ids.get(plate.getBeverage(), -1) == -1 && plate.getBeverage() != 0) {
                    ids.put(plate.getBeverage(), 1);
                } else if (plate.getBeverage() != 0) {
                    ids.put(plate.getBeverage(), ids.get(plate.getBeverage()) + 1);
                }
            }
        }
        // The list is emptied before the lookup, so on a null or empty result the screen shows no
        // rows.
        mShoppingList.clear();
        // ids maps each product id to how often it occurs, so the lookup receives the counts along
        // with the ids.
        List<ProductValue> productsPerDay = EntityManager.getInstance().getProductsById(ShoppingListActivityV2.this, ids);
        if (productsPerDay == null) {
            Log.e("ShoppingList", "Error: productsPerDay is empty!");
        } else if (productsPerDay.size() == 0) {
            Toast toast = Toast.makeText(this, "Your shopping list is empty. Please change dates to see more products.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {

            // Sums amounts per supermarket product id. Each product lists its supermarket ids as
            // comma-separated text, trimmed before parsing, and -1.0 marks an id not yet seen.
            // Product A with "4, 7" and amount 2.0 plus product B with "7" and amount 1.5 give 4 →
            // 2.0 and 7 → 3.5.
            SparseArray<Double> smProductsIds = new SparseArray<>();
            for (ProductValue value : productsPerDay) {
                if (!TextUtils.isEmpty(value.getSMProductIds())) {
                    String[] smSIds = value.getSMProductIds().split(",");
                    for (String id : smSIds) {
                        Integer smId = Integer.parseInt(id.trim());
                        double smAmount = smProductsIds.get(smId, -1.0);
                        //NOT REPEATED
                        if (smAmount == -1.0) {
                            smProductsIds.put(smId, value.getAmount());
                        }
                        //REPEATED
                        else {
                            smProductsIds.put(smId, smAmount + value.getAmount());
                        }
                    }
                }
            }
            //Group all by category
            HashMap<SupermarketProductValue, Double> dairyList = new HashMap<>();
            HashMap<SupermarketProductValue, Double> bakeryList = new HashMap<>();
            HashMap<SupermarketProductValue, Double> cannedList = new HashMap<>();
            HashMap<SupermarketProductValue, Double> drinkList = new HashMap<>();
            HashMap<SupermarketProductValue, Double> frozenList = new HashMap<>();
            HashMap<SupermarketProductValue, Double> fruitList = new HashMap<>();
            HashMap<SupermarketProductValue, Double> meatList = new HashMap<>();
            HashMap<SupermarketProductValue, Double> spicesList = new HashMap<>();
            HashMap<SupermarketProductValue, Double> nutsList = new HashMap<>();
            // Only catalog entries whose id occurs in smProductsIds reach the nine maps.
            groupProductsByCategory(smProductsIds, dairyList, bakeryList, cannedList, drinkList, frozenList, fruitList, meatList, spicesList, nutsList, mSupermarketProducts.getValue());

            // The checked set is rebuilt from preferences, keeping only ids that still occur in
            // smProductsIds, and is then saved back, so checks for products outside the new range
            // are dropped. A stored string that fails to parse is only logged.
            mSMCheckedList = new HashSet<>();
            //Update checked list if persisted
            try {
                JSONArray jArray = new JSONArray(Util.getSharedPreferences().getString("co.talrolor.makemyplate.smCheckedList", "[]"));
                if (jArray != null && jArray.length() > 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        double smAmount = smProductsIds.get(jArray.getInt(i), -1.0);
                        if (smAmount != -1.0) {
                            mSMCheckedList.add(jArray.getInt(i));
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            writeCheckedListToPreferences();
            // Rows are added only after the checked set exists, because convertToShoppingItems
            // reads it.
            addProductsToShoppingList(dairyList, bakeryList, cannedList, drinkList, frozenList, fruitList, meatList, spicesList, nutsList);
        }
    }

    /**
     * Ask for reset dates
     */
    final void areYouSureResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.Warning));
        // Cancelable is off, so the dialog closes only through Yes or No; both listeners receive
        // this activity.
        builder.setMessage(getString(R.string.AreYouSureResetDates))
                .setCancelable(false)
                .setPositiveButton(
                        getString(R.string.Yes), new DefaultDatesDialogListener(this))
                .setNegativeButton(getString(R.string.No),
                        new CancelDialogClickListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * @param dairyList   dairy list
     * @param bakeryList  bakery list
     * @param cannedList  canned list
     * @param drinkList   drink list
     * @param frozenList  frozen list
     * @param spicesList  spices list
     * @param nutsList    nuts list
     * @param meatList    meat list
     * @param fruitList    fruit list
     */
    private void addProductsToShoppingList(HashMap<SupermarketProductValue, Double> dairyList, HashMap<SupermarketProductValue, Double> bakeryList, HashMap<SupermarketProductValue, Double> cannedList, HashMap<SupermarketProductValue, Double> drinkList, HashMap<SupermarketProductValue, Double> frozenList, HashMap<SupermarketProductValue, Double> fruitList, HashMap<SupermarketProductValue, Double> meatList, HashMap<SupermarketProductValue, Double> spicesList, HashMap<SupermarketProductValue, Double> nutsList) {
        // Categories are added in a fixed order: bakery, canned, dairy, drink, frozen, fruit,
        // meat, spices, nuts. An empty category gets no header. Each header is unchecked, uses the
        // category id as its id and the icon string as its image, and passes 2 as the last
        // argument where product rows pass 0. Products within a category follow HashMap iteration
        // order, which is not fixed.
        if (bakeryList.size() > 0) {
            mShoppingList.add(new ShoppingItemV2(false, BAKERY, mBakery, getString(R.string.Bakery),"", 2));
            mShoppingList.addAll(convertToShoppingItems(bakeryList));
        }
        if (cannedList.size() > 0) {
            mShoppingList.add(new ShoppingItemV2(false, CANNED, mCanned, getString(R.string.Canned),"", 2));
            mShoppingList.addAll(convertToShoppingItems(cannedList));
        }
        if (dairyList.size() > 0) {
            mShoppingList.add(new ShoppingItemV2(false, DAIRY, mDairy, getString(R.string.Dairy), "", 2));
            mShoppingList.addAll(convertToShoppingItems(dairyList));
        }
        if (drinkList.size() > 0) {
            mShoppingList.add(new ShoppingItemV2(false, DRINK, mDrink, getString(R.string.Drink),"", 2));
            mShoppingList.addAll(convertToShoppingItems(drinkList));
        }
        if (frozenList.size() > 0) {
            mShoppingList.add(new ShoppingItemV2(false, FROZEN, mFrozen, getString(R.string.Frozen), "", 2));
            mShoppingList.addAll(convertToShoppingItems(frozenList));
        }
        if (fruitList.size() > 0) {
            mShoppingList.add(new ShoppingItemV2(false, FRUIT, mFruit, getString(R.string.FruitVegies),"", 2));
            mShoppingList.addAll(convertToShoppingItems(fruitList));
        }
        if (meatList.size() > 0) {
            mShoppingList.add(new ShoppingItemV2(false, MEAT, mMeat, getString(R.string.Meat), "", 2));
            mShoppingList.addAll(convertToShoppingItems(meatList));
        }
        if (spicesList.size() > 0) {
            mShoppingList.add(new ShoppingItemV2(false, SPICES, mSpices, getString(R.string.Spices), "", 2));
            mShoppingList.addAll(convertToShoppingItems(spicesList));
        }
        if (nutsList.size() > 0) {
            mShoppingList.add(new ShoppingItemV2(false, NUTS, mNuts, getString(R.string.Nuts),"", 2));
            mShoppingList.addAll(convertToShoppingItems(nutsList));
        }
    }

    /**
     * Group all products by category
     *
     * @param smProductsIds    supermarket ids
     * @param dairyList        dairy list
     * @param bakeryList       bakery list
     * @param cannedList       canned list
     * @param drinkList        drink list
     * @param frozenList       frozen list
     * @param fruitList        fruit list
     * @param meatList         meat list
     * @param nutsList         nuts list
     * @param supermarketProducts supermarket products
     */
    private void groupProductsByCategory(SparseArray<Double> smProductsIds, HashMap<SupermarketProductValue, Double> dairyList, HashMap<SupermarketProductValue, Double> bakeryList, HashMap<SupermarketProductValue, Double> cannedList, HashMap<SupermarketProductValue, Double> drinkList, HashMap<SupermarketProductValue, Double> frozenList, HashMap<SupermarketProductValue, Double> fruitList, HashMap<SupermarketProductValue, Double> meatList, HashMap<SupermarketProductValue, Double> spicesList, HashMap<SupermarketProductValue, Double> nutsList, List<SupermarketProductValue> supermarketProducts) {
        // SparseArray.get returns null for an absent key, so catalog products not needed for the
        // range are skipped. Each catalog product goes into at most one map, keyed by the product
        // object, with its summed amount.
        for (SupermarketProductValue value : supermarketProducts) {
            if (smProductsIds.get(value.getId()) != null) {
                // Any other category id is logged and the product is left out.
                switch (value.getSupermarketCategory().getCategoryId()) {
                    // The category fields are final with constant initializers, so they are
                    // compile-time constants and can serve as case labels; a category id that
                    // matches none of them falls to the default branch.
                    case BAKERY:
                        bakeryList.put(value, smProductsIds.get(value.getId()));
                        break;
                    case CANNED:
                        cannedList.put(value, smProductsIds.get(value.getId()));
                        break;
                    case DAIRY:
                        dairyList.put(value, smProductsIds.get(value.getId()));
                        break;
                    case DRINK:
                        drinkList.put(value, smProductsIds.get(value.getId()));
                        break;
                    case FROZEN:
                        frozenList.put(value, smProductsIds.get(value.getId()));
                        break;
                    case FRUIT:
                        fruitList.put(value, smProductsIds.get(value.getId()));
                        break;
                    case MEAT:
                        meatList.put(value, smProductsIds.get(value.getId()));
                        break;
                    case SPICES:
                        spicesList.put(value, smProductsIds.get(value.getId()));
                        break;
                    case NUTS:
                        nutsList.put(value, smProductsIds.get(value.getId()));
                        break;
                    default:
                        Log.e("ShoppingList", "Error: Category not found!");
                        break;
                }
            }
        }
    }

    //Show the selected date range; store it once both dates are set
    final void updateDate(Date startDate, Date endDate) {
        if (startDate == null) {
            mTextIcon.setText(getString(R.string.PleaseSelectDates));
        } else {
            // The format uses the default locale, so with both dates the text reads like "Mar 05 -
            // Mar 11", and with only a start it ends in " - ". Nothing here saves the dates or
            // rebuilds the list.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
            String dates = sdf.format(startDate);
            if (endDate == null) {
                mTextIcon.setText(dates + " - ");
            } else {
                dates += " - " + sdf.format(endDate);
                mTextIcon.setText(dates);
                mStartDate = startDate;
                mEndDate = endDate;
            }
        }
    }



    /**
     * Convert Hashmap to List
     * @param products Hashmap
     * @return List
     */
    private List<ShoppingItemV2> convertToShoppingItems(HashMap<SupermarketProductValue, Double> products) {
        List<ShoppingItemV2> result = new ArrayList<>();
        for (SupermarketProductValue key : products.keySet()) {
            Double amount = 0.0;
            // Countable products show their summed amount; every other product shows 1.
            if(key.isCountable())
                amount = products.get(key);
            else
                amount=1.0;
            Log.d(SCREEN_NAME, "Item: "+ key.getName()+ " Countable: "+key.isCountable());

            // The amount is rounded up, and the trailing ".0" that String.valueOf gives a whole
            // double is cut off: 3.2 → 4.0 → "4.0" → "4".
            String roundedUp = String.valueOf(Math.ceil(amount));
            String amountText = roundedUp.substring(0, roundedUp.length() - 2);
            // Checked state is read from mSMCheckedList, which calculateListByDates has already
            // rebuilt; product rows pass 0 as the last argument.
            boolean checked = mSMCheckedList.contains(key.getId());
            ShoppingItemV2 smItem = new ShoppingItemV2(checked, key.getId(), key.getImage(), key.getName(), amountText, 0);
            result.add(smItem);
        }
        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // MyApp.wasInBackground is a shared static flag; clearing it after logging keeps later
        // starts from sending the app-open event again until the flag is set anew.
        if (MyApp.wasInBackground) {
            Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);
            MyApp.wasInBackground = false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The action bar's up button acts like the back key.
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


    private void noConnection() {
        // The dialog is not cancelable, so it stays until doEndNoConnection dismisses it and
        // finishes the activity.
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mTutorialDialogFragmentNoConnection = TutorialDialogFragmentNoConnection.newInstance();
        mTutorialDialogFragmentNoConnection.setCancelable(false);
        mTutorialDialogFragmentNoConnection.show(transaction, "dialog_no");
    }

    @Override
    public void doEndNoConnection() {
        if (mTutorialDialogFragmentNoConnection != null) {
            mTutorialDialogFragmentNoConnection.dismiss();
        }
        finish();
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

    @Override
    public void updateDates(Date startDate, Date endDate) {
        // The range is saved only when both ends are set; a partly picked range is only shown. The
        // display update is posted through a Handler on the calling thread's looper, so it runs
        // after the current callback returns rather than inside it.
        if(startDate!=null && endDate!=null) {
            persistDates(startDate, endDate);
        }
        new Handler().post(new UpdateDateRunnable(this, startDate, endDate));
    }

    /**
     * Persist start and end dates
     * @param startDate start
     * @param endDate end
     */
    final void persistDates(Date startDate, Date endDate) {
        // Dates are stored as epoch milliseconds under the keys initDates reads; both dates must
        // be non-null, and apply() writes in the background.
        SharedPreferences.Editor editor = Util.getSharedPreferences().edit();
        editor.putLong("co.talrolor.makemyplate.shoppingStartDate", startDate.getTime());
        editor.putLong("co.talrolor.makemyplate.shoppingEndDate", endDate.getTime());
        editor.apply();
    }
}
