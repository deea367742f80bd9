package co.talrolor.makemyplate.manager;

import org.junit.Test;

import java.util.List;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.PlanUserTest;
import co.talrolor.makemyplate.entities.UserPlateValue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The plate cursor's day and meal moves, and the plan days built from the set plates. */
public class PlateSelectorTest extends PlanUserTest {

    @Test
    public void dayAndMealMovesWrapAroundAndSkipTheAfternoonSnackOfA4321Plan() {
        inPlan(78, 88);
        PlateSelector plates = PlateSelector.getInstance();
        plates.setPlateTime(2);
        plates.nextPlateTime();
        assertEquals(4, plates.getUserPlateTime());
        plates.nextPlateTime();
        assertEquals(0, plates.getUserPlateTime());
        plates.prevPlateTime();
        assertEquals(4, plates.getUserPlateTime());
        plates.prevPlateTime();
        assertEquals(2, plates.getUserPlateTime());
        plates.setPlateTime(6);
        assertEquals(0, plates.getUserPlateTime());

        // 30 plan days: the one breakfast plate is repeated past the period, 31 days
        plates.setPlateDay(30);
        assertEquals(30, plates.getUserPlateDay());
        plates.nextPlateDay();
        assertEquals(0, plates.getUserPlateDay());
        plates.prevPlateDay();
        assertEquals(30, plates.getUserPlateDay());
        plates.setPlateDay(31);
        assertEquals(0, plates.getUserPlateDay());
        assertEquals(4, plates.getPlatesByDay(5).size());
    }

    static String ids(List<UserPlateValue> plates) {
        StringBuilder s = new StringBuilder();
        for (UserPlateValue plate : plates) s.append(plate.getId()).append(' ');
        return s.toString().trim();
    }

    @Test
    public void planDaysCycleTheMealsSetPlatesAndPhaseThreeLeavesOutAtoFPlates() {
        inPlan(74, 87);
        PlateSelector plates = PlateSelector.getInstance();
        assertEquals("1 2 3 5 6", ids(plates.getPlatesByDay(0)));
        assertEquals("1 2 4 5 6", ids(plates.getPlatesByDay(1)));
        assertEquals("1 2 4 5 6", ids(plates.getPlatesByDay(27)));
        assertEquals(2, plates.getPlateByMealTimeAndDay(2, 27).getDayInPlan());

        // a change of plan clears the plan's files and plates
        co.talrolor.makemyplate.util.Util.clearEatingPlan();
        inPlan(86, 89);
        // lunch 26 holds cheddar (A-F group 470), so phase 3 plans lunch 25 on every day
        assertEquals("23 24 25 27 28", ids(PlateSelector.getInstance().getPlatesByDay(1)));
    }

    /** A plan of six meals a day whose night snack has no set plates yet: that meal is empty. */
    @Test
    public void aMealWithoutSetPlatesIsAnEmptyMeal() {
        inPlan(74, 87);
        EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext()).setMealsPerDay(6);
        try {
            PlateSelector plates = PlateSelector.getInstance();
            plates.setPlateTime(5);
            plates.nextPlateDay();
            plates.prevPlateDay();
            assertEquals(0, plates.getUserPlateDay());
            assertEquals(146, plates.getPlatesInPlan().size());
            assertNull(plates.getPlateById(99));
        } finally {
            EntityManager.getInstance().resetEatingPlans();
        }
    }
}
