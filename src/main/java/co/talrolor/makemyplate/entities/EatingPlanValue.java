package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

/**
 * Plan as read from JSON. Under Gson's default naming each field name is its JSON key, so renaming
 * a field means it is no longer filled. Absent int and boolean keys leave 0 and false.
 */
public class EatingPlanValue {

	@Expose
	private int Id;
	@Expose
	private String EatingPlanName;
	@Expose
	private int BusinessOwnerId;
	@Expose
	private int EatingPlanDaysPeriod;
	@Expose
	private String Image;
	@Expose
	private String Description;
	@Expose
	private String SubscriptionMethod;
	/**
	 * Price is an int, so it holds whole amounts only and cannot store a fractional JSON price.
	 */
	@Expose
	private int Price;
	@Expose
	private String Currency;
	@Expose
	private int MealsPerDay;
	@Expose
	private String ImageOnList;
	@Expose
	private boolean IsComingSoon;
	@Expose
	private boolean ShouldDisplay;
	/**
	 * Tabs and the ListId fields are single strings, and nothing here splits or resolves them.
	 */
	@Expose
	private String Tabs;
	@Expose
	private String Phase;
	/**
	 * ShowProgress and IsFree are Boolean objects. Unlike the primitive flags above, they stay
	 * null when their keys are absent.
	 */
	@Expose
	private Boolean ShowProgress;
	@Expose
	private String ShoppingListId;
	@Expose
	private String DishListId;
	@Expose
	private String RestaurantListId;
	@Expose
	private int Order;
	@Expose
	private Boolean IsFree;
	@Expose
	private int InAppProductId;
	@Expose
	private String SubscriptionMethodNewAndroid;
	@Expose
	private String DescriptionSummary;
	@Expose
	private String AboutPlan;
	@Expose
	private String AboutAuthor;
	@Expose
	private String WelcomeVideoURL;
	@Expose
	private int SetPlateNewPeriod;
	@Expose
	private int ProductNewPeriod;
	@Expose
	private String DisplayName;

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
	 * @return The EatingPlanName
	 */
	public String getEatingPlanName() {
		return EatingPlanName;
	}

	/**
	 * 
	 * @param EatingPlanName
	 *            The EatingPlanName
	 */
	public void setEatingPlanName(String EatingPlanName) {
		this.EatingPlanName = EatingPlanName;
	}

	/**
	 * 
	 * @return The BusinessOwnerId
	 */
	public int getBusinessOwnerId() {
		return BusinessOwnerId;
	}

	/**
	 * 
	 * @param BusinessOwnerId
	 *            The BusinessOwnerId
	 */
	public void setBusinessOwnerId(int BusinessOwnerId) {
		this.BusinessOwnerId = BusinessOwnerId;
	}

	/**
	 * 
	 * @return The EatingPlanDaysPeriod
	 */
	public int getEatingPlanDaysPeriod() {
		return EatingPlanDaysPeriod;
	}

	/**
	 * 
	 * @param EatingPlanDaysPeriod
	 *            The EatingPlanDaysPeriod
	 */
	public void setEatingPlanDaysPeriod(int EatingPlanDaysPeriod) {
		this.EatingPlanDaysPeriod = EatingPlanDaysPeriod;
	}

	/**
	 * 
	 * @return The Image
	 */
	public String getImage() {
		return Image;
	}

	/**
	 * 
	 * @param Image
	 *            The Image
	 */
	public void setImage(String Image) {
		this.Image = Image;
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
	 * 
	 * @return The SubscriptionMethod
	 */
	public String getSubscriptionMethod() {
		return SubscriptionMethod;
	}

	/**
	 * 
	 * @param SubscriptionMethod
	 *            The SubscriptionMethod
	 */
	public void setSubscriptionMethod(String SubscriptionMethod) {
		this.SubscriptionMethod = SubscriptionMethod;
	}

	/**
	 * 
	 * @return The Price
	 */
	public int getPrice() {
		return Price;
	}

	/**
	 * 
	 * @param Price
	 *            The Price
	 */
	public void setPrice(int Price) {
		this.Price = Price;
	}

	/**
	 * 
	 * @return The Currency
	 */
	public String getCurrency() {
		return Currency;
	}

	/**
	 * 
	 * @param Currency
	 *            The Currency
	 */
	public void setCurrency(String Currency) {
		this.Currency = Currency;
	}

	/**
	 * 
	 * @return The MealsPerDay
	 */
	public int getMealsPerDay() {
		return MealsPerDay;
	}

	/**
	 * 
	 * @param MealsPerDay
	 *            The MealsPerDay
	 */
	public void setMealsPerDay(int MealsPerDay) {
		this.MealsPerDay = MealsPerDay;
	}

	/**
	 * 
	 * @return The ImageOnList
	 */
	public String getImageOnList() {
		return ImageOnList;
	}

	/**
	 * 
	 * @param ImageOnList
	 *            The ImageOnList
	 */
	public void setImageOnList(String ImageOnList) {
		this.ImageOnList = ImageOnList;
	}

	/**
	 * 
	 * @return The IsComingSoon
	 */
	public boolean isIsComingSoon() {
		// The getter name keeps the field's Is prefix, so it is isIsComingSoon rather than
		// isComingSoon.
		return IsComingSoon;
	}

	/**
	 * 
	 * @param IsComingSoon
	 *            The IsComingSoon
	 */
	public void setIsComingSoon(boolean IsComingSoon) {
		this.IsComingSoon = IsComingSoon;
	}

	/**
	 * 
	 * @return The ShouldDisplay
	 */
	public boolean isShouldDisplay() {
		return ShouldDisplay;
	}

	/**
	 * 
	 * @param ShouldDisplay
	 *            The ShouldDisplay
	 */
	public void setShouldDisplay(boolean ShouldDisplay) {
		this.ShouldDisplay = ShouldDisplay;
	}

	/**
	 * 
	 * @return The Tabs
	 */
	public String getTabs() {
		return Tabs;
	}

	/**
	 * 
	 * @param Tabs
	 *            The Tabs
	 */
	public void setTabs(String Tabs) {
		this.Tabs = Tabs;
	}

	/**
	 * 
	 * @return The Phase
	 */
	public String getPhase() {
		return Phase;
	}

	/**
	 * 
	 * @param Phase
	 *            The Phase
	 */
	public void setPhase(String Phase) {
		this.Phase = Phase;
	}

	/**
	 * 
	 * @return The ShowProgress
	 */
	public Boolean getShowProgress() {
		// May return null, so callers must check before unboxing.
		return ShowProgress;
	}

	/**
	 * 
	 * @param ShowProgress
	 *            The ShowProgress
	 */
	public void setShowProgress(Boolean ShowProgress) {
		this.ShowProgress = ShowProgress;
	}

	/**
	 * 
	 * @return The ShoppingListId
	 */
	public String getShoppingListId() {
		return ShoppingListId;
	}

	/**
	 * 
	 * @param ShoppingListId
	 *            The ShoppingListId
	 */
	public void setShoppingListId(String ShoppingListId) {
		this.ShoppingListId = ShoppingListId;
	}

	/**
	 * 
	 * @return The DishListId
	 */
	public String getDishListId() {
		return DishListId;
	}

	/**
	 * 
	 * @param DishListId
	 *            The DishListId
	 */
	public void setDishListId(String DishListId) {
		this.DishListId = DishListId;
	}

	/**
	 * 
	 * @return The RestaurantListId
	 */
	public String getRestaurantListId() {
		return RestaurantListId;
	}

	/**
	 * 
	 * @param RestaurantListId
	 *            The RestaurantListId
	 */
	public void setRestaurantListId(String RestaurantListId) {
		this.RestaurantListId = RestaurantListId;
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
	 * 
	 * @return The IsFree
	 */
	public boolean isIsFree() {
		return IsFree != null && IsFree;
	}

	/**
	 * 
	 * @param IsFree
	 *            The IsFree
	 */
	public void setIsFree(boolean IsFree) {
		// Boxes the argument, so after this call isIsFree cannot hit null.
		this.IsFree = IsFree;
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
	 * @return The DescriptionSummary
	 */
	public String getDescriptionSummary() {
		return DescriptionSummary;
	}

	/**
	 * 
	 * @param DescriptionSummary
	 *            The DescriptionSummary
	 */
	public void setDescriptionSummary(String DescriptionSummary) {
		this.DescriptionSummary = DescriptionSummary;
	}

	/**
	 * 
	 * @return The AboutPlan
	 */
	public String getAboutPlan() {
		return AboutPlan;
	}

	/**
	 * 
	 * @param AboutPlan
	 *            The AboutPlan
	 */
	public void setAboutPlan(String AboutPlan) {
		this.AboutPlan = AboutPlan;
	}

	/**
	 * 
	 * @return The AboutAuthor
	 */
	public String getAboutAuthor() {
		return AboutAuthor;
	}

	/**
	 * 
	 * @param AboutAuthor
	 *            The AboutAuthor
	 */
	public void setAboutAuthor(String AboutAuthor) {
		this.AboutAuthor = AboutAuthor;
	}

	public String getWelcomeVideoURL() {
		return WelcomeVideoURL;
	}

	/**
	 * The assignment without this works only because the parameter differs in case from the field.
	 * Renaming it to WelcomeVideoURL would assign the parameter to itself. The setters below
	 * follow the same rule.
	 */
	public void setWelcomeVideoURL(String welcomeVideoURL) {
		WelcomeVideoURL = welcomeVideoURL;
	}

	public int getSetPlateNewPeriod() {
		return SetPlateNewPeriod;
	}

	public void setSetPlateNewPeriod(int setPlateNewPeriod) {
		SetPlateNewPeriod = setPlateNewPeriod;
	}

	public int getProductNewPeriod() {
		return ProductNewPeriod;
	}

	public void setProductNewPeriod(int productNewPeriod) {
		ProductNewPeriod = productNewPeriod;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public void setDisplayName(String displayName) {
		this.DisplayName = displayName;
	}

	public String getSubscriptionMethodNewAndroid() {
		return SubscriptionMethodNewAndroid;
	}

	public void setSubscriptionMethodNewAndroid(
			String subscriptionMethodNewAndroid) {
		SubscriptionMethodNewAndroid = subscriptionMethodNewAndroid;
	}

}
