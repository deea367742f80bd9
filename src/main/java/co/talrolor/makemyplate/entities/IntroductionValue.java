package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

/**
 * Introduction screen data for one plan, linked by EatingPlanId.
 */
public class IntroductionValue {

	@Expose
	private int Id;
	/**
	 * An int here, while EatingPlanMealDescriptionValue keeps EatingPlanId as a String.
	 */
	@Expose
	private int EatingPlanId;
	@Expose
	private String WelcomeTitle;
	@Expose
	private String WelcomeDescription;
	@Expose
	private String WelcomeImage;
	/**
	 * Every List-named field is a single String, not a collection. This class does no splitting,
	 * so any delimiter, and any pairing of items across these fields, is up to the code that reads
	 * them.
	 */
	@Expose
	private String RuleImagesList;
	@Expose
	private String RuleDescriptionsList;
	@Expose
	private String MenuTitlesList;
	@Expose
	private String MenuDescriptionsList;
	@Expose
	private String MenuSetPlatesIdsList;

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
	 * @return The WelcomeTitle
	 */
	public String getWelcomeTitle() {
		return WelcomeTitle;
	}

	/**
	 * 
	 * @param WelcomeTitle
	 *            The WelcomeTitle
	 */
	public void setWelcomeTitle(String WelcomeTitle) {
		this.WelcomeTitle = WelcomeTitle;
	}

	/**
	 * 
	 * @return The WelcomeDescription
	 */
	public String getWelcomeDescription() {
		return WelcomeDescription;
	}

	/**
	 * 
	 * @param WelcomeDescription
	 *            The WelcomeDescription
	 */
	public void setWelcomeDescription(String WelcomeDescription) {
		this.WelcomeDescription = WelcomeDescription;
	}

	/**
	 * 
	 * @return The WelcomeImage
	 */
	public String getWelcomeImage() {
		return WelcomeImage;
	}

	/**
	 * 
	 * @param WelcomeImage
	 *            The WelcomeImage
	 */
	public void setWelcomeImage(String WelcomeImage) {
		this.WelcomeImage = WelcomeImage;
	}

	/**
	 * 
	 * @return The RuleImagesList
	 */
	public String getRuleImagesList() {
		return RuleImagesList;
	}

	/**
	 * 
	 * @param RuleImagesList
	 *            The RuleImagesList
	 */
	public void setRuleImagesList(String RuleImagesList) {
		this.RuleImagesList = RuleImagesList;
	}

	/**
	 * 
	 * @return The RuleDescriptionsList
	 */
	public String getRuleDescriptionsList() {
		return RuleDescriptionsList;
	}

	/**
	 * 
	 * @param RuleDescriptionsList
	 *            The RuleDescriptionsList
	 */
	public void setRuleDescriptionsList(String RuleDescriptionsList) {
		this.RuleDescriptionsList = RuleDescriptionsList;
	}

	/**
	 * 
	 * @return The MenuTitlesList
	 */
	public String getMenuTitlesList() {
		return MenuTitlesList;
	}

	/**
	 * 
	 * @param MenuTitlesList
	 *            The MenuTitlesList
	 */
	public void setMenuTitlesList(String MenuTitlesList) {
		this.MenuTitlesList = MenuTitlesList;
	}

	/**
	 * 
	 * @return The MenuDescriptionsList
	 */
	public String getMenuDescriptionsList() {
		return MenuDescriptionsList;
	}

	/**
	 * 
	 * @param MenuDescriptionsList
	 *            The MenuDescriptionsList
	 */
	public void setMenuDescriptionsList(String MenuDescriptionsList) {
		this.MenuDescriptionsList = MenuDescriptionsList;
	}

	/**
	 * 
	 * @return The MenuSetPlatesIdsList
	 */
	public String getMenuSetPlatesIdsList() {
		return MenuSetPlatesIdsList;
	}

	/**
	 * 
	 * @param MenuSetPlatesIdsList
	 *            The MenuSetPlatesIdsList
	 */
	public void setMenuSetPlatesIdsList(String MenuSetPlatesIdsList) {
		this.MenuSetPlatesIdsList = MenuSetPlatesIdsList;
	}

	
}
