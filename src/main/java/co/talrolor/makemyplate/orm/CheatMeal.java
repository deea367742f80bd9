package co.talrolor.makemyplate.orm;

import com.database.Model;
import com.database.annotation.Column;
import com.database.annotation.Table;

/**
 * Queries must use the annotated column names, such as DishId, not the Java field names.
 */
@Table(name = "CheatMeals")
public class CheatMeal extends Model {
    @Column(name = "DishId")
    public int dishId;
    @Column(name = "Day")
    public int day;
    @Column(name = "Time")
    public int time;
    @Column(name = "EatingPlanId")
    public int eatingPlanId;
}
