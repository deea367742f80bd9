package co.talrolor.makemyplate.entities;

import java.util.HashMap;
import java.util.Map;

public class Group {

	/**
	 * The identifier is GroupId, not Id as in the other models, so its JSON key must be GroupId.
	 */
	private int GroupId;
	private int EatingPlanId;
	private String Name;
	private String Description;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return The GroupId
	 */
	public int getGroupId() {
		return GroupId;
	}

	/**
	 * 
	 * @param GroupId
	 *            The GroupId
	 */
	public void setGroupId(int GroupId) {
		this.GroupId = GroupId;
	}

	/**
	 * 
	 * @return The EatingPlanId
	 */
	public int getEatingPlanId() {
		return EatingPlanId;
	}

	/**
	 * 
	 * @param EatingPlanId
	 *            The EatingPlanId
	 */
	public void setEatingPlanId(int EatingPlanId) {
		this.EatingPlanId = EatingPlanId;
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
	 * @return The Description
	 */
	public String getDescription() {
		return Description;
	}

	/**
	 * 
	 * @param Description
	 *            The Description
	 */
	public void setDescription(String Description) {
		this.Description = Description;
	}

	/**
	 * Returns the live map, not a copy. A repeated name in setAdditionalProperty overwrites the
	 * earlier value.
	 */
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
