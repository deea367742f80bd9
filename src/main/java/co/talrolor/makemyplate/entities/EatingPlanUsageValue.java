package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

/**
 * One plan usage record, matched to JSON keys by field name.
 */
public class EatingPlanUsageValue {

	@Expose
	private int Id;
	@Expose
	private int EatingPlanId;
	@Expose
	private String UserName;
	/**
	 * Start and end dates stay raw strings. Nothing here parses them or checks that start precedes
	 * end, so comparing them needs parsing by the caller.
	 */
	@Expose
	private String EatingPlanStartDate;
	@Expose
	private String EatingPlanEndDate;
	/**
	 * Status is free text, and no allowed values are enforced here.
	 */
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
	 * @return The EatingPlanStartDate
	 */
	public String getEatingPlanStartDate() {
		return EatingPlanStartDate;
	}

	/**
	 * 
	 * @param EatingPlanStartDate
	 *            The EatingPlanStartDate
	 */
	public void setEatingPlanStartDate(String EatingPlanStartDate) {
		this.EatingPlanStartDate = EatingPlanStartDate;
	}

	/**
	 * 
	 * @return The EatingPlanEndDate
	 */
	public String getEatingPlanEndDate() {
		return EatingPlanEndDate;
	}

	/**
	 * 
	 * @param EatingPlanEndDate
	 *            The EatingPlanEndDate
	 */
	public void setEatingPlanEndDate(String EatingPlanEndDate) {
		this.EatingPlanEndDate = EatingPlanEndDate;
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
