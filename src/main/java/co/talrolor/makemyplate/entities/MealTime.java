package co.talrolor.makemyplate.entities;

public enum MealTime {

	/**
	 * Each string equals its constant's name, so getEnumByName(getMealName()) returns the same
	 * constant.
	 */
	Breakfast("Breakfast"),
	SnackAM("SnackAM"),
	Lunch("Lunch"),
	SnackPM("SnackPM"),
	Dinner("Dinner"),
	NightSnack("NightSnack");


	private String type;

	 private MealTime(String type) {
	     this.type = type;
	 }

	 /**
	  * Returns the String value associated with this enum
	  */
	 public String getMealName() {
	     return type;
	 }

	 public static MealTime getEnumByName(String name) {
	     // Case-sensitive. Throws IllegalArgumentException for an unknown name and
	     // NullPointerException for null.
	     return MealTime.valueOf(name);
	 }

}
