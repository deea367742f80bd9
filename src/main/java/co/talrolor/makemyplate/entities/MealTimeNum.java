/*
 * Lists six meal times in day order, each carrying a number from 0 to 5 equal to its declaration
 * position.
 */
package co.talrolor.makemyplate.entities;

public enum MealTimeNum {

	Breakfast(0),
	SnackAM(1),
	Lunch(2),
	SnackPM(3),
	Dinner(4),
	NightSnack(5);

	private int type;

	 private MealTimeNum(int type) {
	     this.type = type;
	 }

	 /**
	  * Returns the INT value associated with this enum
	  */
	 public int getNumericType() {
	     return type;
	 }

	 /**
	  * Lookup is by exact, case-sensitive constant name; an unknown name throws
	  * IllegalArgumentException and null throws NullPointerException.
	  */
	 public static MealTimeNum getEnumByName(String name) {
	     return MealTimeNum.valueOf(name);
	 }

}
