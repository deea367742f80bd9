package co.talrolor.makemyplate.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.timessquare.CalendarPickerView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Date-range picker of the supermarket shopping list, from today to the plan's last day. Each
 * showing starts a new range; CalendarDateListener reports it to the host activity.
 */
public class CalendarFragment extends Fragment {

    boolean mFirst;
    Date[] mDate;
    OnCalendarListListener mListener;

    public interface OnCalendarListListener {
        void updateDates(Date start, Date end);
    }

    /**
     * The arguments are accepted as the callers pass them; the range picker needs none of them.
     */
    public static Fragment newInstance(ArrayList<String> dates, String title, int mode) {
        return new CalendarFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnCalendarListListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_calendar, container, false);
        mFirst = true;
        mDate = new Date[2];

        Date today = new Date();
        Date lastDay = Util.getLastDateInPlan();
        // The picker's end bound is exclusive, so it lies one day after the last selectable day.
        Calendar maxDate = Calendar.getInstance();
        maxDate.setTime(lastDay.after(today) ? lastDay : today);
        maxDate.add(Calendar.DATE, 1);

        CalendarPickerView calendar = (CalendarPickerView) rootView.findViewById(R.id.calendar_view);
        calendar.init(today, maxDate.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE);
        calendar.setOnDateSelectedListener(new CalendarDateListener(this));
        return rootView;
    }
}
