/*
 * Holds one food record read from JSON by Gson: each field carries @Expose and a @SerializedName
 * binding it to a fixed key, so the Java names can differ from the keys. Gson fills the fields by
 * reflection, and callers then read them through the getters. The setters each overwrite one field
 * and check nothing. No field is derived from another, so values such as energy and the gram
 * totals are never cross-checked here.
 */
package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NDBValue {
    /**
     * The identifier is held as a String rather than a number, so it is compared with equals and
     * its text is kept exactly as given.
     */
    @Expose
    @SerializedName(value = "NDB_No")
    private String nDBNo;
    /**
     * shrtDesc stays null when its key is missing, so callers that display it must handle null.
     */
    @Expose
    @SerializedName(value = "Shrt_Desc")
    private String shrtDesc;
    /**
     * Each key string must match the JSON exactly, doubled underscores included; Gson does not
     * match keys loosely, so a changed underscore leaves the field at its default with no error.
     */
    @Expose
    @SerializedName(value = "Water__g_")
    private double waterG;
    /**
     * energKcal is an int, so Gson rejects a fractional value such as 52.5 under this key with a
     * JsonSyntaxException instead of rounding it.
     */
    @Expose
    @SerializedName(value = "Energ_Kcal")
    private int energKcal;
    @Expose
    @SerializedName(value = "Protein__g_")
    private double proteinG;
    @Expose
    @SerializedName(value = "Lipid_Tot__g_")
    private double lipidTotG;
    @Expose
    @SerializedName(value = "Ash__g_")
    private double ashG;
    @Expose
    @SerializedName(value = "Carbohydrt__g_")
    private double carbohydrtG;
    @Expose
    @SerializedName(value = "Fiber_TD__g_")
    private double fiberTDG;
    @Expose
    @SerializedName(value = "Sugar_Tot__g_")
    private double sugarTotG;
    /**
     * Calcium is the first of several int fields (phosphorus, potassium, sodium, Vit_A_IU,
     * cholesterol, refuse percent) that follow the same rule, while minerals such as iron and
     * magnesium are doubles; the Java type, not the unit, decides whether fractions parse.
     */
    @Expose
    @SerializedName(value = "Calcium__mg_")
    private int calciumMg;
    @Expose
    @SerializedName(value = "Iron__mg_")
    private double ironMg;
    @Expose
    @SerializedName(value = "Magnesium__mg_")
    private double magnesiumMg;
    @Expose
    @SerializedName(value = "Phosphorus__mg_")
    private int phosphorusMg;
    @Expose
    @SerializedName(value = "Potassium__mg_")
    private int potassiumMg;
    @Expose
    @SerializedName(value = "Sodium__mg_")
    private int sodiumMg;
    @Expose
    @SerializedName(value = "Zinc__mg_")
    private double zincMg;
    /**
     * This key has one underscore before mg, unlike most mg keys, and must stay spelled that way
     * for copper to be read.
     */
    @Expose
    @SerializedName(value = "Copper_mg_")
    private double copperMg;
    @Expose
    @SerializedName(value = "Manganese__mg_")
    private double manganeseMg;
    /**
     * Keys with µ hold micrograms although the field names end in G; Gson stores the number as
     * read, with no unit conversion. The µ must also survive the source file's encoding, since a
     * differently encoded literal no longer equals the JSON key.
     */
    @Expose
    @SerializedName(value = "Selenium__µg_")
    private double seleniumG;
    @Expose
    @SerializedName(value = "Vit_C__mg_")
    private double vitCMg;
    @Expose
    @SerializedName(value = "Thiamin__mg_")
    private double thiaminMg;
    @Expose
    @SerializedName(value = "Riboflavin__mg_")
    private double riboflavinMg;
    @Expose
    @SerializedName(value = "Niacin__mg_")
    private double niacinMg;
    /**
     * Like copper, this key has a single underscore before mg.
     */
    @Expose
    @SerializedName(value = "Panto_Acid_mg_")
    private double pantoAcidMg;
    @Expose
    @SerializedName(value = "Vit_B6__mg_")
    private double vitB6Mg;
    /**
     * The four folate values are stored independently; nothing here sums folic acid and food
     * folate into the total or checks them against each other.
     */
    @Expose
    @SerializedName(value = "Folate_Tot__µg_")
    private double folateTotG;
    @Expose
    @SerializedName(value = "Folic_Acid__µg_")
    private double folicAcidG;
    @Expose
    @SerializedName(value = "Food_Folate__µg_")
    private double foodFolateG;
    @Expose
    @SerializedName(value = "Folate_DFE__µg_")
    private double folateDFEG;
    /**
     * Three underscores come before the unit here and in the Lut_Zea key; both must match the JSON
     * exactly.
     */
    @Expose
    @SerializedName(value = "Choline_Tot___mg_")
    private double cholineTotMg;
    @Expose
    @SerializedName(value = "Vit_B12__µg_")
    private double vitB12G;
    /**
     * Vitamin A is kept in two measures side by side, an int under the IU key and a double under
     * the RAE key, with no conversion between them.
     */
    @Expose
    @SerializedName(value = "Vit_A_IU")
    private int vitAIU;
    @Expose
    @SerializedName(value = "Vit_A_RAE")
    private double vitARAE;
    @Expose
    @SerializedName(value = "Retinol__µg_")
    private double retinolG;
    @Expose
    @SerializedName(value = "Alpha_Carot__µg_")
    private double alphaCarotG;
    @Expose
    @SerializedName(value = "Beta_Carot__µg_")
    private double betaCarotG;
    @Expose
    @SerializedName(value = "Beta_Crypt__µg_")
    private double betaCryptG;
    @Expose
    @SerializedName(value = "Lycopene__µg_")
    private double lycopeneG;
    @Expose
    @SerializedName(value = "Lut_Zea___µg_")
    private double lutZeaG;
    @Expose
    @SerializedName(value = "Vit_E__mg_")
    private double vitEMg;
    /**
     * Vit_D_µg has no trailing underscore, unlike the other µg keys; its IU companion is a double,
     * whereas the vitamin A IU field is an int.
     */
    @Expose
    @SerializedName(value = "Vit_D_µg")
    private double vitDG;
    @Expose
    @SerializedName(value = "Vit_D_IU")
    private double vitDIU;
    @Expose
    @SerializedName(value = "Vit_K__µg_")
    private double vitKG;
    /**
     * The three fatty acid values are separate from lipidTotG, and nothing requires them to add up
     * to it.
     */
    @Expose
    @SerializedName(value = "FA_Sat__g_")
    private double fASatG;
    @Expose
    @SerializedName(value = "FA_Mono__g_")
    private double fAMonoG;
    @Expose
    @SerializedName(value = "FA_Poly__g_")
    private double fAPolyG;
    @Expose
    @SerializedName(value = "Cholestrl__mg_")
    private int cholestrlMg;
    /**
     * GmWt_1 pairs with GmWt_Desc1, and GmWt_2 with GmWt_Desc2, only by the number in their keys;
     * a missing pair reads as 0 and null.
     */
    @Expose
    @SerializedName(value = "GmWt_1")
    private double gmWt1;
    @Expose
    @SerializedName(value = "GmWt_Desc1")
    private String gmWtDesc1;
    @Expose
    @SerializedName(value = "GmWt_2")
    private double gmWt2;
    @Expose
    @SerializedName(value = "GmWt_Desc2")
    private String gmWtDesc2;
    @Expose
    @SerializedName(value = "Refuse_Pct")
    private int refusePct;

    /**
     * Getters hand back the stored value directly; primitives are copied on return and Strings are
     * immutable, so reading cannot change the record.
     */
    public String getNDBNo() {
        return nDBNo;
    }

    public void setNDBNo(String nDBNo) {
        this.nDBNo = nDBNo;
    }

    public String getShrtDesc() {
        return shrtDesc;
    }

    public void setShrtDesc(String shrtDesc) {
        this.shrtDesc = shrtDesc;
    }

    public double getWaterG() {
        return waterG;
    }

    /**
     * Setters accept any value, including negatives and NaN for doubles, since none checks a
     * range; after new NDBValue() a caller must set each field it needs or else read 0 or null.
     */
    public void setWaterG(double waterG) {
        this.waterG = waterG;
    }

    public int getEnergKcal() {
        return energKcal;
    }

    public void setEnergKcal(int energKcal) {
        this.energKcal = energKcal;
    }

    public double getProteinG() {
        return proteinG;
    }

    public void setProteinG(double proteinG) {
        this.proteinG = proteinG;
    }

    public double getLipidTotG() {
        return lipidTotG;
    }

    public void setLipidTotG(double lipidTotG) {
        this.lipidTotG = lipidTotG;
    }

    public double getAshG() {
        return ashG;
    }

    public void setAshG(double ashG) {
        this.ashG = ashG;
    }

    public double getCarbohydrtG() {
        return carbohydrtG;
    }

    public void setCarbohydrtG(double carbohydrtG) {
        this.carbohydrtG = carbohydrtG;
    }

    public double getFiberTDG() {
        return fiberTDG;
    }

    public void setFiberTDG(double fiberTDG) {
        this.fiberTDG = fiberTDG;
    }

    public double getSugarTotG() {
        return sugarTotG;
    }

    public void setSugarTotG(double sugarTotG) {
        this.sugarTotG = sugarTotG;
    }

    public int getCalciumMg() {
        return calciumMg;
    }

    public void setCalciumMg(int calciumMg) {
        this.calciumMg = calciumMg;
    }

    public double getIronMg() {
        return ironMg;
    }

    public void setIronMg(double ironMg) {
        this.ironMg = ironMg;
    }

    public double getMagnesiumMg() {
        return magnesiumMg;
    }

    public void setMagnesiumMg(double magnesiumMg) {
        this.magnesiumMg = magnesiumMg;
    }

    public int getPhosphorusMg() {
        return phosphorusMg;
    }

    public void setPhosphorusMg(int phosphorusMg) {
        this.phosphorusMg = phosphorusMg;
    }

    public int getPotassiumMg() {
        return potassiumMg;
    }

    public void setPotassiumMg(int potassiumMg) {
        this.potassiumMg = potassiumMg;
    }

    public int getSodiumMg() {
        return sodiumMg;
    }

    public void setSodiumMg(int sodiumMg) {
        this.sodiumMg = sodiumMg;
    }

    public double getZincMg() {
        return zincMg;
    }

    public void setZincMg(double zincMg) {
        this.zincMg = zincMg;
    }

    public double getCopperMg() {
        return copperMg;
    }

    public void setCopperMg(double copperMg) {
        this.copperMg = copperMg;
    }

    public double getManganeseMg() {
        return manganeseMg;
    }

    public void setManganeseMg(double manganeseMg) {
        this.manganeseMg = manganeseMg;
    }

    /**
     * Returns the number read under the Selenium µg key, unchanged; the G in the name reflects no
     * scaling of that number.
     */
    public double getSeleniumG() {
        return seleniumG;
    }

    public void setSeleniumG(double seleniumG) {
        this.seleniumG = seleniumG;
    }

    public double getVitCMg() {
        return vitCMg;
    }

    public void setVitCMg(double vitCMg) {
        this.vitCMg = vitCMg;
    }

    public double getThiaminMg() {
        return thiaminMg;
    }

    public void setThiaminMg(double thiaminMg) {
        this.thiaminMg = thiaminMg;
    }

    public double getRiboflavinMg() {
        return riboflavinMg;
    }

    public void setRiboflavinMg(double riboflavinMg) {
        this.riboflavinMg = riboflavinMg;
    }

    public double getNiacinMg() {
        return niacinMg;
    }

    public void setNiacinMg(double niacinMg) {
        this.niacinMg = niacinMg;
    }

    public double getPantoAcidMg() {
        return pantoAcidMg;
    }

    public void setPantoAcidMg(double pantoAcidMg) {
        this.pantoAcidMg = pantoAcidMg;
    }

    public double getVitB6Mg() {
        return vitB6Mg;
    }

    public void setVitB6Mg(double vitB6Mg) {
        this.vitB6Mg = vitB6Mg;
    }

    public double getFolateTotG() {
        return folateTotG;
    }

    public void setFolateTotG(double folateTotG) {
        this.folateTotG = folateTotG;
    }

    public double getFolicAcidG() {
        return folicAcidG;
    }

    public void setFolicAcidG(double folicAcidG) {
        this.folicAcidG = folicAcidG;
    }

    public double getFoodFolateG() {
        return foodFolateG;
    }

    public void setFoodFolateG(double foodFolateG) {
        this.foodFolateG = foodFolateG;
    }

    public double getFolateDFEG() {
        return folateDFEG;
    }

    public void setFolateDFEG(double folateDFEG) {
        this.folateDFEG = folateDFEG;
    }

    public double getCholineTotMg() {
        return cholineTotMg;
    }

    public void setCholineTotMg(double cholineTotMg) {
        this.cholineTotMg = cholineTotMg;
    }

    public double getVitB12G() {
        return vitB12G;
    }

    public void setVitB12G(double vitB12G) {
        this.vitB12G = vitB12G;
    }

    public int getVitAIU() {
        return vitAIU;
    }

    public void setVitAIU(int vitAIU) {
        this.vitAIU = vitAIU;
    }

    public double getVitARAE() {
        return vitARAE;
    }

    public void setVitARAE(double vitARAE) {
        this.vitARAE = vitARAE;
    }

    public double getRetinolG() {
        return retinolG;
    }

    public void setRetinolG(double retinolG) {
        this.retinolG = retinolG;
    }

    public double getAlphaCarotG() {
        return alphaCarotG;
    }

    public void setAlphaCarotG(double alphaCarotG) {
        this.alphaCarotG = alphaCarotG;
    }

    public double getBetaCarotG() {
        return betaCarotG;
    }

    public void setBetaCarotG(double betaCarotG) {
        this.betaCarotG = betaCarotG;
    }

    public double getBetaCryptG() {
        return betaCryptG;
    }

    public void setBetaCryptG(double betaCryptG) {
        this.betaCryptG = betaCryptG;
    }

    public double getLycopeneG() {
        return lycopeneG;
    }

    public void setLycopeneG(double lycopeneG) {
        this.lycopeneG = lycopeneG;
    }

    public double getLutZeaG() {
        return lutZeaG;
    }

    public void setLutZeaG(double lutZeaG) {
        this.lutZeaG = lutZeaG;
    }

    public double getVitEMg() {
        return vitEMg;
    }

    public void setVitEMg(double vitEMg) {
        this.vitEMg = vitEMg;
    }

    /**
     * Returns the value from the µg key, unconverted and kept apart from getVitDIU; the two are
     * never reconciled here.
     */
    public double getVitDG() {
        return vitDG;
    }

    public void setVitDG(double vitDG) {
        this.vitDG = vitDG;
    }

    public double getVitDIU() {
        return vitDIU;
    }

    public void setVitDIU(double vitDIU) {
        this.vitDIU = vitDIU;
    }

    public double getVitKG() {
        return vitKG;
    }

    public void setVitKG(double vitKG) {
        this.vitKG = vitKG;
    }

    public double getFASatG() {
        return fASatG;
    }

    public void setFASatG(double fASatG) {
        this.fASatG = fASatG;
    }

    public double getFAMonoG() {
        return fAMonoG;
    }

    public void setFAMonoG(double fAMonoG) {
        this.fAMonoG = fAMonoG;
    }

    public double getFAPolyG() {
        return fAPolyG;
    }

    public void setFAPolyG(double fAPolyG) {
        this.fAPolyG = fAPolyG;
    }

    public int getCholestrlMg() {
        return cholestrlMg;
    }

    public void setCholestrlMg(int cholestrlMg) {
        this.cholestrlMg = cholestrlMg;
    }

    /**
     * Only the shared number in their keys links this weight to getGmWtDesc1; nothing stops
     * setting one without the other.
     */
    public double getGmWt1() {
        return gmWt1;
    }

    public void setGmWt1(double gmWt1) {
        this.gmWt1 = gmWt1;
    }

    public String getGmWtDesc1() {
        return gmWtDesc1;
    }

    public void setGmWtDesc1(String gmWtDesc1) {
        this.gmWtDesc1 = gmWtDesc1;
    }

    public double getGmWt2() {
        return gmWt2;
    }

    public void setGmWt2(double gmWt2) {
        this.gmWt2 = gmWt2;
    }

    public String getGmWtDesc2() {
        return gmWtDesc2;
    }

    public void setGmWtDesc2(String gmWtDesc2) {
        this.gmWtDesc2 = gmWtDesc2;
    }

    public int getRefusePct() {
        return refusePct;
    }

    /**
     * Stored as an int, so a fractional refuse value in the JSON fails to parse rather than being
     * truncated.
     */
    public void setRefusePct(int refusePct) {
        this.refusePct = refusePct;
    }
}
