/*
 * EntityManager keeps one shared, in-memory cache of server data fetched through
 * CommunicationManager, so that repeated lookups of products, eating plans, set plates, dishes,
 * restaurants, styles and related records do not go back to the network. Most getters follow the
 * same steps: create the CommunicationManager on first need, look in a whole-list field or a
 * SparseArray or HashMap keyed by id, fetch on a miss, store the result and return it. Dish and
 * restaurant results are narrowed by the current eating plan, whose id comes from shared
 * preferences. Other methods only forward to CommunicationManager without caching, and
 * clearEntities and resetEatingPlans drop chosen caches so they reload on the next call.
 */
package co.talrolor.makemyplate.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.BusinessOwner;
import co.talrolor.makemyplate.entities.ChatBlockedUsers;
import co.talrolor.makemyplate.entities.DishListValue;
import co.talrolor.makemyplate.entities.DishValue;
import co.talrolor.makemyplate.entities.Dishes;
import co.talrolor.makemyplate.entities.EatingPlanCode;
import co.talrolor.makemyplate.entities.EatingPlanGroupTags;
import co.talrolor.makemyplate.entities.EatingPlanInfo;
import co.talrolor.makemyplate.entities.EatingPlanMealDescriptionValue;
import co.talrolor.makemyplate.entities.EatingPlanMealDescriptions;
import co.talrolor.makemyplate.entities.EatingPlanNutritionGoalValue;
import co.talrolor.makemyplate.entities.EatingPlanNutritionGoals;
import co.talrolor.makemyplate.entities.EatingPlanUsageValue;
import co.talrolor.makemyplate.entities.EatingPlanUsages;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.EatingPlans;
import co.talrolor.makemyplate.entities.GeneralSettings;
import co.talrolor.makemyplate.entities.InAppProductValue;
import co.talrolor.makemyplate.entities.InAppProducts;
import co.talrolor.makemyplate.entities.InAppPurchases;
import co.talrolor.makemyplate.entities.InstallationValue;
import co.talrolor.makemyplate.entities.Introductions;
import co.talrolor.makemyplate.entities.MealTime;
import co.talrolor.makemyplate.entities.NDBValue;
import co.talrolor.makemyplate.entities.NDBs;
import co.talrolor.makemyplate.entities.NotificationsPerDayValue;
import co.talrolor.makemyplate.entities.NotificationsPerDays;
import co.talrolor.makemyplate.entities.ProductToRecipe;
import co.talrolor.makemyplate.entities.ProductToRecipeValue;
import co.talrolor.makemyplate.entities.ProductValue;
import co.talrolor.makemyplate.entities.Products;
import co.talrolor.makemyplate.entities.PushNotifications;
import co.talrolor.makemyplate.entities.RestaurantListValue;
import co.talrolor.makemyplate.entities.RestaurantValue;
import co.talrolor.makemyplate.entities.Restaurants;
import co.talrolor.makemyplate.entities.SetPlateValue;
import co.talrolor.makemyplate.entities.SetPlates;
import co.talrolor.makemyplate.entities.ShoppingList;
import co.talrolor.makemyplate.entities.StyleValue;
import co.talrolor.makemyplate.entities.Styles;
import co.talrolor.makemyplate.entities.SupermarketProducts;
import co.talrolor.makemyplate.entities.User;
import co.talrolor.makemyplate.entities.WeightValue;
import co.talrolor.makemyplate.entities.Weights;
import co.talrolor.makemyplate.orm.DailyTip;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class EntityManager {
	private static final String TAG = "EntityManager";

	/**
	 * Created lazily by whichever method first needs it, using that call's context (the caller's
	 * or the application context), and then reused by every later call.
	 */
	CommunicationManager mCommunicationManager = null;
	private Products mProducts;
	/**
	 * Product lookup by id, filled from mProducts on the first getProduct miss; clearEntities
	 * resets it together with mProducts so the two stay consistent.
	 */
	private SparseArray<ProductValue> mProductsArray;
	private Restaurants mRestaurants;
	private SparseArray<RestaurantValue> mRestaurantValueArray;
	private EatingPlans mEatingPlans;
	private GeneralSettings mGeneralSettings;
	/**
	 * Single shared instance created lazily by getInstance; the cached fields below live as long
	 * as it does.
	 */
	private static EntityManager instance;
	private SparseArray<StyleValue> mStyles;
	private List<DishValue> mDishes;
	/**
	 * Unfiltered dishes per restaurant id; plan filtering is applied on each read in
	 * getDishesPerRest, not stored here.
	 */
	private SparseArray<Dishes> mDishesByRestById;
	/**
	 * Dishes by dish id, filled by getDish either from a restaurant's dish list or from a
	 * single-dish fetch.
	 */
	private SparseArray<DishValue> mDishArray;
	private SparseArray<SetPlates> mSetPlatesById;
	private SparseArray<Weights> mWeights;
	private SparseArray<BusinessOwner> mBusinessOwner;
	private SparseArray<ShoppingList> mShoppingList;
	/**
	 * Dish lists keyed by the parsed eating plan id; each stored value already has its
	 * getDishIDsList filled from the comma-separated id string.
	 */
	private SparseArray<DishListValue> mDishListValueList;
	private SparseArray<RestaurantListValue> mRestaurantListValue;
	private SparseArray<ProductToRecipeValue> mProductToRecipes;
	private EatingPlanMealDescriptions mEatingPlanMealDescription;
	private InAppProducts mInAppProductsResult;
	private SparseArray<NotificationsPerDayValue> mPushPerDay;
	/**
	 * Built once from the full NDB download and kept until the process ends; nothing in this class
	 * clears it.
	 */
	private HashMap<String, NDBValue> mNdbMap = null;
	private SparseArray<Introductions> mIntroductions;
	/**
	 * Keyed by the raw eatingPlanStr, so " 5" and "5" are cached as separate entries.
	 */
	private HashMap<String, EatingPlanNutritionGoals> mEatingPlanNutritionGoals = null;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private EntityManager() {

	}
	
	/**
	 * Loads the whole product list for the device language once; a failed load leaves mProducts
	 * null, so the next caller tries again.
	 */
	private void initProducts(Context context) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		String lang = Locale.getDefault().getLanguage();
		if (mProducts == null) {
			mProducts = mCommunicationManager.getProducts(context, lang);
		}
	}

	/**
	 * A null fetch result is stored too, but SparseArray.get then still returns null, so the next
	 * call for the same id fetches again instead of caching the failure.
	 */
	private SetPlates initSetPlates(Context context, int id) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mSetPlatesById == null) {
			mSetPlatesById = new SparseArray<SetPlates>();
		}
		if (mSetPlatesById.get(id) == null) {
			SetPlates setPlates = mCommunicationManager.getSetPlates(context, id);
			mSetPlatesById.append(id, setPlates);
		}
		return mSetPlatesById.get(id);
	}

	private void initRestaurants(Context context) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mRestaurants == null) {
			mRestaurants = mCommunicationManager.getRestaurants(context);
		}
	}

	/**
	 * mStyles is created before the fetch, so if getStyles returns null the map stays empty and is
	 * never refetched until the process restarts.
	 */
	private void initStyles(Context context) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mStyles == null) {
			mStyles = new SparseArray<StyleValue>();
			Styles styles  = mCommunicationManager.getStyles(context);
			if(styles !=null) {
				for (StyleValue sv : styles.getValue()) {
					mStyles.append(sv.getId(), sv);
				}
			}
			
		}
	}

	/**
	 * Fetches again whenever the cached list is missing or empty, then turns an empty or null
	 * result into null so callers only need a null check to detect a failed load.
	 */
	private void initEatingPlans() {
		Context context = MyApp.getAppContext();
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mEatingPlans == null || mEatingPlans.getValue() == null || mEatingPlans.getValue().size() == 0) {
			mEatingPlans = mCommunicationManager.getEatingPlans(context);
		}
		if (mEatingPlans == null || mEatingPlans.getValue() == null || mEatingPlans.getValue().size() == 0) {
			mEatingPlans = null;
		}
	}
	/**
	 * Cached per eating plan id; a null result is not kept as a hit, so a later call retries the
	 * fetch.
	 */
	public Introductions getIntroductions(int eatingPlanId) {
		Context context = MyApp.getAppContext();
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mIntroductions == null) {
			mIntroductions = new SparseArray<Introductions>();
		}
		if (mIntroductions.get(eatingPlanId) == null) {
			Introductions introductions = mCommunicationManager.getIntroductions(context, eatingPlanId);
			mIntroductions.append(eatingPlanId, introductions);
		}
		return mIntroductions.get(eatingPlanId);
	}
	/**
	 * Not cached: each call goes to the server.
	 */
	public EatingPlanInfo getEatingPlanInfo(int eatingPlanId, String eatingPlanInfoKey) {
		Context context = MyApp.getAppContext();
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		return mCommunicationManager.getEatingPlanInfo(context, eatingPlanId, eatingPlanInfoKey);
	}
	
	public Boolean checkUserCode(final String userCode) {
		Context context = MyApp.getAppContext();
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		Boolean isUserCodeSuccess = mCommunicationManager.checkUserCode(context, userCode);
		return isUserCodeSuccess;
	}
	
	public ChatBlockedUsers getChatBlockedUsers() {
		Context context = MyApp.getAppContext();
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		return mCommunicationManager.getChatBlockedUsers(context);
	}

	/**
	 * Lazy creation with no locking, so the first call should come from one thread at a time.
	 */
	public static EntityManager getInstance() {
		if (instance == null) {
			instance = new EntityManager();
		}
		return instance;

	}

	/**
	 * Returns null for a null ndbNo, for a failed download, or for a number not in the downloaded
	 * list.
	 */
	public NDBValue getNDB(Context context, String ndbNo) {
		if (ndbNo == null) {
			return null;
		}
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		NDBs ndbs = null;
		if (mNdbMap == null) {
			ndbs = mCommunicationManager.getNDBs(context);
			// One first attempt plus up to three retries gives at most four fetches before giving
			// up.
			int retries = 0;
			while (ndbs == null && retries < 3) {
				ndbs = mCommunicationManager.getNDBs(context);
				retries ++;
			}
			// A failed load leaves mNdbMap null, so the next call fetches again.
			if (ndbs == null) {
				Log.e("NDB", "Error: no internet connection? ndbs == null");
				return null;
			}
			mNdbMap = new HashMap<String, NDBValue>();
			for (NDBValue ndbValue : ndbs.getValue()) {
				// When the download holds the same NDB number more than once, the first entry is
				// kept.
				if (!mNdbMap.containsKey(ndbValue.getNDBNo())) {
					mNdbMap.put(ndbValue.getNDBNo(), ndbValue);
				}
			}

		}

		if (mNdbMap.containsKey(ndbNo)) {
			return mNdbMap.get(ndbNo);
		} else {
			Log.e("NDB", "NDB: " + ndbNo + " was not found in the cached list!");
			return null;
		}
	}

	/**
	 * Only products, the product lookup, set plates, general settings and introductions are
	 * dropped; restaurants, styles, dishes, eating plans and the other caches survive, and eating
	 * plans have their own resetEatingPlans.
	 */
	public void clearEntities() {
		mProducts = null;
		mProductsArray = null;
		mSetPlatesById = null;
		mGeneralSettings = null;
		mIntroductions = null;
		Constants.CHECK_SUBSCRIPTION = true;
	}

	/**
	 * Returns null only when the product list failed to load; an unknown id with a loaded list
	 * also yields null from the lookup.
	 */
	public ProductValue getProduct(Context context, int id) {
		initProducts(context);
		// Id 0 yields a fresh empty ProductValue rather than null, so callers can use it without a
		// null check.
		if (id == 0) {
			return new ProductValue();
		}
		if (mProductsArray == null) {
			mProductsArray = new SparseArray<ProductValue>();
		}
		if (mProducts == null) {
			return null;
		} else {
			// On a miss the whole list is appended again; SparseArray.append falls back to put for
			// existing keys, so this refreshes entries rather than duplicating them.
			if (mProductsArray.get(id) != null) {
				return mProductsArray.get(id);
			}
			for (ProductValue pv : mProducts.getValue()) {
				mProductsArray.append(pv.getId(), pv);
			}
			return mProductsArray.get(id);
		}
	}

	public SetPlates getSetPlates(Context context, int userEatingPlanId) {
		return initSetPlates(context, userEatingPlanId);
	}
	
	/**
	 * Returns the first plate of the plan's set plates whose id matches, or null when none matches
	 * or the set plates could not be loaded.
	 */
	public SetPlateValue getSetPlatesById(Context context, int userEatingPlanId, int id) {

		SetPlates setPlates = initSetPlates(context, userEatingPlanId);
		SetPlateValue setPlateValue = null;
		if (setPlates != null) {
			for (SetPlateValue setPlate : setPlates.getValue()) {
				setPlateValue = setPlate;
				if (setPlate.getId() == id) {
					return setPlateValue;
				}

			}
			setPlateValue = null;
		}
		return setPlateValue;

	}

	/**
	 * Returns an empty list, never null, when the plan's set plates could not be loaded.
	 */
	public List<SetPlateValue> getSetPlatesByMealName(Context context, MealTime mealTime, int eatingPlanId) {
		SetPlates setPlates = initSetPlates(context, eatingPlanId);
		List<SetPlateValue> plateSet = new ArrayList<SetPlateValue>();
		if (setPlates == null) {
			return plateSet;
		}
		ListIterator<SetPlateValue> setPlateIterator = setPlates.getValue().listIterator();
		while(setPlateIterator.hasNext()) {
			SetPlateValue setPlate = setPlateIterator.next();
			// Meal names are compared without regard to case against the meal time's name,
			// and only plates of the same eating plan are kept.
			if (setPlate.getMealName().equalsIgnoreCase(mealTime.getMealName()) && setPlate.getEatingPlanId() == eatingPlanId) {
				plateSet.add(setPlate);
			}
		}
		
		return plateSet;
	}
	
	/**
	 * Returns null when the plans failed to load or when no plan has the stored id; an id of 0 is
	 * only logged, then searched like any other.
	 */
	public EatingPlanValue getCurrentEatingPlan(Context context) {
		initEatingPlans();
		// The selected plan id is read from shared preferences under "EatingPlanId", defaulting to
		// 0 when unset.
		int eatingPlanId = Util.getSharedPreferences().getInt("EatingPlanId", 0);
		if (eatingPlanId == 0) {
			Log.e(TAG, "Plan Id is 0!!!");
		}
		if (mEatingPlans == null || mEatingPlans.getValue() == null) {
			return null;
		}
		ListIterator<EatingPlanValue> eatingPlanIterator = mEatingPlans.getValue().listIterator();
		EatingPlanValue eatingPlanValue;
		while (eatingPlanIterator.hasNext()) {
			eatingPlanValue = eatingPlanIterator.next();
			if (eatingPlanValue.getId() == eatingPlanId) {
				return eatingPlanValue;
			}
		}
		return null;
	}
	/**
	 * Falls back to 5 meals when there is no current eating plan.
	 */
	public int getMealsPerDay() {
		EatingPlanValue eatingPlanValue = getInstance().getCurrentEatingPlan(MyApp.getAppContext());
		if (eatingPlanValue != null) {
			return eatingPlanValue.getMealsPerDay();
		} else {
			return 5;
		}
	}
	
	public EatingPlans getEatingPlans() {
		initEatingPlans();
		return mEatingPlans;
	}
	
	/**
	 * Forces the next getEatingPlans or getCurrentEatingPlan call to fetch the plan list again.
	 */
	public void resetEatingPlans() {
		mEatingPlans = null;
	}

	/**
	 * Cached per owner id; a null fetch is retried on the next call because SparseArray.get cannot
	 * tell it from a missing key.
	 */
	public BusinessOwner getBusinessOwner(Context context, int id) {
		BusinessOwner businessOwner;
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mBusinessOwner == null) {
			mBusinessOwner = new SparseArray<BusinessOwner>();
		}
		if (mBusinessOwner.get(id) == null) {
			businessOwner = mCommunicationManager.getBusinessOwner(id, context);
			mBusinessOwner.append(id, businessOwner);
		}
		businessOwner = mBusinessOwner.get(id);
		return businessOwner;
	}

	public ShoppingList getShoppingList(Context context, int shoppingListId) {
		ShoppingList shoppingList;
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mShoppingList == null) {
			mShoppingList = new SparseArray<ShoppingList>();
		}
		if (mShoppingList.get(shoppingListId) == null) {
			shoppingList = mCommunicationManager.getShoppingList(shoppingListId, context);
			mShoppingList.append(shoppingListId, shoppingList);
		}
		shoppingList = mShoppingList.get(shoppingListId);
		return shoppingList;
	}
	
	/**
	 * eatingPlanString must be numeric after trimming, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	public DishListValue getDishList(Context context, String eatingPlanString) {
		DishListValue dishListValue;
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mDishListValueList == null) {
			mDishListValueList = new SparseArray<DishListValue>();
		}
		int eatingPlan = Integer.parseInt(eatingPlanString.trim()); 
		dishListValue = mDishListValueList.get(eatingPlan);
		if (dishListValue == null) {
			dishListValue = mCommunicationManager.getDishList(eatingPlanString, context);
			if (dishListValue == null) {
				return null;
			}
			// Turns the comma-separated id string into a lookup of id to itself; for example "12,
			// 7,30" becomes 12→12, 7→7 and 30→30, which getDishesPerRest then tests per dish.
			String[] dishList = dishListValue.getDishIDs().split(",");
			for (String dishId : dishList) {
				int id = Integer.parseInt(dishId.trim());
				dishListValue.getDishIDsList().append(id, id);
			}
			mDishListValueList.append(eatingPlan, dishListValue);
		}
		return dishListValue;
	}
	
	public RestaurantListValue getRestaurantList(Context context, int restaurantListId) {
		RestaurantListValue restaurantListValue;
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mRestaurantListValue == null) {
			mRestaurantListValue = new SparseArray<RestaurantListValue>();
		}
		if (mRestaurantListValue.get(restaurantListId) == null) {
			restaurantListValue = mCommunicationManager.getRestaurantList(restaurantListId, context);
			mRestaurantListValue.append(restaurantListId, restaurantListValue);
		}
		restaurantListValue = mRestaurantListValue.get(restaurantListId);
		return restaurantListValue;
	}

	public EatingPlanCode getEatingPlanCode(Context context, String code) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		return mCommunicationManager.getEatingPlanCode(code, context);
	}
	/**
	 * Cached per product id, with the answer tied to the eating plan it was fetched for.
	 */
	public ProductToRecipeValue getProductToRecipe(int productId, String eatingPlanStr, Context context) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mProductToRecipes == null) {
			mProductToRecipes = new SparseArray<ProductToRecipeValue>();
		}
		ProductToRecipeValue productToRecipe = mProductToRecipes.get(productId);
		// A cached entry is fetched again when its plan id differs from the requested plan and is
		// not 0; an entry with plan id 0 is reused for any plan.
		if (productToRecipe == null || (productToRecipe.getEatingPlanId() != Integer.parseInt(eatingPlanStr.trim()) && productToRecipe.getEatingPlanId() != 0)) {
			ProductToRecipe product = mCommunicationManager.getProductToRecipe(productId, eatingPlanStr, context);
			// An empty or failed answer is cached as a new empty ProductToRecipeValue, so callers
			// get a non-null value and the product is not fetched again while that entry's plan id
			// passes the check above.
			if (product == null || product.getValue() == null || product.getValue().size() <= 0) {
				mProductToRecipes.append(productId, new ProductToRecipeValue());
			} else {
				mProductToRecipes.append(productId, product.getValue().get(0));
			}
			productToRecipe = mProductToRecipes.get(productId);
		}
		return productToRecipe;
	}
	
	/**
	 * Lists the other products that share groupId, leaving out productId itself.
	 */
	public List<ProductValue> getProductsPerGroup(Context context, int productId, int groupId) {
		initProducts(context);
		List<ProductValue> products = null;
		// Returns null, not an empty list, when either id is 0 or the products failed to load.
		if (productId == 0 || groupId == 0 || mProducts == null) {
			return products;
		}
		products = new ArrayList<ProductValue>();
		for (ProductValue pv : mProducts.getValue()) {
			if (pv.getGroupIDs() == null) {
				continue;
			}
			// Group ids are matched as trimmed text, so with groupId 12 a product whose GroupIDs
			// are "3, 12" matches, while "112" does not.
			String[] groupIds = pv.getGroupIDs().split(",");
			for (String currentGroupIdString : groupIds) {
				if (currentGroupIdString.trim().equals(String.valueOf(groupId))) {
					if (pv.getId() != productId) {
						products.add(pv);
					}
					break;
				}
			}

		}
		return products;
	}
	
	/**
	 * Output follows the order of productIds; ids of 0 or not found are skipped, and a repeated id
	 * adds the product once per repeat.
	 */
	public List<ProductValue> getProductsById(Context context, List<Integer> productIds) {
		initProducts(context);
		List<ProductValue> products = null;
		if (mProducts == null) {
			return products;
		} else {
			products = new ArrayList<ProductValue>();
			for (int productId : productIds) {
				for (ProductValue pv : mProducts.getValue()) {
					if (productId != 0 && pv.getId() == productId) {
						products.add(pv);
						break;
					}
				}
			}
			return products;
		}
	}
	
	/**
	 * Keys of shoppingList are product ids and values are counts; -1 marks a product not on the
	 * list.
	 */
	public List<ProductValue> getProductsById(Context context, SparseIntArray shoppingList) {
		initProducts(context);
		List<ProductValue> productsList = null;
		if (mProducts == null) {
			return productsList;
		} else {
			productsList = new ArrayList<ProductValue>();

			for (ProductValue pv : mProducts.getValue()) {
				// Works on a copy so that scaling the amount does not change the cached product.
				ProductValue pvCopy = PlateSelector.getInstance().copyProductValue(pv);
				if (shoppingList.get(pvCopy.getId(), -1) == -1) {
					continue;
				}
				double dAmount = pvCopy.getAmount();
				// For units containing "oz" or "ounce" the base amount is reset to 1 before
				// scaling: a product with amount 3 in oz and count 2 yields 2, while 150 in
				// another unit with count 2 yields 300.
				if (pvCopy.getUnit().contains("oz") || pvCopy.getUnit().contains("ounce")) {
					dAmount = 1;
				}
				pvCopy.setAmount(dAmount * shoppingList.get(pvCopy.getId()));
				productsList.add(pvCopy);
			}// main for loop
		}

		return productsList;
	}
	
	/**
	 * Returns null for an unknown style id as well as when no styles were loaded.
	 */
	public StyleValue getStyle(Context context, int styleId) {
		initStyles(context);
		if (mStyles == null) {
			return null;
		}
		return mStyles.get(styleId);
	}

	/**
	 * Narrows the cached restaurants to the current plan's restaurant list; with no plan, no list
	 * id, or an empty list, the full unfiltered list is returned.
	 */
	public Restaurants getRestaurants(Context context) {
		initRestaurants(context);
		if (mRestaurants == null) {
			return null;
		}
		EatingPlanValue planValue = getInstance().getCurrentEatingPlan(context);
		if (planValue == null) {
			return mRestaurants;
		}
		String restListStr = planValue.getRestaurantListId();
		if (restListStr == null) {
			return mRestaurants;
		}
		// A non-numeric restaurant list id throws NumberFormatException here.
		int restListId = Integer.parseInt(restListStr.trim());
		RestaurantListValue restListValue = getRestaurantList(context, restListId);
		if (restListValue == null || TextUtils.isEmpty(restListValue.getRestaurantIDs())) {
			return mRestaurants;
		}
		// A new filtered container is built on each call and is not cached; its order follows
		// mRestaurants, not the id string.
		Restaurants restaurants = new Restaurants();
		String[] restIds = restListValue.getRestaurantIDs().split(",");		
		for (RestaurantValue restValue : mRestaurants.getValue()) {
			for (String restIdStr : restIds) {
				try {
					int restId = Integer.parseInt(restIdStr.trim());
					if (restId == restValue.getId()) {
						restaurants.getValue().add(restValue);
						break;
					}
				} catch (NumberFormatException e) {
					Log.e(TAG, "Error: we have a problem with a rest id: " + restIdStr);
				}

			}
		}
		
		return restaurants;
	}

	/**
	 * Any exception during the fetch or filtering is printed and turned into a null result.
	 */
	public List<DishValue> getDishesPerRest(Context context, int restaurantId) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		try {
			if (mDishesByRestById == null) {
				mDishesByRestById = new SparseArray<Dishes>();
			}
			if (mDishesByRestById.get(restaurantId) == null) {
				Dishes dishes = mCommunicationManager.getDishesPerRest(restaurantId, context);
				mDishesByRestById.append(restaurantId, dishes);
			}
			Dishes dishes = mDishesByRestById.get(restaurantId);
			EatingPlanValue planValue = getInstance().getCurrentEatingPlan(context);
			// With no current plan this restaurant's dishes are returned unfiltered.
			if (planValue == null) {
				return dishes != null ? dishes.getValue() : null;
			}
			String dishListStr = planValue.getDishListId();
			if (dishListStr == null) {
				if (dishes != null) {
					return dishes.getValue();
				} else {
					return null;
				}
			}
			// The plan's dish list is looked up or fetched through getDishList, which caches it
			// per plan id.
			DishListValue dishListValue = getDishList(context, dishListStr);
			if (dishListValue == null) {
				return null;
			}
			List<DishValue> updatedDishList = new ArrayList<DishValue>();
			// A dish is kept only when its id is present in the dish list with a positive value;
			// since the stored value equals the id, a dish id of 0 is always dropped.
			for (DishValue dish : dishes.getValue()) {
				Integer count = dishListValue.getDishIDsList().get(dish.getId());
				if (count == null || count <= 0) {
					continue;
				}
				updatedDishList.add(dish);
			}
			// The filtered result also replaces mDishes, so mDishes holds the list from the most
			// recent filtered call.
			mDishes = updatedDishList;
			return mDishes;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Results are cached per dish id regardless of restaurantId, so a later call for the same dish
	 * returns the cached value even for another restaurant.
	 */
	public DishValue getDish(Context context, int id, int restaurantId) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mDishArray == null) {
			mDishArray = new SparseArray<DishValue>();
		}
		DishValue dish = mDishArray.get(id);
		if (dish == null) {
			// The dishes of restaurant restaurantId are searched first; only when the dish
			// is not among them is it fetched on its own.
			List<DishValue> restDishes = getDishesPerRest(context, restaurantId);
			if (restDishes != null) {
				for (DishValue restDish : restDishes) {
					if (restDish.getId() == id) {
						mDishArray.append(id, restDish);
						dish = mDishArray.get(id);
						return dish;
					}	
				}
			}
			
			// The fallback fetch result is stored even when null, and SparseArray.get then reports
			// a miss so the next call tries again.
			dish = mCommunicationManager.getDish(id, context);
			mDishArray.append(id, dish);
		}
		dish = mDishArray.get(id);
		return dish;
	}
	
	/**
	 * Looks up a restaurant by id in the cached full list; a not-found id is not stored, so each
	 * later call scans the list again.
	 */
	public RestaurantValue getRestaurant(Context context, int id) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mRestaurantValueArray == null) {
			mRestaurantValueArray = new SparseArray<RestaurantValue>();
		}
		RestaurantValue restValue = mRestaurantValueArray.get(id);
		if (restValue == null) {
			initRestaurants(context);
			if (mRestaurants == null) {
				return null;
			}
			restValue = null;
			// The scan does not stop at a match, so if the list holds the same id twice the last
			// entry wins.
			for (RestaurantValue value : mRestaurants.getValue()) {
				if (value.getId() == id) {
					restValue = value;
				}
			}
			if (restValue != null) {
				mRestaurantValueArray.append(id, restValue);
			}
			
		}
		restValue = mRestaurantValueArray.get(id);
		return restValue;
	}
	
	/**
	 * Weights are cached per NDB number; any exception is printed and null is returned.
	 */
	public List<WeightValue> getWeightsPerNDBNo(Context context, int ndbno) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		try {
			if (mWeights == null) {
				mWeights = new SparseArray<Weights>();
			}
			if (mWeights.get(ndbno) == null) {
				Weights weights = mCommunicationManager.getWeightsPerNDB(ndbno, context);
				mWeights.append(ndbno, weights);
			}
			Weights weights = mWeights.get(ndbno);
			if (weights != null) {
				return weights.getValue();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Not cached: each call fetches the theme for the current plan's business owner, returning
	 * null when there is no plan or the theme lacks an icon.
	 */
	public BusinessOwnerStyle getBusinessOwnerStyle(Context context) {
		BusinessOwnerStyle businessOwnerStyle = null;
		EatingPlanValue eatingPlanValue = getCurrentEatingPlan(context);
		if (eatingPlanValue == null) {
			Log.d(TAG, "eatingPlanValue is null!!!");
		} else {
			if (mCommunicationManager == null) {
				mCommunicationManager = new CommunicationManager(context);
			}
			BusinessOwnerStyle businessOwnerTheme = mCommunicationManager.getBusinessOwnerTheme(String.valueOf(eatingPlanValue.getBusinessOwnerId()), context);
			if (businessOwnerTheme == null || TextUtils.isEmpty(businessOwnerTheme.getBusinessOwnerIcon())) {
				Log.d(TAG, "mBusinessOwnerStyle is null!!!");
			} else {
				// When the theme has no DashRest colour, four owner ids get a fixed colour; other
				// owners keep it empty.
				if (TextUtils.isEmpty(businessOwnerTheme.getDashRest())) {
					if (eatingPlanValue.getBusinessOwnerId() == 87) {
						businessOwnerTheme.setDashRest("#e6bddc");
					} else if (eatingPlanValue.getBusinessOwnerId() == 88) {
						businessOwnerTheme.setDashRest("#C12A37");
					} else if (eatingPlanValue.getBusinessOwnerId() == 89) {
						businessOwnerTheme.setDashRest("#f5ca2e");
					} else if (eatingPlanValue.getBusinessOwnerId() == 90) {
						businessOwnerTheme.setDashRest("#132A5A");
					}
				}
				businessOwnerStyle = businessOwnerTheme;
			}
		}
		return businessOwnerStyle;
	}
	
	public EatingPlanUsages getEatingPlanUsages(Context context, String eatingPlanId) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		return mCommunicationManager.getEatingPlanUsages(context, eatingPlanId);
	}
		
	public SupermarketProducts getSupermarketProducts(Context context) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		String lang = Locale.getDefault().getLanguage();
		return mCommunicationManager.getSupermarketProducts(context, lang);
	}
	
	/**
	 * A failed fetch returns null without caching, so the next call retries.
	 */
	public EatingPlanNutritionGoals getEatingPlanNutritionGoals(Context context, String eatingPlanStr) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mEatingPlanNutritionGoals == null) {
			mEatingPlanNutritionGoals = new HashMap<String, EatingPlanNutritionGoals>();
		}
		EatingPlanNutritionGoals eatingPlanNutritionGoals = null;
		if (mEatingPlanNutritionGoals.containsKey(eatingPlanStr)) {
			eatingPlanNutritionGoals = mEatingPlanNutritionGoals.get(eatingPlanStr);
		} else {
			eatingPlanNutritionGoals = mCommunicationManager.getEatingPlanNutritionGoals(context, eatingPlanStr);
			if (eatingPlanNutritionGoals == null) {
				return null;
			}
			// Nutrient names are replaced with localized strings before caching: id 1 gets
			// CarbsButton, 2 Calories, 3 FatButton and 4 ProteinButton; other ids keep their
			// fetched name.
			for (EatingPlanNutritionGoalValue value : eatingPlanNutritionGoals.getValue()) {
				if (value.getNutrientId() == 1) {
					value.getNutrient().setNutrientName(MyApp.getAppContext().getString(R.string.CarbsButton));
				} else if (value.getNutrientId() == 2) {
					value.getNutrient().setNutrientName(MyApp.getAppContext().getString(R.string.Calories));
				} else if (value.getNutrientId() == 3) {
					value.getNutrient().setNutrientName(MyApp.getAppContext().getString(R.string.FatButton));
				} else if (value.getNutrientId() == 4) {
					value.getNutrient().setNutrientName(MyApp.getAppContext().getString(R.string.ProteinButton));
				}
			}
			mEatingPlanNutritionGoals.put(eatingPlanStr, eatingPlanNutritionGoals);
			eatingPlanNutritionGoals = mEatingPlanNutritionGoals.get(eatingPlanStr);
		}
		
		return eatingPlanNutritionGoals;
	}
	
	/**
	 * All meal descriptions are loaded once; a failed load stays null and is retried on the next
	 * call.
	 */
	public EatingPlanMealDescriptionValue getEatingPlanMealDescription(Context context, String eatingPlanId, String mealTime) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mEatingPlanMealDescription == null) {
			mEatingPlanMealDescription = mCommunicationManager.getEatingPlanMealDescriptions(context);
		}
		if (mEatingPlanMealDescription != null && mEatingPlanMealDescription.getValue().size() > 0) {
			for (EatingPlanMealDescriptionValue epmDescription : mEatingPlanMealDescription.getValue()) {
				// Both plan id and meal are compared as exact, case-sensitive strings, unlike the
				// case-insensitive meal match in getSetPlatesByMealName.
				if (epmDescription.getEatingPlanId().equals(eatingPlanId) && epmDescription.getMeal().equals(mealTime)) {
					return epmDescription;
				}
			}
		}
		return null;
	}
	
	/**
	 * The product list is loaded once and then scanned by id; null is returned for an unknown id
	 * or a failed load.
	 */
	public InAppProductValue getInAppProductById(Context context, int productId) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mInAppProductsResult == null) {
			mInAppProductsResult = mCommunicationManager.getInAppProducts(context);
		}
		if (mInAppProductsResult != null && mInAppProductsResult.getValue() != null) {
			for (InAppProductValue value : mInAppProductsResult.getValue()) {
				if (value.getId() == productId) {
					return value;
				}
			}
		}
		return null;
	}
	
	public String getIp(Context context) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		return mCommunicationManager.getIp(context);
	}

	public InAppPurchases getInAppPurchases(Context context, String lowerCase) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		return mCommunicationManager.getInAppPurchases(context, lowerCase);
	}

	/**
	 * Cached until clearEntities; a null fetch leaves the field null so the next call retries.
	 */
	public GeneralSettings getGeneralSettings(Context context) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mGeneralSettings == null) {
			mGeneralSettings = mCommunicationManager.getGeneralSettings(context);
		}
		return mGeneralSettings;
	}

	public EatingPlanGroupTags getEatingPlanGroupTags(Context context, int userEatingPlanId, String mealName) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		return mCommunicationManager.getEatingPlanGroupTags(context, userEatingPlanId, mealName);
	}

	public List<SetPlateValue> getSetPlatesHelper(Context context, int userEatingPlanId, String mealName, Integer[] groupIds) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		return mCommunicationManager.getSetPlatesHelper(context, userEatingPlanId, mealName, groupIds);
	}

	public List<SetPlateValue> getSetPlatesByGroups(Context context, int userEatingPlanId, String mealName, Integer[] groupIds) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		return mCommunicationManager.getSetPlatesByGroupHelper(context, userEatingPlanId, mealName, groupIds);
	}
	public void createInAppPurchase(Context context, InAppProductValue product, String packageName, String purchaseToken) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		mCommunicationManager.createInAppPurchase(context, product, packageName, purchaseToken);
	}
	public void createEatingPlanUsage(Context context, EatingPlanUsageValue eatingPlanUsageValue) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		mCommunicationManager.createEatingPlanUsage(context, eatingPlanUsageValue);
	}
	public void createInstallation(Context context, InstallationValue installationValue) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		mCommunicationManager.createInstallation(context, installationValue);
	}

	public PushNotifications getPushNotifications(Context context, List<DailyTip> dailyTips) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		return mCommunicationManager.getPushNotifications(context, dailyTips);
	}

	/**
	 * Only single-tip requests are cached, keyed by the tip's pushPerDayId; requests for several
	 * tips always go to the server.
	 */
	public NotificationsPerDays getNotificationsPerDay(Context context, List<DailyTip> dailyTips) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		if (mPushPerDay == null) {
			mPushPerDay = new SparseArray<NotificationsPerDayValue>();
		}
		NotificationsPerDays notificationsPerDays = null;
		// An empty or failed single-tip fetch is returned as-is and not cached.
		if (dailyTips.size() == 1) {
			if (mPushPerDay.get(dailyTips.get(0).pushPerDayId) == null) {
				notificationsPerDays = mCommunicationManager.getNotificationsPerDay(context, dailyTips);
				if (notificationsPerDays != null && notificationsPerDays.getValue() != null && notificationsPerDays.getValue().size() > 0) {
					mPushPerDay.append(dailyTips.get(0).pushPerDayId, notificationsPerDays.getValue().get(0));
				}
			} else {
				// A cache hit is wrapped in a new one-element container so the caller gets the
				// same shape as a server response.
				NotificationsPerDayValue notificationsPerDayValue = mPushPerDay.get(dailyTips.get(0).pushPerDayId);
				notificationsPerDays = new NotificationsPerDays();
				List<NotificationsPerDayValue> notificationsPerDayValues = new ArrayList<NotificationsPerDayValue>();
				notificationsPerDayValues.add(notificationsPerDayValue);
				notificationsPerDays.setValue(notificationsPerDayValues);
			}
		} else {
			notificationsPerDays = mCommunicationManager.getNotificationsPerDay(context, dailyTips);
		}

		return notificationsPerDays;
	}
	/**
	 * Fire-and-forget: nothing is returned and no cached user is kept here.
	 */
	public void postUserAsync(Context context, User user) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		mCommunicationManager.postUserAsync(user);
	}
	public void putUserAsync(Context context, User user) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		mCommunicationManager.putUserAsync(user);
	}

	/**
	 * sinceMillis is forwarded unchanged; the result is not cached.
	 */
	public String getDailyNewIndicators(Context context, int eatingPlanId, long sinceMillis) {
		if (mCommunicationManager == null) {
			mCommunicationManager = new CommunicationManager(context);
		}
		return mCommunicationManager.getDailyNewIndicators(context, eatingPlanId, sinceMillis);
	}
}
