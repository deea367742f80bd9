package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

public class EatingPlanInfoValue {

    @Expose
    private int Id;
    /**
     * An int, so a missing key reads as 0.
     */
    @Expose
    private int EatingPlanId;
    @Expose
    private String InfoType;
    @Expose
    private String Title;
    @Expose
    private String HtmlName;
    /**
     * Order is an int, so a missing key reads as 0. A sort by it can't tell a missing order from
     * an explicit 0.
     */
    @Expose
    private int Order;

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
        this.Id = Id;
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
     *     The InfoType
     */
    public String getInfoType() {
        return InfoType;
    }

    /**
     * 
     * @param InfoType
     *     The InfoType
     */
    public void setInfoType(String InfoType) {
        this.InfoType = InfoType;
    }

    /**
     * 
     * @return
     *     The Title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * 
     * @param Title
     *     The Title
     */
    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * 
     * @return
     *     The HtmlName
     */
    public String getHtmlName() {
        return HtmlName;
    }

    /**
     * 
     * @param HtmlName
     *     The HtmlName
     */
    public void setHtmlName(String HtmlName) {
        this.HtmlName = HtmlName;
    }

    /**
     * 
     * @return
     *     The Order
     */
    public int getOrder() {
        return Order;
    }

    /**
     * 
     * @param Order
     *     The Order
     */
    public void setOrder(int Order) {
        this.Order = Order;
    }

}
