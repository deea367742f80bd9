/*
 * Shopping list row whose product id, image and center text are fixed by the constructor; only the
 * right-hand text can change later, through setRightText.
 */
package co.talrolor.makemyplate.entities;

/**
 * One shopping list row; a null image marks a header row.
 */
public class ShoppingItem {

	private int productId;
	private String image;
	private String centerText;
	private String rightText;

	/**
	 * No argument is checked; nulls are stored as given.
	 */
	public ShoppingItem(int _productId, String _image, String _centerText, String _rightText) {
		this.productId = _productId;
		this.image = _image;
		this.centerText = _centerText;
		this.rightText = _rightText;
	}

	public int getProductId() {
		return productId;
	}

	public String getImage() {
		return image;
	}

	public String getCenterText() {
		return centerText;
	}

	public String getRightText() {
		return rightText;
	}

	public void setRightText(String _rightText) {
		this.rightText = _rightText;
	}
}
