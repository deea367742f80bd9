/*
 * Keeps the user's meal plan in memory as one list of daily plates per meal time, next to a list
 * of the plan's original plates, and mirrors both to per-meal-time JSON files through
 * FileSystemManager. The lazily built singleton either rebuilds both lists from EntityManager's
 * set plates, when the first user file is missing or empty, or reloads them from the files. A day
 * and meal-time cursor, moved by the set, next and prev methods, picks the plate that
 * getCurrentPlate, updatePlate and the hold and restore stack act on. Each update rewrites only
 * the current meal time's user file. startPlanToday rotates every meal time's days so the plan
 * starts from a chosen day.
 */
package co.talrolor.makemyplate.manager;

import android.util.Log;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.entities.MealTime;
import co.talrolor.makemyplate.entities.MealTimeNum;
import co.talrolor.makemyplate.entities.ProductValue;
import co.talrolor.makemyplate.entities.SetPlateValue;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.ImageLoader;
import co.talrolor.makemyplate.util.Util;

import com.google.gson.Gson;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * One shared instance is reached through getInstance; resetPlateSelector drops it so the next
 * getInstance rebuilds state from the files or the database.
 */
public class PlateSelector {
	
	private final static String SCREEN_TAG = "PlateSelector";
	/**
	 * Gson shape of a user_plate_N.json file: the plates of one meal time, one entry per day in
	 * plan order.
	 */
	private class PlateList {
		ArrayList<UserPlateValue> plates;
	}
	
	/**
	 * Same shape as PlateList but for orig_user_plate_N.json, holding the plan's plates before the
	 * cycle is repeated and before any user edit.
	 */
	private class OrigPlateList {
		ArrayList<UserPlateValue> plates;
	}
	
	private static PlateSelector instance = null;
	Gson mGson = new Gson();

	/**
	 * Indexed by meal time numeric type; each entry's plates list is indexed by day, so
	 * get(time).plates.get(day) is the plate for that slot.
	 */
	private ArrayList<PlateList> mUserPlatesArray = null;
	/**
	 * Indexed like mUserPlatesArray; after a build only getPlateById reads it, and the edit paths
	 * never write it back to disk.
	 */
	private ArrayList<OrigPlateList> mOrigUserPlatesArray = null;
	/**
	 * Cursor as 0-based day and meal-time indexes, kept in range by the set, next and prev
	 * methods.
	 */
	private int mUserPlateDay = 0;
	private int mUserPlateTime = 0;

	FileSystemManager mFileSystemManager = null;

	/**
	 * Only the first meal time's file decides between rebuild and reload. If it parses to nothing
	 * or to an empty list, the files for indexes 0 to 4 are deleted and every meal time is
	 * rebuilt.
	 */
	private PlateSelector() {
		mUserPlatesArray = new ArrayList<PlateList>();
		mOrigUserPlatesArray  = new ArrayList<OrigPlateList>();
		mFileSystemManager = new FileSystemManager(MyApp.getAppContext());
		
		boolean isFilesExists = mFileSystemManager.exists("user_plate_" + 0 + ".json");
		String targetMealPlanString = mFileSystemManager.loadStringFromStorage("user_plate_" + 0 + ".json");
		PlateList targetMealPlan = mGson.fromJson(targetMealPlanString, PlateList.class);
		
		boolean needToRebuildPlates = false;
		if (targetMealPlan == null || targetMealPlan.plates == null || targetMealPlan.plates.size() == 0) {
			// delete all files!!!
			needToRebuildPlates = true;
			for (int i = 0; i < 5; ++i) {
				String fileName = "user_plate_" + i + ".json";
				mFileSystemManager.delete(fileName);
				fileName = "orig_user_plate_" + i + ".json";
				mFileSystemManager.delete(fileName);
			}			
		}
		if (!isFilesExists || needToRebuildPlates) {
      // A missing plan id only logs; the rebuild still runs with id 0.
      int planId = Util.getSharedPreferences().getInt("EatingPlanId", 0);
      if (planId == 0) {
        Log.e(SCREEN_TAG, "Plan Id: " + planId + " doesn't exist!");
      }

			// populatePlates inserts at the meal time's numeric index with add(index), which needs
			// that index to be no more than the list's size, so these calls must run in the order
			// of those indexes.
			List<SetPlateValue> setPlatesBreakfast = EntityManager.getInstance().getSetPlatesByMealName(
					MyApp.getAppContext(), MealTime.Breakfast, planId);
			populatePlates(setPlatesBreakfast, MealTimeNum.getEnumByName(MealTime.Breakfast.toString()).getNumericType());

			List<SetPlateValue> setPlatesSnackAM = EntityManager.getInstance().getSetPlatesByMealName(
					MyApp.getAppContext(), MealTime.SnackAM, planId);
			populatePlates(setPlatesSnackAM, MealTimeNum.getEnumByName(MealTime.SnackAM.toString()).getNumericType());

			List<SetPlateValue> setPlatesLunch = EntityManager.getInstance().getSetPlatesByMealName(
					MyApp.getAppContext(), MealTime.Lunch, planId);
			populatePlates(setPlatesLunch, MealTimeNum.getEnumByName(MealTime.Lunch.toString()).getNumericType());

			List<SetPlateValue> setPlatesSnackPM = EntityManager.getInstance().getSetPlatesByMealName(
					MyApp.getAppContext(), MealTime.SnackPM, planId);
			populatePlates(setPlatesSnackPM, MealTimeNum.getEnumByName(MealTime.SnackPM.toString()).getNumericType());

			List<SetPlateValue> setPlatesDinner = EntityManager.getInstance().getSetPlatesByMealName(
					MyApp.getAppContext(), MealTime.Dinner, planId);
			populatePlates(setPlatesDinner, MealTimeNum.getEnumByName(MealTime.Dinner.toString()).getNumericType());

			// A sixth meal time exists only when EntityManager reports more than five meals per
			// day; the reload branch uses the same test to choose between 5 and 6 files.
			if(EntityManager.getInstance().getMealsPerDay() > 5)
			{
				List<SetPlateValue> setPlatesNightSnack = EntityManager.getInstance().getSetPlatesByMealName(
						MyApp.getAppContext(), MealTime.NightSnack, planId);
				populatePlates(setPlatesNightSnack, MealTimeNum.getEnumByName(MealTime.NightSnack.toString()).getNumericType());
			}
		}
		else {
			int mealPerDay = 5;
			if(EntityManager.getInstance().getMealsPerDay() > 5)
			{
				mealPerDay = 6;
			}
			// Each file is parsed straight into its slot. A file that parses to null leaves a null
			// slot, which nextPlateDay, prevPlateDay, getPlatesByDay and getPlateById test for.
			for (int i = 0; i < mealPerDay; ++i) {
				String plateString = mFileSystemManager.loadStringFromStorage("user_plate_" + i + ".json");
				mUserPlatesArray.add(i, mGson.fromJson(plateString,PlateList.class));
				plateString = mFileSystemManager.loadStringFromStorage("orig_user_plate_" + i + ".json");
				mOrigUserPlatesArray.add(i, mGson.fromJson(plateString,OrigPlateList.class));
			}
		}
	}
	
	/**
	 * Lazy and unsynchronized. If the constructor throws, the error is logged, instance stays null
	 * and null is returned, so the next call tries again.
	 */
	public static PlateSelector getInstance() {
		if (instance == null) {
			try {
				instance = new PlateSelector();
			} catch (Exception e) {
				Log.e(SCREEN_TAG, "Error: we have an exception " + e.getMessage());
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Only drops the reference; files are kept, so the next getInstance reloads them unless
	 * user_plate_0.json holds no plates.
	 */
	public static void resetPlateSelector() {
		instance = null;
	}
	
	/**
	 * Refills an existing slot in place, renumbering dayInPlan from 1 in list order on the plate
	 * objects themselves, then saves only the user file; the originals are left as they were.
	 */
	private void populateUserPlates(List<UserPlateValue> userPlatesValues, int mealTime) {
		PlateList userPlates = mUserPlatesArray.get(mealTime);
		userPlates.plates.clear();

		int dayInPlan = 1;
		for (UserPlateValue userPlateValue : userPlatesValues) {
			userPlateValue.setDayInPlan(dayInPlan);
			userPlates.plates.add(userPlateValue);
			dayInPlan++;
		}

		saveUserPlatesPerMealTime(mealTime, userPlates);
	}
	
	/**
	 * Builds one meal time's user and original lists from the set plates. Kept plates are numbered
	 * from day 1 with no gaps: of three set plates with the second excluded, the kept ones get
	 * days 1 and 2.
	 */
	private void populatePlates(List<SetPlateValue> setPlates, int mealTime) {
		PlateList userPlates = new PlateList();
		userPlates.plates = new ArrayList<UserPlateValue>();

		OrigPlateList userPlatesOriginal = new OrigPlateList();
		userPlatesOriginal.plates = new ArrayList<UserPlateValue>();

		int dayInPlan = 1;

		for (SetPlateValue setPlateValue : setPlates) {
			String plateStyle = setPlateValue.getStyle();
			EntityManager.getInstance().getStyle(MyApp.getAppContext(),
					Integer.valueOf(plateStyle));

			UserPlateValue plate = new UserPlateValue();

			copySetPlateToUserPlate(setPlateValue, plate);
			plate.setDayInPlan(dayInPlan);
			boolean isPlateValid = true;
			
			if (Util.isDavidNewPhase3() && Util.countSetPlateAF(setPlateValue) > 0) { // such plates are left out of the plan
				isPlateValid = false;
			}

			if (isPlateValid) {
				userPlates.plates.add(plate);
				// The original list gets its own copy, so later edits to user plates leave the
				// originals unchanged.
				userPlatesOriginal.plates.add(copyUserPlate(plate));
				dayInPlan++;
			}
		}

		// Plan length in days, the target for repeating the cycle below.
		int daysPeriod = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext())
				.getEatingPlanDaysPeriod();

		if (userPlatesOriginal.plates.size() > 0) {

			mOrigUserPlatesArray.add(mealTime, userPlatesOriginal);

			if (!Constants.AdminMode) {
				// Whole copies of the original cycle are appended until the list is longer than
				// daysPeriod. Example: 7 originals and daysPeriod 30 give 7, 14, 21, 28, then 35
				// entries. Each day gets its own copy, so an edit to one day leaves the others.
				while (userPlates.plates.size() <= daysPeriod) {
					for (UserPlateValue origPlate : userPlatesOriginal.plates) {
						// copyUserPlate keeps dayInPlan, so repeated copies carry the first
						// cycle's day numbers: 1 to 7, then 1 to 7 again.
						userPlates.plates.add(copyUserPlate(origPlate));
					}
				}
			}

			mUserPlatesArray.add(mealTime, userPlates);
		} else {
			// Empty meal times still take a slot so later indices stay aligned, holding the same
			// empty lists the files get.
			mOrigUserPlatesArray.add(mealTime, userPlatesOriginal);
			mUserPlatesArray.add(mealTime, userPlates);
		}
		// Both files are written on every build, empty lists included, so a reload finds one pair
		// per meal time.
		saveUserPlatesPerMealTime(mealTime, userPlates);
		saveOrigUserPlatesPerMealTime(mealTime, userPlatesOriginal);
	}
	
	/**
	 * Overwrites identity, products, layout, image, style and calories with the set plate's,
	 * stamps the current user name and marks the plate in plan. dayInPlan, created date, dish and
	 * restaurant ids and tab mode are left as they were.
	 */
	public void copySetPlateToUserPlate(SetPlateValue setPlateValue, UserPlateValue plate) {
		plate.setId(setPlateValue.getId());
		plate.setBeverage(setPlateValue.getBeverage());
		plate.setEatingPlanId(setPlateValue.getEatingPlanId());
		plate.setFoodItemsLocationAndOrder(setPlateValue.getFoodItemsLocationAndOrder());
		plate.setMealName(setPlateValue.getMealName());

		plate.setProduct1(setPlateValue.getProduct1());
		plate.setProduct2(setPlateValue.getProduct2());
		plate.setProduct3(setPlateValue.getProduct3());
		plate.setProduct4(setPlateValue.getProduct4());
		plate.setProduct5(setPlateValue.getProduct5());

		plate.setImage(setPlateValue.getImage());
		plate.setStyle(setPlateValue.getStyle());
		plate.setUserName(Util.getUserName());
		plate.setIsInPlan(true);
		plate.setTotalCalories(setPlateValue.getTotalCalories());
		
	}

	/**
	 * Returns null for a null source. Copies the fields copySetPlateToUserPlate sets plus dish and
	 * restaurant ids, created date, day and tab mode, but takes the user name from Util rather
	 * than from the source.
	 */
	public UserPlateValue copyUserPlate(UserPlateValue valueFrom) {
		UserPlateValue valueTo = null;

		if (valueFrom != null) {
			valueTo = new UserPlateValue();

			valueTo.setId(valueFrom.getId());
			valueTo.setBeverage(valueFrom.getBeverage());
			valueTo.setEatingPlanId(valueFrom.getEatingPlanId());
			valueTo.setFoodItemsLocationAndOrder(valueFrom.getFoodItemsLocationAndOrder());
			valueTo.setMealName(valueFrom.getMealName());

			valueTo.setProduct1(valueFrom.getProduct1());
			valueTo.setProduct2(valueFrom.getProduct2());
			valueTo.setProduct3(valueFrom.getProduct3());
			valueTo.setProduct4(valueFrom.getProduct4());
			valueTo.setProduct5(valueFrom.getProduct5());

			valueTo.setImage(valueFrom.getImage());
			valueTo.setStyle(valueFrom.getStyle());
			valueTo.setUserName(Util.getUserName());
			valueTo.setIsInPlan(valueFrom.isInPlan());
			valueTo.setTotalCalories(valueFrom.getTotalCalories());

			valueTo.setDishId(valueFrom.getDishId());
			valueTo.setRestId(valueFrom.getRestId());

			valueTo.setCreatedDate(valueFrom.getCreatedDate());
			valueTo.setDayInPlan(valueFrom.getDayInPlan());
			valueTo.setTabMode(valueFrom.getTabMode());
		}

		return valueTo;
	}
	
	/**
	 * Field-by-field copy into a new ProductValue; the source must be non-null, since its getters
	 * are called without a check.
	 */
	public ProductValue copyProductValue(ProductValue valueFrom) {
		ProductValue valueTo = new ProductValue();
		
		valueTo.setAmount(valueFrom.getAmount());
		valueTo.setCalories(valueFrom.getCalories());
		valueTo.setCarb(valueFrom.getCarb());
		valueTo.setDescription(valueFrom.getDescription());
		valueTo.setFat(valueFrom.getFat());
		valueTo.setFiber(valueFrom.getFiber());
		valueTo.setGroupIDs(valueFrom.getGroupIDs());
		valueTo.setId(valueFrom.getId());
		valueTo.setImage(valueFrom.getImage());
		valueTo.setIron(valueFrom.getIron());
		valueTo.setName(valueFrom.getName());
		valueTo.setNDB(valueFrom.getNDB());
		valueTo.setSodium(valueFrom.getSodium());
		valueTo.setSMProductIds(valueFrom.getSMProductIds());
		valueTo.setSugar(valueFrom.getSugar());
		valueTo.setProtein(valueFrom.getProtein());
		valueTo.setUnit(valueFrom.getUnit());
		valueTo.setUnitTranslatedValue(valueFrom.getUnitTranslatedValue());
		
		return valueTo;
	}

	/* This will save only PlatesArray by meal time in json format file */
	private void saveUserPlatesPerMealTime(int mealTime, PlateList userPlates) {
		// The whole list for one meal time replaces user_plate_<mealTime>.json.
		String saveData = mGson.toJson(userPlates, PlateList.class);
		mFileSystemManager.saveStringToInternalStorage(saveData, "user_plate_" + mealTime + ".json");
	}
	
	private void saveOrigUserPlatesPerMealTime(int mealTime, OrigPlateList userPlates) {
		String saveData = mGson.toJson(userPlates, OrigPlateList.class);
		mFileSystemManager.saveStringToInternalStorage(saveData, "orig_user_plate_" + mealTime + ".json");
	}

	public int getUserPlateDay() {
		return mUserPlateDay;
	}

	/**
	 * Sets the day without the range check that setPlateDay applies.
	 */
	public void setUserPlateDay(int userPlateDay) {
		this.mUserPlateDay = userPlateDay;
	}

	public int getUserPlateTime() {
		return mUserPlateTime;
	}

	/**
	 * A day at or past the current meal time's plate count falls back to 0: with 35 plates, day 40
	 * becomes 0, and with no meal times loaded every day becomes 0.
	 */
	public void setPlateDay(int day) {
		int numberOfDays = 0;
		if (mUserPlatesArray != null && mUserPlatesArray.size() > 0
				&& mUserPlatesArray.get(mUserPlateTime).plates != null)
			numberOfDays = mUserPlatesArray.get(mUserPlateTime).plates.size();

		if (day >= numberOfDays)
			day = 0;
		this.mUserPlateDay = day;
	}

	/**
	 * An index at or past the number of meal times falls back to 0; index 3 is not skipped here as
	 * it is in nextPlateTime.
	 */
	public void setPlateTime(int time) {
		if (mUserPlatesArray != null && time >= mUserPlatesArray.size())
			time = 0;
		this.mUserPlateTime = time;
	}

	/**
	 * Moves forward one day and wraps to 0 after the last: with 35 plates, day 34 becomes 0.
	 */
	public void nextPlateDay() {
		mUserPlateDay++;
		if (mUserPlatesArray == null || mUserPlatesArray.get(mUserPlateTime) == null)
			mUserPlateDay = 0;
		else {
			int sz = mUserPlatesArray.get(mUserPlateTime).plates.size();
			if (mUserPlateDay >= sz)
				mUserPlateDay = 0;
		}
	}

	/**
	 * Moves back one day and wraps to the last: from day 0 with 35 plates it becomes 34, or 0 if
	 * the meal time has no plates.
	 */
	public void prevPlateDay() {
		mUserPlateDay--;
		if (mUserPlatesArray == null || mUserPlatesArray.get(mUserPlateTime) == null)
			mUserPlateDay = 0;
		else {
			int sz = mUserPlatesArray.get(mUserPlateTime).plates.size();
			if (mUserPlateDay < 0)
				mUserPlateDay = Math.max(sz - 1, 0);
		}
	}

	/**
	 * When Util.is4321() holds, index 3 is stepped over: with five meal times, 2 goes to 4, and 4
	 * goes to 5 and wraps to 0. The day is not re-clamped, so a following getCurrentPlate may
	 * reset it to 0.
	 */
	public void nextPlateTime() {
		mUserPlateTime++;
		if(Util.is4321() && mUserPlateTime == 3) 
			mUserPlateTime++;
		int mealPerDay = mUserPlatesArray.size();
		if (mUserPlateTime >= mealPerDay)
			mUserPlateTime = 0;
	}

	/**
	 * Mirror of nextPlateTime: with is4321, 4 goes to 2, and below 0 it wraps to the last meal
	 * time.
	 */
	public void prevPlateTime() {
		mUserPlateTime--;
		if(Util.is4321() && mUserPlateTime == 3) 
			mUserPlateTime--;
		int mealPerDay = mUserPlatesArray.size();
		if (mUserPlateTime < 0)
			mUserPlateTime = mealPerDay - 1;
	}

	/**
	 * Returns null on any lookup failure and resets the day to 0, so the next call reads the first
	 * day of the same meal time.
	 */
	public UserPlateValue getCurrentPlate() {
		UserPlateValue currentPlate = null;
		try {
			currentPlate = mUserPlatesArray.get(mUserPlateTime).plates.get(mUserPlateDay);
		} catch (Exception e) {
			mUserPlateDay = 0;
			Log.e(SCREEN_TAG, "ArrayIndex out of bounds: " + mUserPlateTime + " | " + mUserPlateDay);
		}
		return currentPlate;
	}

	/**
	 * Replaces the current meal time's list with what its file holds, dropping in-memory changes
	 * made since the last save.
	 */
	public void loadPlatesPerMealTimeFromJson() {
		String plateString = mFileSystemManager.loadStringFromStorage("user_plate_" + mUserPlateTime + ".json");
		PlateList plateList = mGson.fromJson(plateString, PlateList.class);

		mUserPlatesArray.remove(mUserPlateTime);
		mUserPlatesArray.add(mUserPlateTime, plateList);

	}
	
	/**
	 * Copies the edited products, layout, beverage and dish and restaurant ids onto the plate at
	 * the cursor and sets its created date to today as java.sql.Date text (yyyy-mm-dd). Identity,
	 * style, image and calories stay; out of range, it returns false and saves nothing.
	 */
	public Boolean updatePlate(UserPlateValue userPlateValue) {
		try {
			UserPlateValue plate = mUserPlatesArray.get(mUserPlateTime).plates.get(mUserPlateDay);

			plate.setProduct1(userPlateValue.getProduct1());
			plate.setProduct2(userPlateValue.getProduct2());
			plate.setProduct3(userPlateValue.getProduct3());
			plate.setProduct4(userPlateValue.getProduct4());
			plate.setProduct5(userPlateValue.getProduct5());

			plate.setFoodItemsLocationAndOrder(userPlateValue.getFoodItemsLocationAndOrder());

			plate.setBeverage(userPlateValue.getBeverage());

			plate.setCreatedDate(new Date(new java.util.Date().getTime()).toString());

			plate.setDishId(userPlateValue.getDishId());
			plate.setRestId(userPlateValue.getRestId());
		} catch (Exception e) {
			Log.e(SCREEN_TAG, "ArrayIndex out of bounds: " + mUserPlateTime + " | " + mUserPlateDay);
			return false;
		}

		saveCurrentPlates();

		return true;
	}

	/**
	 * Resets the plate at the cursor to a set plate's content through copySetPlateToUserPlate,
	 * keeping its day, then saves the current meal time.
	 */
	public Boolean updatePlate(SetPlateValue setPlateValue) {
		UserPlateValue plate;
		try {
			plate = mUserPlatesArray.get(mUserPlateTime).plates.get(mUserPlateDay);
			copySetPlateToUserPlate(setPlateValue, plate);
		} catch (Exception e) {
			Log.e(SCREEN_TAG, "ArrayIndex out of bounds: " + mUserPlateTime + " | " + mUserPlateDay);
			return false;
		}

		saveCurrentPlates();

		return true;
	}
	

	/* Temporary stack for replace / hold plate */
	private Stack<UserPlateValue> mTempUserPlateValues = new Stack<UserPlateValue>();

	/**
	 * Pushes a copy, so later edits to the current plate do not change what restoreOrigSetPlate
	 * puts back.
	 */
	public void holdOrigSetPlate() {
		UserPlateValue planFrom = getCurrentPlate();
		UserPlateValue planTo = copyUserPlate(planFrom);
		mTempUserPlateValues.push(planTo);
	}

	/**
	 * Pops until empty and keeps the last popped element, which is the earliest held plate: hold
	 * A, then hold B, and restore brings back A.
	 */
	public void restoreOrigSetPlate() {
		if (mTempUserPlateValues.size() != 0) {
			UserPlateValue plate = null;
			while (mTempUserPlateValues.size() > 0) {
				plate = mTempUserPlateValues.pop();
			}

			UserPlateValue userPlate = getCurrentPlate();

			// The current plate is marked in plan and gets back the held plate's id, style, image and
			// calories before updatePlate copies over products, layout, beverage and dish and
			// restaurant ids.
			userPlate.setIsInPlan(true);
			userPlate.setId(plate.getId());
			userPlate.setStyle(plate.getStyle());
			userPlate.setImage(plate.getImage());
			userPlate.setTotalCalories(plate.getTotalCalories());
			updatePlate(plate);
			mTempUserPlateValues.clear();
		}
	}

	/**
	 * Drops held plates without touching the current plate.
	 */
	public void releaseOrigSetPlate() {
		mTempUserPlateValues.clear();
	}

	/**
	 * A deltaDays of 0 does nothing; otherwise each meal time is rotated so the plate at index
	 * deltaDays comes first, and the image directory is cleared.
	 */
	public void startPlanToday(int deltaDays) {
		if (deltaDays != 0) {
			reorderUserPlates(deltaDays, MealTimeNum.getEnumByName(MealTime.Breakfast.toString()));
			reorderUserPlates(deltaDays, MealTimeNum.getEnumByName(MealTime.SnackAM.toString()));
			reorderUserPlates(deltaDays, MealTimeNum.getEnumByName(MealTime.Lunch.toString()));
			reorderUserPlates(deltaDays, MealTimeNum.getEnumByName(MealTime.SnackPM.toString()));
			reorderUserPlates(deltaDays, MealTimeNum.getEnumByName(MealTime.Dinner.toString()));
			if(EntityManager.getInstance().getMealsPerDay() > 5)
			{
				reorderUserPlates(deltaDays, MealTimeNum.getEnumByName(MealTime.NightSnack.toString()));
			}
			ImageLoader.deleteInternalDirectory(); // delete internal directory when starting a plan today
		}
	}

	/**
	 * Rotates left by shift: plates p1 to p7 with shift 2 become p3 to p7, then p1, p2. shift must
	 * lie between 0 and the plate count, or subList throws.
	 */
	private void reorderUserPlates(int shift, MealTimeNum mealTimeNum) {
		PlateList sourcePlates = mUserPlatesArray.get(mealTimeNum.getNumericType());

		// A separate list is needed because populateUserPlates clears the source list before
		// refilling it, which would also empty subList views of it.
		List<UserPlateValue> targetPlates = new ArrayList<>();
		targetPlates.addAll(sourcePlates.plates.subList(shift, sourcePlates.plates.size())); // add all values
																					// from the shift
																					// to the end
		targetPlates.addAll(sourcePlates.plates.subList(0, shift)); // add all values from first element
																	// to the shift

		populateUserPlates(targetPlates, mealTimeNum.getNumericType());
	}

	/**
	 * Only the current meal time's user file is written; the originals stay as built.
	 */
	private void saveCurrentPlates() {
		PlateList userPlates = mUserPlatesArray.get(mUserPlateTime);

		saveUserPlatesPerMealTime(mUserPlateTime, userPlates);
	}

	/**
	 * Returns null and logs on an out-of-range index or a null slot.
	 */
	public UserPlateValue getPlateByMealTimeAndDay(int mealTime, int day) {
		UserPlateValue currentPlate = null;
		try {
			currentPlate = mUserPlatesArray.get(mealTime).plates.get(day);
		} catch (Exception e) {
			Log.e(SCREEN_TAG, "Error: " + e.getMessage() + " Stack: " + Arrays.toString(e.getStackTrace()));
		}
		return currentPlate;
	}

	/**
	 * Uses the cursor's day for the given meal time; null on failure.
	 */
	public UserPlateValue getPlateByMealTime(int mealTime) {
		UserPlateValue currentPlate = null;
		try {
			currentPlate = mUserPlatesArray.get(mealTime).plates.get(mUserPlateDay);
		} catch (Exception e) {
			Log.e(SCREEN_TAG, "Error: " + e.getMessage() + " Stack: " + Arrays.toString(e.getStackTrace()));
		}
		return currentPlate;
	}
	
	public List<UserPlateValue> getPlatesByDay(int day) {
		return getPlatesByDay(day, false);

	}

	/**
	 * Day -1 returns null instead of a list. Otherwise it takes that day's plate from each meal
	 * time in index order, skipping index 3 when is4321 holds, the cursor's meal time when
	 * exclCurrent is set, and any meal time too short for the day.
	 */
	public List<UserPlateValue> getPlatesByDay(int day, boolean exclCurrent) {
		List<UserPlateValue> dayPlates = null;
		if (day == -1)
			return dayPlates;

		dayPlates = new ArrayList<UserPlateValue>();
		for (int i = 0; i < mUserPlatesArray.size(); ++i) {
			if(i == 3 && Util.is4321())
				continue;
			if (exclCurrent && i == mUserPlateTime) // skipping current plate in that day (applicable for
													// get hint - should skip current plate);
				continue;
			if (mUserPlatesArray.get(i) != null && mUserPlatesArray.get(i).plates != null && day < mUserPlatesArray.get(i).plates.size() && day >= 0)
				dayPlates.add(mUserPlatesArray.get(i).plates.get(day));
		}

		return dayPlates;
	}
	public List<UserPlateValue> getPlatesByDayExcludeCurrent(boolean exclCurrent) {
		return getPlatesByDay(mUserPlateDay, exclCurrent);
	}

	/**
	 * Scans every day of every meal time, so a plate repeated across cycles counts once per day it
	 * fills; expects no null slots.
	 */
	public List<UserPlateValue> getPlatesInPlan() {
		List<UserPlateValue> currentPlates = new ArrayList<UserPlateValue>();
		for (int i = 0; i < mUserPlatesArray.size(); ++i) {
			for (int j = 0; j < mUserPlatesArray.get(i).plates.size(); ++j) {
				UserPlateValue plateValue = mUserPlatesArray.get(i).plates.get(j);
				if (plateValue.isInPlan())
					currentPlates.add(plateValue);
			}

		}

		return currentPlates;
	}

	/**
	 * Copies products, beverage, layout and style only; planTo keeps its id, image and calories.
	 */
	private void copyFromOrig(UserPlateValue planTo, UserPlateValue planFrom) {
		planTo.setProduct1(planFrom.getProduct1());
		planTo.setProduct2(planFrom.getProduct2());
		planTo.setProduct3(planFrom.getProduct3());
		planTo.setProduct4(planFrom.getProduct4());
		planTo.setProduct5(planFrom.getProduct5());

		planTo.setBeverage(planFrom.getBeverage());

		planTo.setFoodItemsLocationAndOrder(planFrom.getFoodItemsLocationAndOrder());
		planTo.setStyle(planFrom.getStyle());
	}

	/**
	 * Searches the original lists, meal time by meal time and then day by day, and returns the
	 * first plate with the id, the stored object itself rather than a copy. A null meal-time slot
	 * ends the search with null, so later meal times are not checked.
	 */
	public UserPlateValue getPlateById(int id) {
		UserPlateValue currentPlate = null;
		if (id == -1)
			return null;
		
		if (mOrigUserPlatesArray != null && mOrigUserPlatesArray.size() != 0) {
			for (int i = 0; i < mOrigUserPlatesArray.size(); ++i) {
				if (mOrigUserPlatesArray.get(i) == null)
					return null;

				for (int j = 0; j < mOrigUserPlatesArray.get(i).plates.size(); ++j) {

					if (mOrigUserPlatesArray.get(i).plates.get(j).getId() == id) {
						currentPlate = mOrigUserPlatesArray.get(i).plates.get(j);
						return currentPlate;
					}
				}
			}
		}
		return currentPlate;
	}

}
