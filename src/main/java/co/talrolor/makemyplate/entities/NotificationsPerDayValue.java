package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

public class NotificationsPerDayValue {

    @Expose
    private int Id;
    @Expose
    private String Description;
    /**
     * A missing key or a JSON null gives 0, the same as an explicit 0.
     */
    @Expose
    private int DayInPlan;
    /**
     * Kept as the raw string. Nothing here parses or checks its format, so callers must handle
     * whatever form arrives, including null.
     */
    @Expose
    private String TimeToSend;
    @Expose
    private String ScreenToOpen;
    @Expose
    private String NextScreenToShow;
    @Expose
    private String PlanStatus;
    @Expose
    private int EatingPlanId;
    @Expose
    private String PushText;
    @Expose
    private String TipTitle;
    @Expose
    private String TipText;
    @Expose
    private String ButtonText;
    /**
     * Both URLs are plain strings with no check that they are present or well formed.
     */
    @Expose
    private String ImageURL;
    @Expose
    private String VideoURL;

    /**
     *
     * @return
     *     The Id
     */
    public int getId() {
        return Id;
    }

    /**
     *
     * @param Id
     *     The Id
     */
    public void setId(int Id) {
        // The parameter shares the field name, so this. is what makes the assignment reach the
        // field. Without it the parameter is assigned to itself.
        this.Id = Id;
    }

    /**
     *
     * @return
     *     The Description
     */
    public String getDescription() {
        return Description;
    }

    /**
     *
     * @param Description
     *     The Description
     */
    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     *
     * @return
     *     The DayInPlan
     */
    public int getDayInPlan() {
        return DayInPlan;
    }

    /**
     *
     * @param DayInPlan
     *     The DayInPlan
     */
    public void setDayInPlan(int DayInPlan) {
        this.DayInPlan = DayInPlan;
    }

    /**
     *
     * @return
     *     The TimeToSend
     */
    public String getTimeToSend() {
        return TimeToSend;
    }

    /**
     *
     * @param TimeToSend
     *     The TimeToSend
     */
    public void setTimeToSend(String TimeToSend) {
        this.TimeToSend = TimeToSend;
    }

    /**
     *
     * @return
     *     The ScreenToOpen
     */
    public String getScreenToOpen() {
        return ScreenToOpen;
    }

    /**
     *
     * @param ScreenToOpen
     *     The ScreenToOpen
     */
    public void setScreenToOpen(String ScreenToOpen) {
        this.ScreenToOpen = ScreenToOpen;
    }

    /**
     *
     * @return
     *     The NextScreenToShow
     */
    public String getNextScreenToShow() {
        return NextScreenToShow;
    }

    /**
     *
     * @param NextScreenToShow
     *     The NextScreenToShow
     */
    public void setNextScreenToShow(String NextScreenToShow) {
        this.NextScreenToShow = NextScreenToShow;
    }

    /**
     *
     * @return
     *     The PlanStatus
     */
    public String getPlanStatus() {
        return PlanStatus;
    }

    /**
     *
     * @param PlanStatus
     *     The PlanStatus
     */
    public void setPlanStatus(String PlanStatus) {
        this.PlanStatus = PlanStatus;
    }

    /**
     *
     * @return
     *     The EatingPlanId
     */
    public int getEatingPlanId() {
        return EatingPlanId;
    }

    /**
     *
     * @param EatingPlanId
     *     The EatingPlanId
     */
    public void setEatingPlanId(int EatingPlanId) {
        this.EatingPlanId = EatingPlanId;
    }

    /**
     *
     * @return
     *     The PushText
     */
    public String getPushText() {
        return PushText;
    }

    /**
     *
     * @param PushText
     *     The PushText
     */
    public void setPushText(String PushText) {
        this.PushText = PushText;
    }

    /**
     *
     * @return
     *     The TipTitle
     */
    public String getTipTitle() {
        return TipTitle;
    }

    /**
     *
     * @param TipTitle
     *     The TipTitle
     */
    public void setTipTitle(String TipTitle) {
        this.TipTitle = TipTitle;
    }

    /**
     *
     * @return
     *     The TipText
     */
    public String getTipText() {
        return TipText;
    }

    /**
     *
     * @param TipText
     *     The TipText
     */
    public void setTipText(String TipText) {
        this.TipText = TipText;
    }

    /**
     *
     * @return
     *     The ButtonText
     */
    public String getButtonText() {
        return ButtonText;
    }

    /**
     *
     * @param ButtonText
     *     The ButtonText
     */
    public void setButtonText(String ButtonText) {
        this.ButtonText = ButtonText;
    }

    /**
     *
     * @return
     *     The ImageURL
     */
    public String getImageURL() {
        return ImageURL;
    }

    /**
     *
     * @param ImageURL
     *     The ImageURL
     */
    public void setImageURL(String ImageURL) {
        this.ImageURL = ImageURL;
    }

    /**
     *
     * @return
     *     The VideoURL
     */
    public String getVideoURL() {
        return VideoURL;
    }

    /**
     *
     * @param VideoURL
     *     The VideoURL
     */
    public void setVideoURL(String VideoURL) {
        this.VideoURL = VideoURL;
    }

}
