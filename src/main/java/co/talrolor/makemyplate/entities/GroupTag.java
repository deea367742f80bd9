/*
 * Holds a tag's numeric id and name, plus a mutable map of extra named properties.
 */
package co.talrolor.makemyplate.entities;

import java.util.HashMap;
import java.util.Map;

public class GroupTag {

	private int Id;
	private String TagName;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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
	 * @return The TagName
	 */
	public String getTagName() {
		return TagName;
	}

	/**
	 * 
	 * @param TagName
	 *            The TagName
	 */
	public void setTagName(String TagName) {
		this.TagName = TagName;
	}

	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * HashMap.put replaces any earlier value stored under the same name, and it also accepts null
	 * as a key or value.
	 */
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
