package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

public class EatingPlanMealDescriptionValue {


	@Expose
	private int Id;
	@Expose
	private String EatingPlanId;
	@Expose
	private String Meal;
	@Expose
	private String Description;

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
	 * @return The EatingPlanId
	 */
	public String getEatingPlanId() {
		return EatingPlanId;
	}

	/**
	 * 
	 * @param EatingPlanId
	 *            The EatingPlanId
	 */
	public void setEatingPlanId(String EatingPlanId) {
		this.EatingPlanId = EatingPlanId;
	}

	/**
	 * 
	 * @return The Meal
	 */
	public String getMeal() {
		return Meal;
	}

	/**
	 * 
	 * @param Meal
	 *            The Meal
	 */
	public void setMeal(String Meal) {
		this.Meal = Meal;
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

	
}
