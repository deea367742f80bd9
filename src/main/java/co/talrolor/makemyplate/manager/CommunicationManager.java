/*
 * Builds request URLs for the OData feed and the Web API, sends them with Ion or AsyncHttpClient,
 * and passes each reply to a callback object built around this instance. The reading getters go
 * through get(), which blocks the calling thread on the Ion future and logs a failed request
 * instead of throwing. The create, put and upload methods return at once and report only through
 * their callbacks or listener. Result fields belong to the instance, so concurrent calls that use
 * the same field share one slot. OData queries are escaped by encodeQuery, while Web API queries
 * go out as built.
 */
package co.talrolor.makemyplate.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import co.talrolor.makemyplate.entities.ABTests;
import co.talrolor.makemyplate.entities.BusinessOwner;
import co.talrolor.makemyplate.entities.ChatBlockedUsers;
import co.talrolor.makemyplate.entities.DishListValue;
import co.talrolor.makemyplate.entities.DishValue;
import co.talrolor.makemyplate.entities.Dishes;
import co.talrolor.makemyplate.entities.EatingPlanCode;
import co.talrolor.makemyplate.entities.EatingPlanGroupTags;
import co.talrolor.makemyplate.entities.EatingPlanInfo;
import co.talrolor.makemyplate.entities.EatingPlanMealDescriptions;
import co.talrolor.makemyplate.entities.EatingPlanNutritionGoals;
import co.talrolor.makemyplate.entities.EatingPlanUsageValue;
import co.talrolor.makemyplate.entities.EatingPlanUsages;
import co.talrolor.makemyplate.entities.EatingPlans;
import co.talrolor.makemyplate.entities.GeneralSettings;
import co.talrolor.makemyplate.entities.InAppProductValue;
import co.talrolor.makemyplate.entities.InAppProducts;
import co.talrolor.makemyplate.entities.InAppPurchaseValue;
import co.talrolor.makemyplate.entities.InAppPurchases;
import co.talrolor.makemyplate.entities.InstallationValue;
import co.talrolor.makemyplate.entities.Introductions;
import co.talrolor.makemyplate.entities.NDBs;
import co.talrolor.makemyplate.entities.NotificationsPerDays;
import co.talrolor.makemyplate.entities.ProductToRecipe;
import co.talrolor.makemyplate.entities.Products;
import co.talrolor.makemyplate.entities.PushNotifications;
import co.talrolor.makemyplate.entities.RestaurantListValue;
import co.talrolor.makemyplate.entities.Restaurants;
import co.talrolor.makemyplate.entities.SetPlateValue;
import co.talrolor.makemyplate.entities.SetPlates;
import co.talrolor.makemyplate.entities.ShoppingList;
import co.talrolor.makemyplate.entities.Styles;
import co.talrolor.makemyplate.entities.SupermarketProducts;
import co.talrolor.makemyplate.entities.User;
import co.talrolor.makemyplate.entities.Weights;
import co.talrolor.makemyplate.interfaces.IUploadResultListener;
import co.talrolor.makemyplate.orm.DailyTip;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.EnvConstants;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import com.google.gson.Gson;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.StringEntity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's client of its server: the OData feed under Constants.ODATA_URL, the Web API actions
 * under EnvConstants.BASE_API_URL + "api/", the upload action of EnvConstants.BASE_URL_DATA and
 * the white-label theme files. Each getter clears its field, waits for the request and returns
 * what the callback stored there, so a failed request gives null.
 */
public class CommunicationManager {
	private static final String TAG = "CommunicationManager";

	/**
	 * Context for the asynchronous paths (getNDBsAsync, send, uploadFile); the blocking getters
	 * use the Context passed to each call instead.
	 */
	Context _context;
	User _user;
	/**
	 * Result slots: each getter clears its own slot, the callback that receives this instance
	 * writes it, and the getter reads it back once get() returns.
	 */
	ABTests mABTests;
	Boolean mAdminCode;
	BusinessOwner mBusinessOwner;
	BusinessOwnerStyle mBusinessOwnerStyle;
	ChatBlockedUsers mChatBlockedUsers;
	/**
	 * A primitive, so checkUserCode returns false rather than null when the request fails.
	 */
	boolean mCodeAuthenticated;
	DishListValue mDishListValue;
	Dishes mDishes;
	EatingPlanCode mEatingPlanCode;
	EatingPlanGroupTags mEatingPlanGroupTags;
	EatingPlanInfo mEatingPlanInfo;
	EatingPlanMealDescriptions mEatingPlanMealDescriptions;
	EatingPlanNutritionGoals mEatingPlanNutritionGoals;
	EatingPlanUsageValue mEatingPlanUsageValue;
	EatingPlanUsages mEatingPlanUsages;
	EatingPlans mEatingPlans;
	GeneralSettings mGeneralSettings;
	InAppProducts mInAppProducts;
	InAppPurchases mInAppPurchases;
	String mIndicators;
	Introductions mIntroductions;
	String mIp;
	NDBs mNDBs;
	NotificationsPerDays mNotificationsPerDay;
	ProductToRecipe mProductToRecipe;
	Products mProducts;
	Products mProductsPerGroup;
	PushNotifications mPushNotifications;
	RestaurantListValue mRestaurantListValue;
	Restaurants mRestaurants;
	SetPlates mSetPlates;
	/**
	 * Shared by getSetPlatesHelper and getSetPlatesByGroupHelper, which both reply through
	 * SetPlatesCallback.
	 */
	List<SetPlateValue> mSetPlatesHelper;
	ShoppingList mShoppingList;
	DishValue mSingleDish;
	Styles mStyles;
	SupermarketProducts mSupermarketProducts;
	Weights mWeights;

	public CommunicationManager(Context context) {
		_context = context;
	}

	/**
	 * Keeps rows whose Language is null or equals lang; with "en" the query becomes
	 * $filter=Language%20eq%20null%20or%20Language%20eq%20'en'.
	 */
	public Products getProducts(Context context, String lang) {
		mProducts = null;
		get(context, odata("Products", "$filter=Language eq null or Language eq " + quote(lang)), new ProductsCallback(this));
		return mProducts;
	}

	public SetPlates getSetPlates(Context context, int eatingPlanId) {
		mSetPlates = null;
		get(context, odata("SetPlates", "$filter=EatingPlanId eq " + eatingPlanId), new SetPlatesPerPlanCallback(this));
		return mSetPlates;
	}

	public Restaurants getRestaurants(Context context) {
		mRestaurants = null;
		get(context, odata("Restaurants", null), new RestaurantsCallback(this));
		return mRestaurants;
	}

	public Styles getStyles(Context context) {
		mStyles = null;
		get(context, odata("Styles", null), new StylesCallback(this));
		return mStyles;
	}

	/**
	 * $orderby=Order makes the server return the plans sorted by their Order column.
	 */
	public EatingPlans getEatingPlans(Context context) {
		mEatingPlans = null;
		get(context, odata("EatingPlans", "$orderby=Order"), new EatingPlansCallback(this));
		return mEatingPlans;
	}

	public Introductions getIntroductions(Context context, int eatingPlanId) {
		mIntroductions = null;
		get(context, odata("Introductions", "$filter=EatingPlanId eq " + eatingPlanId), new IntroductionsCallback(this));
		return mIntroductions;
	}

	/**
	 * The '&' splits the query into two options for encodeQuery: plan 3 and type "Tips" give
	 * $filter=EatingPlanId%20eq%203%20and%20InfoType%20eq%20'Tips'&$orderby=Order.
	 */
	public EatingPlanInfo getEatingPlanInfo(Context context, int eatingPlanId, String infoType) {
		mEatingPlanInfo = null;
		get(context, odata("EatingPlanInfos", "$filter=EatingPlanId eq " + eatingPlanId + " and InfoType eq " + quote(infoType)
				+ "&$orderby=Order"), new EatingPlanInfoCallback(this));
		return mEatingPlanInfo;
	}

	/**
	 * api() leaves the query raw, so the code is escaped here with Uri.encode.
	 */
	public Boolean checkUserCode(Context context, String code) {
		mCodeAuthenticated = false;
		get(context, api("UserCodes/Check", "code=" + Uri.encode(code)), new CodeAuthenticatedCallback(this));
		return mCodeAuthenticated;
	}

	public ChatBlockedUsers getChatBlockedUsers(Context context) {
		mChatBlockedUsers = null;
		get(context, odata("ChatBlockedUsers", null), new ChatBlockedUsersCallback(this));
		return mChatBlockedUsers;
	}

	public NDBs getNDBs(Context context) {
		mNDBs = null;
		get(context, odata("NDBs", null), new NDBsCallback(this));
		return mNDBs;
	}

	/**
	 * Non-blocking: it returns at once and the reply goes to an NDBsCallback; it uses _context
	 * because no Context is passed.
	 */
	public void getNDBsAsync() {
		Ion.with(_context).load(odata("NDBs", null)).asString().setCallback(new NDBsCallback(this));
	}

	public BusinessOwner getBusinessOwner(int id, Context context) {
		mBusinessOwner = null;
		get(context, odata("BusinessOwners(" + id + ")", null), new BusinessOwnerCallback(this));
		return mBusinessOwner;
	}

	public ShoppingList getShoppingList(int id, Context context) {
		mShoppingList = null;
		get(context, odata("ShoppingLists(" + id + ")", null), new ShoppingListCallback(this));
		return mShoppingList;
	}

	/**
	 * dishListId is trimmed and parsed before any request, so " 12 " becomes DishLists(12).
	 * Non-numeric text throws NumberFormatException outside get's try block.
	 */
	public DishListValue getDishList(String dishListId, Context context) {
		mDishListValue = null;
		get(context, odata("DishLists(" + Integer.parseInt(dishListId.trim()) + ")", null), new DishListValueCallback(this));
		return mDishListValue;
	}

	public RestaurantListValue getRestaurantList(int id, Context context) {
		mRestaurantListValue = null;
		get(context, odata("RestaurantLists(" + id + ")", null), new RestaurantListValueCallback(this));
		return mRestaurantListValue;
	}

	/**
	 * The text key is quoted with doubled apostrophes and escaped with Uri.encode, because odata()
	 * encodes only the part after '?', not the path.
	 */
	public EatingPlanCode getEatingPlanCode(String code, Context context) {
		mEatingPlanCode = null;
		get(context, odata("EatingPlanCodes(" + Uri.encode(quote(code)) + ")", null), new EatingPlanCodeCallback(this));
		return mEatingPlanCode;
	}

	/** Plan 0 stands for every plan. */
	public ProductToRecipe getProductToRecipe(int productId, String eatingPlanStr, Context context) {
		mProductToRecipe = null;
		// Parsed before the request, so bad text throws here. Product 7 and plan " 2" give
		// $filter=ProductId eq 7 and (EatingPlanId eq 2 or EatingPlanId eq 0)&$expand=Recipe
		// before encoding.
		int eatingPlanId = Integer.parseInt(eatingPlanStr.trim());
		get(context, odata("ProductToRecipes", "$filter=ProductId eq " + productId + " and (EatingPlanId eq " + eatingPlanId
				+ " or EatingPlanId eq 0)&$expand=Recipe"), new ProductToRecipeCallback(this));
		return mProductToRecipe;
	}

	public Dishes getDishesPerRest(int restaurantId, Context context) {
		mDishes = null;
		get(context, odata("Dishes", "$filter=RestaurantId eq " + restaurantId), new DishesCallback(this));
		return mDishes;
	}

	public DishValue getDish(int id, Context context) {
		mSingleDish = null;
		get(context, odata("Dishes(" + id + ")", null), new SingleDishCallback(this));
		return mSingleDish;
	}

	/** NDB numbers are five-digit text; the int the caller parsed lost its leading zeros. */
	public Weights getWeightsPerNDB(int ndbNo, Context context) {
		// With Locale.US the padding yields ASCII digits on any device: 1009 becomes '01009', and
		// a value above 99999 keeps all its digits.
		mWeights = null;
		get(context, odata("Weights", "$filter=NDB_No eq " + quote(String.format(Locale.US, "%05d", ndbNo))), new WeightsCallback(this));
		return mWeights;
	}

	public BusinessOwnerStyle getBusinessOwnerTheme(String businessOwnerId, Context context) {
		// A plain file URL outside OData; businessOwnerId is appended as given, without encoding.
		mBusinessOwnerStyle = null;
		get(context, Constants.BASE_URL_WHITELABEL + businessOwnerId + "/theme.json", new BusinessOwnerStyleCallback(this));
		return mBusinessOwnerStyle;
	}

	public EatingPlanUsages getEatingPlanUsages(Context context, String eatingPlanId) {
		// As in getDishList, eatingPlanId is trimmed and parsed first, so non-numeric text throws
		// before any request.
		mEatingPlanUsages = null;
		get(context, odata("EatingPlanUsages", "$filter=EatingPlanId eq " + Integer.parseInt(eatingPlanId.trim())),
				new EatingPlanUsagesCallback(this));
		return mEatingPlanUsages;
	}

	public SupermarketProducts getSupermarketProducts(Context context, String lang) {
		mSupermarketProducts = null;
		get(context, odata("SupermarketProducts", "$filter=Language eq null or Language eq " + quote(lang)
				+ "&$expand=SupermarketCategory"), new SupermarketProductsCallback(this));
		return mSupermarketProducts;
	}

	public EatingPlanNutritionGoals getEatingPlanNutritionGoals(Context context, String eatingPlanStr) {
		// encodeQuery keeps the commas, so $expand=Nutrient,Unit reaches the server unescaped.
		mEatingPlanNutritionGoals = null;
		get(context, odata("EatingPlanNutritionGoals", "$filter=EatingPlanId eq " + Integer.parseInt(eatingPlanStr.trim())
				+ "&$expand=Nutrient,Unit&$orderby=Order"), new EatingPlanNutritionGoalsCallback(this));
		return mEatingPlanNutritionGoals;
	}

	public EatingPlanMealDescriptions getEatingPlanMealDescriptions(Context context) {
		mEatingPlanMealDescriptions = null;
		get(context, odata("EatingPlanMealDescriptions", null), new EatingPlanMealDescriptionsCallback(this));
		return mEatingPlanMealDescriptions;
	}

	public InAppProducts getInAppProducts(Context context) {
		mInAppProducts = null;
		get(context, odata("InAppProducts", null), new InAppProductsCallback(this));
		return mInAppProducts;
	}

	/**
	 * A null query makes api() add no '?'.
	 */
	public String getIp(Context context) {
		mIp = null;
		get(context, api("Ip", null), new IpCallback(this));
		return mIp;
	}

	public InAppPurchases getInAppPurchases(Context context, String userName) {
		// quote doubles apostrophes, so the name a'b is sent as the literal 'a''b'.
		mInAppPurchases = null;
		get(context, odata("InAppPurchases", "$filter=UserName eq " + quote(userName)), new InAppPurchasesCallback(this));
		return mInAppPurchases;
	}

	public GeneralSettings getGeneralSettings(Context context) {
		mGeneralSettings = null;
		get(context, odata("GeneralSettings", null), new GeneralSettingsCallback(this));
		return mGeneralSettings;
	}

	public EatingPlanGroupTags getEatingPlanGroupTags(Context context, int eatingPlanId, String mealName) {
		mEatingPlanGroupTags = null;
		get(context, odata("EatingPlanGroupTags", "$filter=EatingPlanId eq " + eatingPlanId + " and MealType eq " + quote(mealName)
				+ "&$expand=GroupTag,Group&$orderby=Order"), new EatingPlanGroupTagsCallback(this));
		return mEatingPlanGroupTags;
	}

	/** The plan's set plates for the meal that hold a product of every one of the groups. */
	public List<SetPlateValue> getSetPlatesHelper(Context context, int eatingPlanId, String mealName, Integer[] groupIds) {
		// For plan 2, meal Lunch and groups {3, 5} the query is
		// eatingPlanId=2&mealName=Lunch&groupIds=3,5.
		mSetPlatesHelper = null;
		get(context, api("SetPlates/ByPreferences", setPlatesQuery(eatingPlanId, mealName, groupIds)), new SetPlatesCallback(this));
		return mSetPlatesHelper;
	}

	/** The plan's set plates for the meal that hold a product of any of the groups. */
	public List<SetPlateValue> getSetPlatesByGroupHelper(Context context, int eatingPlanId, String mealName, Integer[] groupIds) {
		// Sends the same query as getSetPlatesHelper to the ByGroups action; its reply overwrites
		// the same shared field.
		mSetPlatesHelper = null;
		get(context, api("SetPlates/ByGroups", setPlatesQuery(eatingPlanId, mealName, groupIds)), new SetPlatesCallback(this));
		return mSetPlatesHelper;
	}

	public void createInAppPurchase(Context context, InAppProductValue product, String userName, String orderId) {
		// Fire and forget: the purchase is built from the product id, the user name, the order id,
		// a fixed Android platform and the current time formatted by Constants.msFullDateFormat.
		// It is then POSTed as Ion's JSON body, and only LogJsonCallback sees the reply.
		InAppPurchaseValue purchase = new InAppPurchaseValue();
		purchase.setInAppProductId(product.getId());
		purchase.setUserName(userName);
		purchase.setReceiptId(orderId);
		purchase.setPlatform("Android");
		purchase.setPurchaseDate(Constants.msFullDateFormat.format(new Date()));
		Ion.with(context).load("POST", odata("InAppPurchases", null)).setJsonPojoBody(purchase).asJsonObject()
				.setCallback(new LogJsonCallback(this));
	}

	public void createEatingPlanUsage(Context context, EatingPlanUsageValue eatingPlanUsageValue) {
		// Returns at once; the reply to the POSTed usage goes to EatingPlanUsageCallback.
		Ion.with(context).load("POST", odata("EatingPlanUsages", null)).setJsonPojoBody(eatingPlanUsageValue).asJsonObject()
				.setCallback(new EatingPlanUsageCallback(this));
	}

	public void createInstallation(Context context, InstallationValue installationValue) {
		// Returns at once; the reply reaches only LogJsonCallback.
		Ion.with(context).load("POST", odata("Installations", null)).setJsonPojoBody(installationValue).asJsonObject()
				.setCallback(new LogJsonCallback(this));
	}

	public PushNotifications getPushNotifications(Context context, List<DailyTip> dailyTips) {
		mPushNotifications = null;
		// One id per tip in list order, zeros included; idsFilter drops the non-positive ones. A
		// null list throws before any request.
		List<Integer> ids = new ArrayList<Integer>();
		for (DailyTip dailyTip : dailyTips) {
			ids.add(dailyTip.pushId);
		}
		get(context, odata("PushNotifications", "$filter=" + idsFilter(ids)), new PushNotificationsCallback(this));
		return mPushNotifications;
	}

	public NotificationsPerDays getNotificationsPerDay(Context context, List<DailyTip> dailyTips) {
		mNotificationsPerDay = null;
		// Works like getPushNotifications but collects each tip's pushPerDayId.
		List<Integer> ids = new ArrayList<Integer>();
		for (DailyTip dailyTip : dailyTips) {
			ids.add(dailyTip.pushPerDayId);
		}
		get(context, odata("NotificationsPerDays", "$filter=" + idsFilter(ids)), new NotificationsPerDayCallback(this));
		return mNotificationsPerDay;
	}

	public void postUserAsync(User user) {
		// POSTs the new user as JSON through send and returns before the server answers;
		// UserSaveCallback handles the outcome.
		send(false, odata("Users", null), user, new UserSaveCallback(this));
	}

	public void putUserAsync(User user) {
		// PUT replaces the user addressed by the quoted, path-encoded user name;
		// SettingsSaveCallback handles the answer.
		send(true, odata("Users(" + Uri.encode(quote(user.getUserName())) + ")", null), user, new SettingsSaveCallback(this));
	}

	public String getDailyNewIndicators(Context context, int eatingPlanId, long sinceMillis) {
		// Both values are numbers, so api()'s unencoded query is enough; since is sent as the raw
		// millisecond count.
		mIndicators = null;
		get(context, api("SetPlates/NewIndicators", "eatingPlanId=" + eatingPlanId + "&since=" + sinceMillis), new IndicatorsCallback(this));
		return mIndicators;
	}

	public void putSetPlateAsync(SetPlateValue setPlateValue) {
		// PUT addresses the plate by its id; createSetPlateAsync below POSTs a new plate to the
		// collection instead.
		send(true, odata("SetPlates(" + setPlateValue.getId() + ")", null), setPlateValue, new SetPlateSaveCallback(this));
	}

	public void createSetPlateAsync(SetPlateValue setPlateValue) {
		send(false, odata("SetPlates", null), setPlateValue, new SetPlateCreateCallback(this));
	}

	/** Posts the saved picture imagedir/localName to the manager's action under remoteName. */
	public void uploadFile(String localName, String remoteName, String action, String overwrite, IUploadResultListener listener) {
		// getDir returns the app-private imagedir directory, creating it if needed, and localName
		// is looked up there.
		File file = new File(_context.getDir("imagedir", Context.MODE_PRIVATE), localName);
		// Multipart POST with the fields fileName and overwrite and a PNG file part;
		// UploadFileCallback passes the outcome to listener.
		Ion.with(_context).load("POST", EnvConstants.BASE_URL_DATA + action)
				.setMultipartParameter("fileName", remoteName)
				.setMultipartParameter("overwrite", overwrite)
				.setMultipartFile("file", "image/png", file)
				.asString().setCallback(new UploadFileCallback(listener));
	}

	private void get(Context context, String url, FutureCallback<String> callback) {
		try {
			// setCallback returns the same future and get() waits on it, so the calling thread is
			// held until the reply or a failure.
			Ion.with(context).load(url).asString().setCallback(callback).get();
		} catch (Exception e) {
			// Any exception from waiting on the request is only logged, which leaves the caller's
			// field at its cleared value.
			Log.e(TAG, "GET " + url + " failed: " + e);
		}
	}

	private void send(boolean put, String url, Object body, AsyncHttpResponseHandler handler) {
		try {
			// The body is serialized with a fresh Gson instance, not Ion's, and sent as UTF-8 JSON
			// on a new AsyncHttpClient for each call.
			StringEntity entity = new StringEntity(new Gson().toJson(body), "UTF-8");
			AsyncHttpClient client = new AsyncHttpClient();
			if (put) {
				client.put(_context, url, entity, "application/json", handler);
			} else {
				client.post(_context, url, entity, "application/json", handler);
			}
		} catch (UnsupportedEncodingException e) {
			// StringEntity declares this exception for the charset name; if it is thrown, nothing
			// is sent and the handler is never called.
			Log.e(TAG, "Can't encode the body for " + url);
		}
	}

	private static String odata(String resource, String query) {
		// Only a non-null query adds '?' and goes through encodeQuery; resource, including any key
		// in parentheses, is appended raw.
		return Constants.ODATA_URL + resource + (query == null ? "" : "?" + encodeQuery(query));
	}

	private static String api(String action, String query) {
		// Unlike odata(), the query is appended as built, so callers escape values themselves.
		return EnvConstants.BASE_API_URL + "api/" + action + (query == null ? "" : "?" + query);
	}

	/** Encodes the values of an OData query string, keeping its $options, '=' and '&'. */
	private static String encodeQuery(String query) {
		StringBuilder sb = new StringBuilder();
		for (String option : query.split("&")) {
			// Only the part after the first '=' is escaped; an option with no '=' gives -1, so the
			// whole option is treated as its value.
			int eq = option.indexOf('=');
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Spaces become %20 while commas, parentheses and apostrophes stay, so EatingPlanId eq
			// 4 becomes EatingPlanId%20eq%204 and Nutrient,Unit stays as is.
			sb.append(option.substring(0, eq + 1)).append(Uri.encode(option.substring(eq + 1), ",()'"));
		}
		return sb.toString();
	}

	/** An OData string literal. */
	private static String quote(String value) {
		// Apostrophes are doubled and the result is wrapped in them: it's becomes 'it''s', and
		// null gives an empty literal.
		return "'" + (value == null ? "" : value.replace("'", "''")) + "'";
	}

	private static String idsFilter(List<Integer> ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			// Non-positive ids are skipped: [4, 0, 9] gives Id eq 4 or Id eq 9. When no id is
			// left, the filter Id eq 0 is used instead of an empty one.
			if (id > 0) {
				sb.append(sb.length() == 0 ? "" : " or ").append("Id eq ").append(id);
			}
		}
		return sb.length() == 0 ? "Id eq 0" : sb.toString();
	}

	private static String setPlatesQuery(int eatingPlanId, String mealName, Integer[] groupIds) {
		// mealName is escaped here because api() does not escape it. The ids are joined by commas
		// without escaping, and an empty array leaves groupIds= with nothing after it.
		return "eatingPlanId=" + eatingPlanId + "&mealName=" + Uri.encode(mealName) + "&groupIds=" + TextUtils.join(",", groupIds);
	}
}
