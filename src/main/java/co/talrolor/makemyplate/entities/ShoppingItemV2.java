/*
 * Supermarket list row whose check state is the only value that changes after construction; the
 * constructor sets product id, image, description, amount text and item type once.
 */
package co.talrolor.makemyplate.entities;

/**
 * One supermarket shopping list row. itemType: 0 product, 2 category header (its image is a
 * drawable id written as text).
 */
public class ShoppingItemV2 {

	private boolean isChecked;
	private int smProductId;
	private String image;
	private String description;
	/**
	 * Amount is display text rather than a number, so whoever builds the row fixes any unit or
	 * rounding.
	 */
	private String amount;
	private int itemType;

	public ShoppingItemV2(boolean _isChecked, int _smProductId, String _image, String _description,
				String _amount, int _itemType) {
		this.isChecked = _isChecked;
		this.smProductId = _smProductId;
		this.image = _image;
		this.description = _description;
		this.amount = _amount;
		this.itemType = _itemType;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean _isChecked) {
		this.isChecked = _isChecked;
	}

	public int getSmProductId() {
		return smProductId;
	}

	public String getImage() {
		return image;
	}

	public String getDescription() {
		return description;
	}

	public String getAmount() {
		return amount;
	}

	public int getItemType() {
		return itemType;
	}
}
