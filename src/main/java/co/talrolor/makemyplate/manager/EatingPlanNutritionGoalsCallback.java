/*
 * Loads the eating plan's nutrition goals into the shared CommunicationManager. Unlike the sibling
 * fetch callbacks, errors do not keep the old value. A failed request or malformed JSON instead
 * installs a built-in default set of goals, parsed from an inline JSON string. The same default
 * literal appears in both branches, so any change to the defaults must be made in both places.
 */
package co.talrolor.makemyplate.manager;

import co.talrolor.makemyplate.entities.EatingPlanNutritionGoals;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class EatingPlanNutritionGoalsCallback implements com.koushikdutta.async.future.FutureCallback<String> {
    final CommunicationManager communicationManager;

    EatingPlanNutritionGoalsCallback(CommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void onCompleted(Exception e, String result) {
        // The Gson instance is created before the branch because both the success path and the
        // fallback paths use it.
        Gson gson = new Gson();
        if (e == null) {
            try {
                // Only JsonSyntaxException triggers the fallback. A null or empty body makes Gson
                // return null, and that null is stored as it is, without defaults.
                communicationManager.mEatingPlanNutritionGoals = gson.fromJson(result, EatingPlanNutritionGoals.class);
            } catch (JsonSyntaxException ex) {
                // The stack trace is printed before the defaults replace the value, so the parse
                // error still shows up in the log.
                ex.printStackTrace();
                // fall back to the default nutrition goals
                communicationManager.mEatingPlanNutritionGoals = gson.fromJson("{\r\n  \"odata.metadata\":\"http://api.mealservice.example/odata/$metadata#EatingPlanNutritionGoals\",\"value\":[\r\n    {\r\n      \"Nutrient\":{\r\n        \"Id\":2,\"NutrientName\":\"Calories\"\r\n      },\"Unit\":{\r\n        \"Id\":4,\"UnitName\":\"none\"\r\n      },\"Id\":1,\"EatingPlanId\":74,\"NutrientId\":2,\"GoalValue\":1200,\"UnitId\":4,\"Order\":1\r\n    },{\r\n      \"Nutrient\":{\r\n        \"Id\":1,\"NutrientName\":\"Carbs\"\r\n      },\"Unit\":{\r\n        \"Id\":2,\"UnitName\":\"mg\"\r\n      },\"Id\":2,\"EatingPlanId\":74,\"NutrientId\":1,\"GoalValue\":150,\"UnitId\":2,\"Order\":2\r\n    },{\r\n      \"Nutrient\":{\r\n        \"Id\":3,\"NutrientName\":\"Fat\"\r\n      },\"Unit\":{\r\n        \"Id\":1,\"UnitName\":\"gr\"\r\n      },\"Id\":3,\"EatingPlanId\":74,\"NutrientId\":3,\"GoalValue\":33,\"UnitId\":1,\"Order\":3\r\n    },{\r\n      \"Nutrient\":{\r\n        \"Id\":4,\"NutrientName\":\"Protein\"\r\n      },\"Unit\":{\r\n        \"Id\":1,\"UnitName\":\"gr\"\r\n      },\"Id\":4,\"EatingPlanId\":74,\"NutrientId\":4,\"GoalValue\":75,\"UnitId\":1,\"Order\":4\r\n    }\r\n  ]\r\n}",
                        EatingPlanNutritionGoals.class);
            }
        } else {
            // request failed: use the default nutrition goals
            try {
                // The default holds four goals with Order 1 to 4: Calories 1200, Carbs 150, Fat 33
                // and Protein 75, each linked to a nutrient and a unit by id. It is parsed again
                // on every failure rather than cached. Any exception while parsing it is ignored,
                // which leaves the previous value.
                communicationManager.mEatingPlanNutritionGoals = gson.fromJson("{\r\n  \"odata.metadata\":\"http://api.mealservice.example/odata/$metadata#EatingPlanNutritionGoals\",\"value\":[\r\n    {\r\n      \"Nutrient\":{\r\n        \"Id\":2,\"NutrientName\":\"Calories\"\r\n      },\"Unit\":{\r\n        \"Id\":4,\"UnitName\":\"none\"\r\n      },\"Id\":1,\"EatingPlanId\":74,\"NutrientId\":2,\"GoalValue\":1200,\"UnitId\":4,\"Order\":1\r\n    },{\r\n      \"Nutrient\":{\r\n        \"Id\":1,\"NutrientName\":\"Carbs\"\r\n      },\"Unit\":{\r\n        \"Id\":2,\"UnitName\":\"mg\"\r\n      },\"Id\":2,\"EatingPlanId\":74,\"NutrientId\":1,\"GoalValue\":150,\"UnitId\":2,\"Order\":2\r\n    },{\r\n      \"Nutrient\":{\r\n        \"Id\":3,\"NutrientName\":\"Fat\"\r\n      },\"Unit\":{\r\n        \"Id\":1,\"UnitName\":\"gr\"\r\n      },\"Id\":3,\"EatingPlanId\":74,\"NutrientId\":3,\"GoalValue\":33,\"UnitId\":1,\"Order\":3\r\n    },{\r\n      \"Nutrient\":{\r\n        \"Id\":4,\"NutrientName\":\"Protein\"\r\n      },\"Unit\":{\r\n        \"Id\":1,\"UnitName\":\"gr\"\r\n      },\"Id\":4,\"EatingPlanId\":74,\"NutrientId\":4,\"GoalValue\":75,\"UnitId\":1,\"Order\":4\r\n    }\r\n  ]\r\n}",
                        EatingPlanNutritionGoals.class);
            } catch (Exception ex) {
            }
        }
    }
}
