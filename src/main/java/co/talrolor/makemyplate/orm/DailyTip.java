/*
 * Maps a DailyTips table row to int fields holding two push ids, time, day and the owning eating
 * plan id.
 */
package co.talrolor.makemyplate.orm;

import com.database.Model;
import com.database.annotation.Column;
import com.database.annotation.Table;

@Table(name = "DailyTips")
public class DailyTip extends Model {
    @Column(name = "PushId")
    public int pushId;
    @Column(name = "PushPerDayId")
    public int pushPerDayId;
    @Column(name = "Time")
    public int time;
    @Column(name = "Day")
    public int day;
    @Column(name = "EatingPlanId")
    public int eatingPlanId;
}
