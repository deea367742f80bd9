/*
 * Tests drive the EntityManager singleton through its real CommunicationManager against the local
 * backend server. Before each test, the singleton is rebuilt and eating plan 74 is made current in
 * the preferences. Each test then reads through the manager. Some tests switch the current plan by
 * writing another id to the preferences between calls. The last test swaps in a communication
 * manager whose loaders fail until a flag is cleared.
 */
package co.talrolor.makemyplate.manager;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import co.talrolor.makemyplate.AppTest;
import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.entities.DishValue;
import co.talrolor.makemyplate.entities.MealTime;
import co.talrolor.makemyplate.entities.NDBs;
import co.talrolor.makemyplate.entities.Products;
import co.talrolor.makemyplate.entities.Restaurants;
import co.talrolor.makemyplate.entities.SetPlates;
import co.talrolor.makemyplate.entities.RestaurantValue;
import co.talrolor.makemyplate.orm.DailyTip;
import co.talrolor.makemyplate.util.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** EntityManager over the real CommunicationManager against the backend stand-in. */
public class EntityManagerTest extends AppTest {
    private EntityManager em;
    private Context ctx;

    @Before
    public void freshEntityManager() throws Exception {
        // The field is private and static, so it is reached by reflection and cleared before
        // getInstance runs; otherwise a manager left by an earlier test would be reused, including
        // the offline CommunicationManager that the last test installs on it.
        Field instance = EntityManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        em = EntityManager.getInstance();
        ctx = MyApp.getAppContext();
        // commit writes synchronously, so plan 74 is stored before any getter below reads
        // EatingPlanId; the plan-switching tests rely on this same write-then-read order.
        prefs().edit().putInt("EatingPlanId", 74).commit();
    }

    @Test
    public void readsEachKindOfEntityTheJobsUse() {
        assertEquals("Weight Loss", em.getCurrentEatingPlan(ctx).getEatingPlanName());
        assertEquals("Noa", em.getBusinessOwner(ctx, 87).getFirst());
        assertEquals("co.talrolor.makemyplate.sub.paleo", em.getInAppProductById(ctx, 2).getAndroidId());
        assertEquals(14, Util.getTrialPeriodValueInt());
        assertEquals("Grilled chicken breast", em.getProduct(ctx, 4).getName());
        assertEquals(Arrays.asList("Salmon fillet"), map(em.getProductsPerGroup(ctx, 4, 457), p -> p.getName()));
        assertEquals("EGG,WHL,CKD,HARD-BOILED", em.getNDB(ctx, "01129").getShrtDesc());
        assertEquals(130.0, em.getWeightsPerNDBNo(ctx, 11507).get(0).getGm_Wgt(), 0);
        assertEquals("Lunch", em.getSetPlatesById(ctx, 74, 4).getMealName());
        assertEquals(Arrays.asList(3, 4), map(em.getSetPlatesByMealName(ctx, MealTime.Lunch, 74), p -> p.getId()));
        assertEquals("Light", em.getStyle(ctx, 2).getName());
        // The expected order 2, 1, 3, 4 is the order of the returned goals, not sorted by nutrient
        // id, so the assertion also fixes that order.
        assertEquals(Arrays.asList(2, 1, 3, 4), map(em.getEatingPlanNutritionGoals(ctx, "74").getValue(), g -> g.getNutrientId()));
        assertEquals("The biggest meal of the day", em.getEatingPlanMealDescription(ctx, "74", "Lunch").getDescription());
        assertEquals("Welcome to Weight Loss", em.getIntroductions(74).getValue().get(0).getWelcomeTitle());
        assertEquals(Arrays.asList("Foods to enjoy", "Foods to limit"), map(em.getEatingPlanInfo(74, "FoodGuidelines").getValue(), i -> i.getTitle()));
        assertEquals(Arrays.asList(201, 202), map(em.getEatingPlanGroupTags(ctx, 74, "Lunch").getValue(), t -> t.getGroupId()));
        // More groups keep fewer plates here: with groups 201, 202 and 206 only plate 4 remains,
        // while the next line keeps plates 3 and 4 for group 201 alone.
        assertEquals(Arrays.asList(4), map(em.getSetPlatesHelper(ctx, 74, "Lunch", new Integer[]{201, 202, 206}), p -> p.getId()));
        assertEquals(Arrays.asList(3, 4), map(em.getSetPlatesByGroups(ctx, 74, "Lunch", new Integer[]{201}), p -> p.getId()));
        assertEquals("grilled_chicken.html", em.getProductToRecipe(4, "74", ctx).getRecipe().getFileName());
        assertEquals(Arrays.asList("Green Bowl", "Sushi Corner", "Any coffee shop"), map(em.getRestaurants(ctx).getValue(), r -> r.getRestaurantName()));
        assertEquals(Arrays.asList("Salmon sashimi set"), map(em.getDishesPerRest(ctx, 92), d -> d.getName()));
        assertEquals("Pizza slice", em.getDish(ctx, 204, 94).getName());
        assertEquals("4321 shopping list", em.getShoppingList(ctx, 1).getTitle());
        assertEquals(13, em.getSupermarketProducts(ctx).getValue().size());
        assertEquals("icon.png", em.getBusinessOwnerStyle(ctx).getBusinessOwnerIcon());
        DailyTip tip = new DailyTip();
        tip.pushId = 2;
        tip.pushPerDayId = 1;
        // The tip's pushId and pushPerDayId select which notification rows come back; the same
        // one-tip list is used for the per-day tips on the next line.
        assertEquals("Shake time", em.getPushNotifications(ctx, Arrays.asList(tip)).getValue().get(0).getPushTitle());
        assertEquals("Shop for the week", em.getNotificationsPerDay(ctx, Arrays.asList(tip)).getValue().get(0).getTipTitle());
        // The answer arrives as a quoted, comma-separated string of per-meal counts, so the quotes
        // are stripped before splitting; five parts means one count per meal of a five-meal plan.
        assertEquals(5, em.getDailyNewIndicators(ctx, 74, 0).replace("\"", "").split(",").length);
        assertEquals("127.0.0.1", em.getIp(ctx));
        assertEquals(true, em.checkUserCode("dana cohen"));
        assertEquals(90, em.getEatingPlanCode(ctx, "VEGAN2024").getEatingPlanId());
    }

    @Test
    public void aRefusedRequestGivesNullNotTheEarlierAnswer() {
        // Each pair first makes a request that succeeds and then one that fails, so a null can
        // only come from the second answer and not from something kept from the first.
        assertNotNull(em.getEatingPlanCode(ctx, "VEGAN2024"));
        assertNull(em.getEatingPlanCode(ctx, "NO-SUCH-CODE"));
        assertNotNull(em.getDish(ctx, 204, 94));
        // Dish 999 is requested through the communication manager directly, so the null comes from
        // that layer without the entity manager in between.
        assertNull(em.mCommunicationManager.getDish(999, ctx));
        assertNotNull(em.getBusinessOwner(ctx, 88));
        assertNull(em.getBusinessOwner(ctx, 5));
    }

    /** A plan's restaurant list must not shrink the restaurants another plan sees. */
    @Test
    public void anotherPlanSeesAllRestaurantsAfterAPlanWithAList() {
        // Plan 74 sees three restaurants; after the switch to plan 86 all four ids 91 to 94 must
        // come back, and restaurant 94 must still be found by id.
        assertEquals(3, em.getRestaurants(ctx).getValue().size());
        prefs().edit().putInt("EatingPlanId", 86).commit();
        assertEquals(Arrays.asList(91, 92, 93, 94), map(em.getRestaurants(ctx).getValue(), RestaurantValue::getId));
        assertEquals("Cheat meal", em.getRestaurant(ctx, 94).getRestaurantName());
    }

    /** With no current plan a restaurant's dishes are its own, not the last list filtered. */
    @Test
    public void withNoPlanARestaurantShowsItsOwnDishes() {
        // Under plan 74, restaurant 91 lists dishes 201 and 202; with EatingPlanId 0 (no plan),
        // restaurant 92 must give its own dishes 203 and 206, not the single dish plan 74 allowed
        // it above.
        assertEquals(Arrays.asList(201, 202), map(em.getDishesPerRest(ctx, 91), DishValue::getId));
        prefs().edit().putInt("EatingPlanId", 0).commit();
        assertEquals(Arrays.asList(203, 206), map(em.getDishesPerRest(ctx, 92), DishValue::getId));
    }

    /** With the network down the first loads fail: each getter gives null or nothing, and the next call loads again. */
    @Test
    public void aFailedLoadGivesNothingAndTheNextCallLoadsAgain() {
        // A one-element array so the anonymous subclass can read a value the test later changes; a
        // plain local would have to be effectively final.
        boolean[] offline = {true};
        // Only these four loaders are overridden, and each returns null while offline; every other
        // call still reaches the real server.
        em.mCommunicationManager = new CommunicationManager(ctx) {
            @Override
            public NDBs getNDBs(Context context) {
                return offline[0] ? null : super.getNDBs(context);
            }

            @Override
            public Products getProducts(Context context, String lang) {
                return offline[0] ? null : super.getProducts(context, lang);
            }

            @Override
            public Restaurants getRestaurants(Context context) {
                return offline[0] ? null : super.getRestaurants(context);
            }

            @Override
            public SetPlates getSetPlates(Context context, int eatingPlanId) {
                return offline[0] ? null : super.getSetPlates(context, eatingPlanId);
            }
        };
        assertNull(em.getNDB(ctx, "01129"));
        assertNull(em.getProductsPerGroup(ctx, 4, 457));
        assertNull(em.getRestaurant(ctx, 91));
        // Set plates by meal name give an empty list, not null, when the load fails, unlike the
        // three getters above.
        assertEquals(0, em.getSetPlatesByMealName(ctx, MealTime.Lunch, 74).size());
        // Going back online and repeating the first call must load the NDB row, so the earlier
        // failed load must not have been kept as the answer.
        offline[0] = false;
        assertEquals("EGG,WHL,CKD,HARD-BOILED", em.getNDB(ctx, "01129").getShrtDesc());
    }

    /**
     * Applies f to each element in list order, so the expected lists above compare in the order
     * the manager returned.
     */
    private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
        List<R> result = new ArrayList<>();
        for (T t : list) {
            result.add(f.apply(t));
        }
        return result;
    }
}
