package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

/**
 * One purchase record matched from JSON keys by field name. Dates, platform and status are all
 * kept as unparsed strings.
 */
public class InAppPurchaseValue {

	@Expose
	private int Id;
	/**
	 * An int, while the product's store identifiers are strings in InAppProductValue.
	 */
	@Expose
	private int InAppProductId;
	@Expose
	private String UserName;
	@Expose
	private String ReceiptId;
	/**
	 * Platform is free text, and no allowed values are enforced here.
	 */
	@Expose
	private String Platform;
	/**
	 * No check here that PurchaseEndDate follows PurchaseDate, so comparing them needs parsing by
	 * the caller.
	 */
	@Expose
	private String PurchaseDate;
	@Expose
	private String PurchaseEndDate;
	@Expose
	private String Status;

	/**
	 * 
	 * @return The Id
	 */
	public int getId() {
		return Id;
	}

	/**
	 * 
	 * @param Id
	 *            The Id
	 */
	public void setId(int Id) {
		this.Id = Id;
	}

	/**
	 * 
	 * @return The InAppProductId
	 */
	public int getInAppProductId() {
		return InAppProductId;
	}

	/**
	 * 
	 * @param InAppProductId
	 *            The InAppProductId
	 */
	public void setInAppProductId(int InAppProductId) {
		this.InAppProductId = InAppProductId;
	}

	/**
	 * 
	 * @return The UserName
	 */
	public String getUserName() {
		return UserName;
	}

	/**
	 * 
	 * @param UserName
	 *            The UserName
	 */
	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	/**
	 * 
	 * @return The ReceiptId
	 */
	public String getReceiptId() {
		return ReceiptId;
	}

	/**
	 * 
	 * @param ReceiptId
	 *            The ReceiptId
	 */
	public void setReceiptId(String ReceiptId) {
		this.ReceiptId = ReceiptId;
	}

	/**
	 * 
	 * @return The Platform
	 */
	public String getPlatform() {
		return Platform;
	}

	/**
	 * 
	 * @param Platform
	 *            The Platform
	 */
	public void setPlatform(String Platform) {
		this.Platform = Platform;
	}

	/**
	 * 
	 * @return The PurchaseDate
	 */
	public String getPurchaseDate() {
		return PurchaseDate;
	}

	/**
	 * 
	 * @param PurchaseDate
	 *            The PurchaseDate
	 */
	public void setPurchaseDate(String PurchaseDate) {
		this.PurchaseDate = PurchaseDate;
	}

	/**
	 * 
	 * @return The PurchaseEndDate
	 */
	public String getPurchaseEndDate() {
		return PurchaseEndDate;
	}

	/**
	 * 
	 * @param PurchaseEndDate
	 *            The PurchaseEndDate
	 */
	public void setPurchaseEndDate(String PurchaseEndDate) {
		this.PurchaseEndDate = PurchaseEndDate;
	}

	/**
	 * 
	 * @return The Status
	 */
	public String getStatus() {
		return Status;
	}

	/**
	 * 
	 * @param Status
	 *            The Status
	 */
	public void setStatus(String Status) {
		this.Status = Status;
	}

}
