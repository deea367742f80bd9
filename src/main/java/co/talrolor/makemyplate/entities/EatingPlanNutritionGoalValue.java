package co.talrolor.makemyplate.entities;

import java.util.HashMap;
import java.util.Map;

public class EatingPlanNutritionGoalValue {

	private int Id;
	private int EatingPlanId;
	private int NutrientId;
	private int GoalValue;
	private int UnitId;
	private int Order;
	/**
	 * These field names shadow their type names. The name means the field in expressions and the
	 * type in declarations.
	 */
	private Nutrient Nutrient;
	private Unit Unit;
	/**
	 * Created non-null and never replaced. Entries arrive only through setAdditionalProperty.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * 
	 * @return The Nutrient
	 */
	public Nutrient getNutrient() {
		return Nutrient;
	}

	/**
	 * 
	 * @param Nutrient
	 *            The Nutrient
	 */
	public void setNutrient(Nutrient Nutrient) {
		this.Nutrient = Nutrient;
	}

	/**
	 * 
	 * @return The Unit
	 */
	public Unit getUnit() {
		return Unit;
	}

	/**
	 * 
	 * @param Unit
	 *            The Unit
	 */
	public void setUnit(Unit Unit) {
		this.Unit = Unit;
	}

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
	 * @return The NutrientId
	 */
	public int getNutrientId() {
		return NutrientId;
	}

	/**
	 * 
	 * @param NutrientId
	 *            The NutrientId
	 */
	public void setNutrientId(int NutrientId) {
		this.NutrientId = NutrientId;
	}

	/**
	 * 
	 * @return The GoalValue
	 */
	public int getGoalValue() {
		return GoalValue;
	}

	/**
	 * 
	 * @param GoalValue
	 *            The GoalValue
	 */
	public void setGoalValue(int GoalValue) {
		this.GoalValue = GoalValue;
	}

	/**
	 * 
	 * @return The UnitId
	 */
	public int getUnitId() {
		return UnitId;
	}

	/**
	 * 
	 * @param UnitId
	 *            The UnitId
	 */
	public void setUnitId(int UnitId) {
		this.UnitId = UnitId;
	}

	/**
	 * 
	 * @return The Order
	 */
	public int getOrder() {
		return Order;
	}

	/**
	 * 
	 * @param Order
	 *            The Order
	 */
	public void setOrder(int Order) {
		this.Order = Order;
	}

	
	/**
	 * Returns the live map, not a copy, so changes a caller makes show up here.
	 */
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	/**
	 * A repeated name replaces the earlier value.
	 */
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
