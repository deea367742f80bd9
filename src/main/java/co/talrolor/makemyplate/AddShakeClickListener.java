/*
 * Click handler for the add-shake screen that either closes the screen or adds another cheat meal.
 * The choice depends on two Util flags and on whether the screen's section number falls in the
 * week that starts at a cheat meal's day.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.view.View;

import co.talrolor.makemyplate.orm.CheatMeal;
import co.talrolor.makemyplate.util.Util;

import java.util.Iterator;

class AddShakeClickListener
	implements android.view.View.OnClickListener
{

	AddShakeClickListener(AddShakeActivity activity)
    {	    
	    this.activity = activity;
    }

    public void onClick(View view)
    {
		boolean isInCheatMealRange = false;
	    if(Util.is4321())
	    {
	        activity.setResult(activity.mResultCode);
	        activity.finish();
	    } else
	    if(Util.isDavidNewPhase3())
	    {
	        // With no cheat-meal list, the screen closes with RESULT_OK.
	        if(activity.mCheatMeals != null)
	        {
	            Iterator iterator = activity.mCheatMeals.iterator();
	            int startDay = 0;
	            
	            // Scans the cheat meals in order and stops at the first one whose seven-day window
	            // [day, day+7) holds the section number; for example, a meal on day 14 covers
	            // sections 14 to 20.
	            do
	            {
	                if(!iterator.hasNext())
	                    break;
	                CheatMeal cheatmeal = (CheatMeal)iterator.next();
	                startDay = cheatmeal.day;
	                int endDay = cheatmeal.day + 7;
	                if(activity.mSectionNumber < endDay && activity.mSectionNumber >= startDay)
	                {
	                    isInCheatMealRange = true;
	                    break;
	                }
	            } while(true);
	            if(isInCheatMealRange)
	            {
	                // Offset inside that window, so section 16 with a meal on day 14 gives "2".
	                int selectedDay = activity.mSectionNumber - startDay;
	                activity.addAnotherCheatMeal(String.valueOf(selectedDay));
	                return;
	            }
	                 
	        	activity.setResult(activity.mResultCode);
		        activity.finish();
	        }
	        else
	        {
	            activity.setResult(Activity.RESULT_OK);
	            activity.finish();
	        }
	    }
    }

    final AddShakeActivity activity;
}
