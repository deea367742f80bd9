/*
 * One link row tying a product id and an eating-plan id to a recipe id, with the nested Recipe
 * object and a map for extra named values.
 */
package co.talrolor.makemyplate.entities;

import java.util.HashMap;
import java.util.Map;

public class ProductToRecipeValue {

    /**
     * The field shares its type's name; Java tells the two apart by context, so Recipe in a type
     * position still means the class.
     */
    private Recipe Recipe;
    private int ProductId;
    private int EatingPlanId;
    /**
     * RecipeId is stored apart from the nested Recipe, and nothing here keeps the two in step, so
     * either may be set while the other stays 0 or null.
     */
    private int RecipeId;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     *
     * @return
     *     The Recipe
     */
    public Recipe getRecipe() {
        return Recipe;
    }

    /**
     *
     * @param Recipe
     *     The Recipe
     */
    public void setRecipe(Recipe Recipe) {
        this.Recipe = Recipe;
    }

    /**
     *
     * @return
     *     The ProductId
     */
    public int getProductId() {
        return ProductId;
    }

    /**
     *
     * @param ProductId
     *     The ProductId
     */
    public void setProductId(int ProductId) {
        this.ProductId = ProductId;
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
     *     The RecipeId
     */
    public int getRecipeId() {
        return RecipeId;
    }

    /**
     *
     * @param RecipeId
     *     The RecipeId
     */
    public void setRecipeId(int RecipeId) {
        this.RecipeId = RecipeId;
    }

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
