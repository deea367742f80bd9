package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

public class ABTestValue {

    @Expose
    private Integer Id;
    @Expose
    private String Name;
    @Expose
    private String DefaultValue;
    /**
     * IsRunning is boxed and stays null when the key is absent, so unboxing it into a boolean
     * would throw.
     */
    @Expose
    private Boolean IsRunning;
    
    /**
     * 
     * @return
     *     The Id
     */
    public Integer getId() {
        return Id;
    }

    /**
     * 
     * @param Id
     *     The Id
     */
    public void setId(Integer Id) {
        this.Id = Id;
    }

    /**
     * 
     * @return
     *     The Name
     */
    public String getName() {
        return Name;
    }

    /**
     * 
     * @param Name
     *     The Name
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * 
     * @return
     *     The DefaultValue
     */
    public String getDefaultValue() {
        return DefaultValue;
    }

    /**
     * 
     * @param DefaultValue
     *     The DefaultValue
     */
    public void setDefaultValue(String DefaultValue) {
        this.DefaultValue = DefaultValue;
    }

    /**
     * 
     * @return
     *     The IsRunning
     */
    public Boolean getIsRunning() {
        return IsRunning;
    }

    /**
     * 
     * @param IsRunning
     *     The IsRunning
     */
    public void setIsRunning(Boolean IsRunning) {
        this.IsRunning = IsRunning;
    }

}
