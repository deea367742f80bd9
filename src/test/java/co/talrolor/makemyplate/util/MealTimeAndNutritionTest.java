package co.talrolor.makemyplate.util;

import android.content.Context;

import org.junit.Test;

import co.talrolor.makemyplate.PlanUserTest;
import co.talrolor.makemyplate.entities.MealTimeNum;
import co.talrolor.makemyplate.entities.ProductValue;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;

import static org.junit.Assert.assertEquals;

/** CalcHelper's meal of an hour, and a product's nutrients filled from its USDA (NDB) row. */
public class MealTimeAndNutritionTest extends PlanUserTest {

    @Test
    public void everyHourHasOneMealAndTheTipsMealAgreesWithTheMealNumber() {
        inPlan(74, 87);
        int[] meals = {4, 4, 4, 0, 0, 0, 0, 0, 0, 1, 1, 2, 2, 2, 2, 3, 3, 3, 4, 4, 4, 4, 4, 4};
        for (int hour = 0; hour < 24; hour++) {
            assertEquals("hour " + hour, meals[hour], CalcHelper.getMealTimeNumber(hour));
            assertEquals("hour " + hour, meals[hour],
                    MealTimeNum.getEnumByName(CalcHelper.getMealTimeForTip(hour).toString()).getNumericType());
        }
        // a 4321 plan (business owner 88) has no afternoon snack: its hours belong to lunch
        inPlan(78, 88);
        EntityManager.getInstance().resetEatingPlans();
        for (int hour = 15; hour < 18; hour++) {
            assertEquals("hour " + hour, 2, CalcHelper.getMealTimeNumber(hour));
            assertEquals("hour " + hour, 2,
                    MealTimeNum.getEnumByName(CalcHelper.getMealTimeForTip(hour).toString()).getNumericType());
        }
    }

    static ProductValue filled(Context context, int id, String unit) {
        ProductValue product = PlateSelector.getInstance().copyProductValue(EntityManager.getInstance().getProduct(context, id));
        if (unit != null) {
            product.setUnit(unit);
            product.setCalories(0);
            product.setProtein(0);
        }
        Util.fillProductFromNDB(product, EntityManager.getInstance().getNDB(context, product.getNDB()));
        return product;
    }

    @Test
    public void missingNutrientsComeFromTheNdbRowScaledToTheUnitsWeightAndTheAmount() {
        inPlan(74, 87);
        Context context = co.talrolor.makemyplate.MyApp.getAppContext();
        // 2 large eggs: "1 large" is the row's first weight, 50 g, at 155 kcal per 100 g
        ProductValue egg = filled(context, 1, null);
        assertEquals(155, egg.getCalories());
        assertEquals(12.58, egg.getProtein(), 1e-9);
        // 1 medium sweet potato: a Weights row, 130 g
        assertEquals(111, filled(context, 11, null).getCalories());
        // 1 slice of cheddar: the Weights row "slice (1 oz)", 28 g, 403 kcal per 100 g
        assertEquals(112, filled(context, 12, null).getCalories());
        // 4 oz of chicken by the row's second weight, "3 oz" = 85 g; fat set on the product is kept
        ProductValue chicken = filled(context, 4, "oz");
        assertEquals((int) (165 * 0.85 * 4), chicken.getCalories());
        assertEquals(31.02 * 0.85 * 4, chicken.getProtein(), 1e-9);
        assertEquals(4, chicken.getFat(), 1e-9);
        // values set on the product are kept: 2 slices of bread stay 140 kcal
        assertEquals(140, filled(context, 2, null).getCalories());
    }
}
