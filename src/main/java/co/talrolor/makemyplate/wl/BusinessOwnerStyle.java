/*
 * Holds string style values that Gson reads from or writes to JSON. Each field is bound to a
 * snake_case key by @SerializedName, except ver, device and acronyms, which go by their field
 * names. Values are stored exactly as received, with no parsing, format check or conversion, and
 * callers reach them through plain getter/setter pairs. Only the daily-shake unpressed getter
 * supplies a fallback when its value is missing; every other getter returns null when its key was
 * absent.
 */
package co.talrolor.makemyplate.wl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Declares no constructor, so Gson can build it through the implicit no-argument constructor;
 * every field then stays null until a matching key is read or a setter is called.
 */
public class BusinessOwnerStyle {

    /**
     * Only the unpressed variant exists for this key, with no pressed counterpart in the class,
     * and its getter at the end of the class replaces null with "0".
     */
    @SerializedName(value = "daily_shake_unpressed_color")
    @Expose
    private String dailyShakeUnpressedColor;

    /**
     * Pressed and unpressed values are separate keys and are read independently. Neither getter
     * falls back to the other, so a payload that carries only the unpressed key leaves the pressed
     * getter returning null.
     */
    @SerializedName(value = "it_replace_button_pressed_color")
    @Expose
    private String itReplaceButtonPressedColor;

    @SerializedName(value = "it_replace_button_unpressed_color")
    @Expose
    private String itReplaceButtonUnpressedColor;

    @SerializedName(value = "mps_save_button_pressed_color")
    @Expose
    private String mpsSaveButtonPressedColor;

    @SerializedName(value = "mps_save_button_unpressed_color")
    @Expose
    private String mpsSaveButtonUnpressedColor;

    /**
     * A single value rather than a pressed/unpressed pair, unlike the two sls_top_right keys that
     * follow.
     */
    @SerializedName(value = "sls_days_placeholder_color")
    @Expose
    private String slsDaysPlaceholderColor;

    @SerializedName(value = "sls_top_right_pressed_color")
    @Expose
    private String slsTopRightPressedColor;

    @SerializedName(value = "sls_top_right_unpressed_color")
    @Expose
    private String slsTopRightUnpressedColor;

    /**
     * Each dash_ key maps to one String stored verbatim. Nothing in this class checks its format
     * or content, or combines it with any other field.
     */
    @SerializedName(value = "dash_rest")
    @Expose
    private String dashRest;

    @SerializedName(value = "dash_plan")
    @Expose
    private String dashPlan;

    @SerializedName(value = "dash_community")
    @Expose
    private String dashCommunity;

    @SerializedName(value = "dash_shopping_list")
    @Expose
    private String dashShoppingList;

    @SerializedName(value = "dash_plan_info")
    @Expose
    private String dashPlanInfo;

    @SerializedName(value = "dash_can_cant")
    @Expose
    private String dashCanCant;


    @SerializedName(value = "dash_images")
    @Expose
    private String dashImages;

    /**
     * Kept as a plain String like the color values; nothing in this class resolves, loads or
     * validates it.
     */
    @SerializedName(value = "business_owner_icon")
    @Expose
    private String businessOwnerIcon;

    @SerializedName(value = "ps_change_plate_button_pressed_color")
    @Expose
    private String psChangePlateButtonPressedColor;

    @SerializedName(value = "ps_change_plate_button_unpressed_color")
    @Expose
    private String psChangePlateButtonUnpressedColor;

    @SerializedName(value = "ps_add_to_plan_pressed_color")
    @Expose
    private String psAddToPlanPressedColor;

    @SerializedName(value = "ps_add_to_plan_unpressed_color")
    @Expose
    private String psAddToPlanUnpressedColor;

    @Expose
    private String ver;

    /**
     * Uses its field name as the key for the same reason as ver above.
     */
    @Expose
    private String device;

    /**
     * Paired with ps_top_right_unpressed_color just below. As with every pair in this class, each
     * side stays null on its own when its key is missing.
     */
    @SerializedName(value = "ps_top_right_pressed_color")
    @Expose
    private String psTopRightPressedColor;
    @SerializedName(value = "ps_top_right_unpressed_color")
    @Expose
    private String psTopRightUnpressedColor;

    @SerializedName(value = "ps_tab_bottom_line_color")
    @Expose
    private String psTabBottomLineColor;

    @SerializedName(value = "ps_tab_text_color")
    @Expose
    private String psTabTextColor;

    /**
     * A single value with no pressed/unpressed split, unlike the ws cart and ws add-to-list keys
     * that follow.
     */
    @SerializedName(value = "ws_top_left_button_color")
    @Expose
    private String wsTopLeftButtonColor;

    @SerializedName(value = "ws_cart_pressed_color")
    @Expose
    private String wsCartPressedColor;

    @SerializedName(value = "ws_cart_unpressed_color")
    @Expose
    private String wsCartUnpressedColor;

    @SerializedName(value = "ws_progressbar_color")
    @Expose
    private String wsProgressbarColor;

    @SerializedName(value = "ws_add_to_list_pressed_color")
    @Expose
    private String wsAddToListPressedColor;

    @SerializedName(value = "ws_add_to_list_unpressed_color")
    @Expose
    private String wsAddToListUnpressedColor;

    /**
     * From here on, getters and setters only read and write their field with no conversion.
     * Setters accept any value, null included, and the matching getter returns it unchanged, with
     * the one exception of the daily-shake getter.
     */
    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getWsTopLeftButtonColor() {
        return wsTopLeftButtonColor;
    }

    public void setWsTopLeftButtonColor(String wsTopLeftButtonColor) {
        this.wsTopLeftButtonColor = wsTopLeftButtonColor;
    }

    public String getWsCartPressedColor() {
        return wsCartPressedColor;
    }

    public void setWsCartPressedColor(String wsCartPressedColor) {
        this.wsCartPressedColor = wsCartPressedColor;
    }

    public String getWsCartUnpressedColor() {
        return wsCartUnpressedColor;
    }

    public void setWsCartUnpressedColor(String wsCartUnpressedColor) {
        this.wsCartUnpressedColor = wsCartUnpressedColor;
    }


    public String getWsAddToListPressedColor() {
        return wsAddToListPressedColor;
    }

    public void setWsAddToListPressedColor(String wsAddToListPressedColor) {
        this.wsAddToListPressedColor = wsAddToListPressedColor;
    }

    public String getWsAddToListUnpressedColor() {
        return wsAddToListUnpressedColor;
    }

    public void setWsAddToListUnpressedColor(String wsAddToListUnpressedColor) {
        this.wsAddToListUnpressedColor = wsAddToListUnpressedColor;
    }

    public String getWsProgressbarColor() {
        return wsProgressbarColor;
    }

    public void setWsProgressbarColor(String wsProgressbarColor) {
        this.wsProgressbarColor = wsProgressbarColor;
    }

    @Expose
    private String acronyms;

    public String getPsTopRightPressedColor() {
        return psTopRightPressedColor;
    }

    public void setPsTopRightPressedColor(String psTopRightPressedColor) {
        this.psTopRightPressedColor = psTopRightPressedColor;
    }

    public String getPsTopRightUnpressedColor() {
        return psTopRightUnpressedColor;
    }

    public void setPsTopRightUnpressedColor(String psTopRightUnpressedColor) {
        this.psTopRightUnpressedColor = psTopRightUnpressedColor;
    }

    public String getPsTabBottomLineColor() {
        return psTabBottomLineColor;
    }

    public void setPsTabBottomLineColor(String psTabBottomLineColor) {
        this.psTabBottomLineColor = psTabBottomLineColor;
    }

    public String getPsTabTextColor() {
        return psTabTextColor;
    }

    public void setPsTabTextColor(String psTabTextColor) {
        this.psTabTextColor = psTabTextColor;
    }


    public String getPsChangePlateButtonPressedColor() {
        return psChangePlateButtonPressedColor;
    }

    public void setPsChangePlateButtonPressedColor(String psChangePlateButtonPressedColor) {
        this.psChangePlateButtonPressedColor = psChangePlateButtonPressedColor;
    }

    public String getPsChangePlateButtonUnpressedColor() {
        return psChangePlateButtonUnpressedColor;
    }

    public void setPsChangePlateButtonUnpressedColor(String psChangePlateButtonUnpressedColor) {
        this.psChangePlateButtonUnpressedColor = psChangePlateButtonUnpressedColor;
    }

    public String getPsAddToPlanPressedColor() {
        return psAddToPlanPressedColor;
    }

    public void setPsAddToPlanPressedColor(String psAddToPlanPressedColor) {
        this.psAddToPlanPressedColor = psAddToPlanPressedColor;
    }

    public String getPsAddToPlanUnpressedColor() {
        return psAddToPlanUnpressedColor;
    }

    public void setPsAddToPlanUnpressedColor(String psAddToPlanUnpressedColor) {
        this.psAddToPlanUnpressedColor = psAddToPlanUnpressedColor;
    }

    public String getSlsDaysPlaceholderColor() {
        return slsDaysPlaceholderColor;
    }

    public void setSlsDaysPlaceholderColor(String slsDaysPlaceholderColor) {
        this.slsDaysPlaceholderColor = slsDaysPlaceholderColor;
    }

    public String getSlsTopRightPressedColor() {
        return slsTopRightPressedColor;
    }

    public void setSlsTopRightPressedColor(String slsTopRightPressedColor) {
        this.slsTopRightPressedColor = slsTopRightPressedColor;
    }

    public String getSlsTopRightUnpressedColor() {
        return slsTopRightUnpressedColor;
    }

    public void setSlsTopRightUnpressedColor(String slsTopRightUnpressedColor) {
        this.slsTopRightUnpressedColor = slsTopRightUnpressedColor;
    }

    public String getMpsSaveButtonPressedColor() {
        return mpsSaveButtonPressedColor;
    }

    public void setMpsSaveButtonPressedColor(String mpsSaveButtonPressedColor) {
        this.mpsSaveButtonPressedColor = mpsSaveButtonPressedColor;
    }

    public String getMpsSaveButtonUnpressedColor() {
        return mpsSaveButtonUnpressedColor;
    }

    public void setMpsSaveButtonUnpressedColor(String mpsSaveButtonUnpressedColor) {
        this.mpsSaveButtonUnpressedColor = mpsSaveButtonUnpressedColor;
    }

    public String getItReplaceButtonPressedColor() {
        return itReplaceButtonPressedColor;
    }

    public void setItReplaceButtonPressedColor(String itReplaceButtonPressedColor) {
        this.itReplaceButtonPressedColor = itReplaceButtonPressedColor;
    }

    public String getItReplaceButtonUnpressedColor() {
        return itReplaceButtonUnpressedColor;
    }

    public void setItReplaceButtonUnpressedColor(String itReplaceButtonUnpressedColor) {
        this.itReplaceButtonUnpressedColor = itReplaceButtonUnpressedColor;
    }

    public String getBusinessOwnerIcon() {
        return businessOwnerIcon;
    }

    public void setBusinessOwnerIcon(String businessOwnerIcon) {
        this.businessOwnerIcon = businessOwnerIcon;
    }

    public String getDashRest() {
        return dashRest;
    }

    public void setDashRest(String dashRest) {
        this.dashRest = dashRest;
    }

    public String getDashPlan() {
        return dashPlan;
    }

    public void setDashPlan(String dashPlan) {
        this.dashPlan = dashPlan;
    }

    public String getDashCommunity() {
        return dashCommunity;
    }

    public void setDashCommunity(String dashCommunity) {
        this.dashCommunity = dashCommunity;
    }

    public String getDashShoppingList() {
        return dashShoppingList;
    }

    public void setDashShoppingList(String dashShoppingList) {
        this.dashShoppingList = dashShoppingList;
    }

    public String getDashPlanInfo() {
        return dashPlanInfo;
    }

    public void setDashPlanInfo(String dashPlanInfo) {
        this.dashPlanInfo = dashPlanInfo;
    }

    public String getDashCanCant() {
        return dashCanCant;
    }

    public void setDashCanCant(String dashCanCant) {
        this.dashCanCant = dashCanCant;
    }

    public String getDashImages() {
        return dashImages;
    }

    public void setDashImages(String dashImages) {
        this.dashImages = dashImages;
    }

    public String getAcronyms() {
        return acronyms;
    }

    public void setAcronyms(String acronyms) {
        this.acronyms = acronyms;
    }

    /**
     * The only getter with a fallback: it returns the string "0" when the field is null. That
     * covers a key missing from the JSON, a key given as JSON null under Gson's default handling,
     * and a prior setDailyShakeUnpressedColor(null). For example, parsing {} gives "0", while
     * parsing {"daily_shake_unpressed_color":"x"} gives "x".
     */
    public String getDailyShakeUnpressedColor() {
        if (dailyShakeUnpressedColor == null) {
            return "0";
        }
        return dailyShakeUnpressedColor;
    }

    /**
     * Passing null is allowed; the getter then reports "0" again, so callers never observe null
     * through the getter.
     */
    public void setDailyShakeUnpressedColor(String dailyShakeUnpressedColor) {
        this.dailyShakeUnpressedColor = dailyShakeUnpressedColor;
    }
}
