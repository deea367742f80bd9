/*
 * Plain in-memory holder for one daily entry. It carries a type code, two int image values, a rest
 * icon string, three text strings, meal time and day, and first, last and new flags. It has no
 * serialization annotations and no logic beyond getters and setters.
 */
package co.talrolor.makemyplate.entities;

public class DailyItem {
	
	private int itemType;
	private int leftIconImage;
	private int plateImage;
	private String firstLine;
	private String secondLine;
	private String buttonText;
	private int mealTime;
	private int mealDay;
	/**
	 * first and last are stored as given; nothing here keeps them consistent with where the entry
	 * sits in a list.
	 */
	private boolean first;
	private boolean last;
	private String restIcon;
	private boolean isNew;
	
	/**
	 * The argument order differs from the field order: mealTime comes before itemType, and mealDay
	 * comes after buttonText. Most neighbouring arguments share a type (int or String), so swapped
	 * arguments still compile.
	 */
	public DailyItem(int _mealTime, int _itemType,
				int _leftIconImage, int _plateImage,
				String _firstLine,
				String _secondLine, String _buttonText,
				int _mealDay, boolean _first, boolean _last,
				String _restIcon,
				boolean _isNew) {
		
		this.mealTime = _mealTime;
		this.itemType = _itemType;
        this.leftIconImage = _leftIconImage;
        this.plateImage = _plateImage;
        this.firstLine = _firstLine;
        this.secondLine = _secondLine;
        this.buttonText = _buttonText;
        this.mealDay = _mealDay;
        this.first = _first;
        this.last = _last;
        this.restIcon = _restIcon;
        this.isNew = _isNew;
    }
	
	/**
	 * The getter is isNew(), while the setter is setIsNew(), because the field name already begins
	 * with "is".
	 */
	public boolean isNew() {
		return isNew;
	}

	public String getRestIcon() {
		return restIcon;
	}

	public void setRestIcon(String _restIcon) {
		this.restIcon = _restIcon;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int _itemType) {
		this.itemType = _itemType;
	}

	public int getLeftIconImage() {
		return leftIconImage;
	}

	public void setLeftIconImage(int _leftIconImage) {
		this.leftIconImage = _leftIconImage;
	}

	public int getPlateImage() {
		return plateImage;
	}

	public void setPlateImage(int _plateImage) {
		this.plateImage = _plateImage;
	}

	public String getFirstLine() {
		return firstLine;
	}

	public void setFirstLine(String _firstLine) {
		this.firstLine = _firstLine;
	}

	public String getSecondLine() {
		return secondLine;
	}

	public void setSecondLine(String _secondLine) {
		this.secondLine = _secondLine;
	}

	public String getButtonText() {
		return buttonText;
	}

	public void setButtonText(String _buttonText) {
		this.buttonText = _buttonText;
	}

	public int getMealTime() {
		return mealTime;
	}

	public void setMealTime(int _mealTime) {
		this.mealTime = _mealTime;
	}

	public int getMealDay() {
		return mealDay;
	}

	public void setMealDay(int _mealDay) {
		this.mealDay = _mealDay;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean _first) {
		this.first = _first;
	}

	public boolean isLast() {
		return last;
	}

	public void setLast(boolean _last) {
		this.last = _last;
	}

	public void setIsNew(boolean _isNew) {
		this.isNew = _isNew;
	}
}
