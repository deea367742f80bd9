/*
 * Contract a host view offers to callers: info strings, saving the view with a thermal flag,
 * beverage and restaurant toggles, and selected-index access.
 */
package co.talrolor.makemyplate.interfaces;

import java.util.List;

public interface InfoInterface {
    List<String> getInfo();
    boolean saveView(boolean doThermal);
    void hideBeverage(boolean hide);
    void removeCurrentSelectedIndex();
    int getCurrentSelectedIndex();

    void hideReplaceRestaurant();

    void updateNutritionValues();

    void updateRestaurantIconOnBeverage(String restaurant);
}
