/*
 * Maps a DailyShakes table row to int fields holding the day, time, calories and owning eating
 * plan id.
 */
package co.talrolor.makemyplate.orm;

import com.database.Model;
import com.database.annotation.Column;
import com.database.annotation.Table;

@Table(name = "DailyShakes")
public class DailyShake extends Model {
    @Column(name = "Day")
    public int day;
    @Column(name = "Time")
    public int time;
    @Column(name = "Calories")
    public int calories;
    @Column(name = "EatingPlanId")
    public int eatingPlanId;
}
