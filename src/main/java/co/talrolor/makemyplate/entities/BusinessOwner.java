/*
 * Gson model of a single business-owner record. It maps the JSON keys Id, First, Logo, WebSiteUrl
 * and WhiteLabelFolder, plus the OData "odata.metadata" key, onto plain getters and setters that
 * do no validation.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessOwner {

    @Expose
    @SerializedName("odata.metadata")
    private String odataMetadata;
    /**
     * This is a primitive int, so a response without Id leaves 0, and callers cannot tell a
     * missing id from an id of 0.
     */
    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("First")
    private String first;
    @Expose
    @SerializedName("Logo")
    private String logo;
    /**
     * Kept as the raw string from the response; nothing here checks that it is a well-formed URL.
     */
    @Expose
    @SerializedName("WebSiteUrl")
    private String webSiteUrl;
    @Expose
    @SerializedName("WhiteLabelFolder")
    private String whiteLabelFolder;

    /**
     * 
     * @return
     *     The odataMetadata
     */
    public String getOdataMetadata() {
        return odataMetadata;
    }

    /**
     * 
     * @param odataMetadata
     *     The odata.metadata
     */
    public void setOdataMetadata(String odataMetadata) {
        this.odataMetadata = odataMetadata;
    }

    /**
     * 
     * @return
     *     The id
     */
    public int getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The Id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The first
     */
    public String getFirst() {
        return first;
    }

    /**
     * 
     * @param first
     *     The First
     */
    public void setFirst(String first) {
        this.first = first;
    }

    /**
     * 
     * @return
     *     The logo
     */
    public String getLogo() {
        return logo;
    }

    /**
     * 
     * @param logo
     *     The Logo
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * 
     * @return
     *     The webSiteUrl
     */
    public String getWebSiteUrl() {
        return webSiteUrl;
    }

    /**
     * 
     * @param webSiteUrl
     *     The WebSiteUrl
     */
    public void setWebSiteUrl(String webSiteUrl) {
        this.webSiteUrl = webSiteUrl;
    }

    /**
     * 
     * @return
     *     The whiteLabelFolder
     */
    public String getWhiteLabelFolder() {
        return whiteLabelFolder;
    }

    /**
     * 
     * @param whiteLabelFolder
     *     The WhiteLabelFolder
     */
    public void setWhiteLabelFolder(String whiteLabelFolder) {
        this.whiteLabelFolder = whiteLabelFolder;
    }

}
