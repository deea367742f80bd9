/*
 * Wraps a list of EatingPlanNutritionGoalValue entries together with a metadata string and a map
 * of extra named properties.
 */
package co.talrolor.makemyplate.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatingPlanNutritionGoals {

	private String odataMetadata;
	/**
	 * The list starts empty rather than null, so callers can iterate it at once; setValue(null)
	 * would make getValue return null.
	 */
	private List<EatingPlanNutritionGoalValue> value = new ArrayList<EatingPlanNutritionGoalValue>();
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return The odataMetadata
	 */
	public String getOdataMetadata() {
		return odataMetadata;
	}

	/**
	 * 
	 * @param odataMetadata
	 *            The odata.metadata
	 */
	public void setOdataMetadata(String odataMetadata) {
		this.odataMetadata = odataMetadata;
	}

	/**
	 * 
	 * @return The value
	 */
	public List<EatingPlanNutritionGoalValue> getValue() {
		return value;
	}

	/**
	 * 
	 * @param value
	 *            The value
	 */
	public void setValue(List<EatingPlanNutritionGoalValue> value) {
		this.value = value;
	}

	/**
	 * Returns the live map, so a caller's changes alter this object directly.
	 */
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
