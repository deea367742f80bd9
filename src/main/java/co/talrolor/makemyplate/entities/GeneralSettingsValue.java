package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

/**
 * Key/value setting. Value is always returned as the raw string, so numeric or boolean settings
 * need parsing by the caller.
 */
public class GeneralSettingsValue {

	@Expose
	private int Id;
	@Expose
	private String Key;
	@Expose
	private String Value;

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
	 * @return The Key
	 */
	public String getKey() {
		return Key;
	}

	/**
	 * 
	 * @param Key
	 *            The Key
	 */
	public void setKey(String Key) {
		this.Key = Key;
	}

	/**
	 * 
	 * @return The Value
	 */
	public String getValue() {
		return Value;
	}

	/**
	 * 
	 * @param Value
	 *            The Value
	 */
	public void setValue(String Value) {
		this.Value = Value;
	}

}
