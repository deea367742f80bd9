package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

/**
 * AndroidId and IosId are independent strings, so they may differ or be null separately.
 */
public class InAppProductValue {

	@Expose
	private int Id;
	@Expose
	private String Name;
	@Expose
	private String IosId;
	@Expose
	private String AndroidId;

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
	 * @return The Name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * 
	 * @param Name
	 *            The Name
	 */
	public void setName(String Name) {
		this.Name = Name;
	}

	/**
	 * 
	 * @return The IosId
	 */
	public String getIosId() {
		return IosId;
	}

	/**
	 * 
	 * @param IosId
	 *            The IosId
	 */
	public void setIosId(String IosId) {
		this.IosId = IosId;
	}

	
	public String getAndroidId() {
		return AndroidId;
	}

	/**
	 * Works without this only because the parameter name differs in case from the field.
	 */
	public void setAndroidId(String androidId) {
		AndroidId = androidId;
	}

}
