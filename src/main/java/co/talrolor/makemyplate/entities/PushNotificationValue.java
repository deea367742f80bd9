package co.talrolor.makemyplate.entities;

import java.util.HashMap;
import java.util.Map;

public class PushNotificationValue {

    private int Id;
    private String PushTitle;
    private String PushDescription;
    private String ButtonText;
    private String ScreenName;
    private String ImageOrVideoURL;
    /**
     * An int, so a missing key gives 0, the same as an explicit 0.
     */
    private int EatingPlan;
    private String TimeToPush;
    /**
     * A missing key or a JSON null reads as false.
     */
    private boolean Recurring;
    private String Status;
    /**
     * ValidFrom, ValidUntill and TimeToPush stay raw strings. Comparing them as strings orders by
     * characters, not by time, unless the sent format happens to sort that way.
     */
    private String ValidFrom;
    /**
     * The double l is part of the mapped name. Changing the spelling here changes which JSON key
     * fills the field.
     */
    private String ValidUntill;
    private String RecurPeriod;
    private String PushText;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The Id
     */
    public int getId() {
        return Id;
    }

    /**
     * @param Id The Id
     */
    public void setId(int Id) {
        this.Id = Id;
    }

    /**
     * @return The PushTitle
     */
    public String getPushTitle() {
        return PushTitle;
    }

    /**
     * @param PushTitle The PushTitle
     */
    public void setPushTitle(String PushTitle) {
        this.PushTitle = PushTitle;
    }

    /**
     * @return The PushDescription
     */
    public String getPushDescription() {
        return PushDescription;
    }

    /**
     * @param PushDescription The PushDescription
     */
    public void setPushDescription(String PushDescription) {
        this.PushDescription = PushDescription;
    }

    /**
     * @return The ButtonText
     */
    public String getButtonText() {
        return ButtonText;
    }

    /**
     * @param ButtonText The ButtonText
     */
    public void setButtonText(String ButtonText) {
        this.ButtonText = ButtonText;
    }

    /**
     * @return The ScreenName
     */
    public String getScreenName() {
        return ScreenName;
    }

    /**
     * @param ScreenName The ScreenName
     */
    public void setScreenName(String ScreenName) {
        this.ScreenName = ScreenName;
    }

    /**
     * @return The ImageOrVideoURL
     */
    public String getImageOrVideoURL() {
        return ImageOrVideoURL;
    }

    /**
     * @param ImageOrVideoURL The ImageOrVideoURL
     */
    public void setImageOrVideoURL(String ImageOrVideoURL) {
        this.ImageOrVideoURL = ImageOrVideoURL;
    }

    /**
     * @return The EatingPlan
     */
    public int getEatingPlan() {
        return EatingPlan;
    }

    /**
     * @param EatingPlan The EatingPlan
     */
    public void setEatingPlan(int EatingPlan) {
        this.EatingPlan = EatingPlan;
    }

    /**
     * @return The TimeToPush
     */
    public String getTimeToPush() {
        return TimeToPush;
    }

    /**
     * @param TimeToPush The TimeToPush
     */
    public void setTimeToPush(String TimeToPush) {
        this.TimeToPush = TimeToPush;
    }

    /**
     * @return The Recurring
     */
    public boolean isRecurring() {
        return Recurring;
    }

    /**
     * @param Recurring The Recurring
     */
    public void setRecurring(boolean Recurring) {
        this.Recurring = Recurring;
    }

    /**
     * @return The Status
     */
    public String getStatus() {
        return Status;
    }

    /**
     * @param Status The Status
     */
    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * @return The ValidFrom
     */
    public String getValidFrom() {
        return ValidFrom;
    }

    /**
     * @param ValidFrom The ValidFrom
     */
    public void setValidFrom(String ValidFrom) {
        this.ValidFrom = ValidFrom;
    }

    /**
     * @return The ValidUntill
     */
    public String getValidUntill() {
        return ValidUntill;
    }

    /**
     * @param ValidUntill The ValidUntill
     */
    public void setValidUntill(String ValidUntill) {
        this.ValidUntill = ValidUntill;
    }

    /**
     * @return The RecurPeriod
     */
    public String getRecurPeriod() {
        return RecurPeriod;
    }

    /**
     * @param RecurPeriod The RecurPeriod
     */
    public void setRecurPeriod(String RecurPeriod) {
        this.RecurPeriod = RecurPeriod;
    }

    /**
     * @return The PushText
     */
    public String getPushText() {
        return PushText;
    }

    /**
     * @param PushText The PushText
     */
    public void setPushText(String PushText) {
        this.PushText = PushText;
    }

    /**
     * Returns the live map, not a copy.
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
