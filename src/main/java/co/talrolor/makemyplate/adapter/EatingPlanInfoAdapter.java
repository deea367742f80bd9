/*
 * Shows eating-plan info entries as single bold Roboto text rows, with each row's text taken from
 * the item's title and its TextView cached in a holder on the row's tag.
 */
package co.talrolor.makemyplate.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.EatingPlanInfoValue;
import co.talrolor.makemyplate.util.Constants;

import java.util.List;

public class EatingPlanInfoAdapter extends ArrayAdapter<EatingPlanInfoValue> {
    private Context mContext;
    private List<EatingPlanInfoValue> mEatingPlanInfoList;

    /**
     * Caches the only TextView of a row; it is stored as the row's tag, so reuse skips
     * findViewById.
     */
    static class EatingPlanInfoViewHolder {
        public TextView text;
    }

    public EatingPlanInfoAdapter(final List<EatingPlanInfoValue> eatingPlanInfoList, final Context context) {
        super(context, R.layout.eating_plan_info_row_layout, eatingPlanInfoList);
        mEatingPlanInfoList = eatingPlanInfoList;
        mContext = context;
    }

    @Override
    public EatingPlanInfoValue getItem(int pos) {
        return mEatingPlanInfoList.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EatingPlanInfoViewHolder holder;
        View view = convertView;
        try {
            if (convertView == null) {
                holder = new EatingPlanInfoViewHolder();

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, and the bold typeface is set once here instead of on
                // every bind.
                view  = inflater.inflate(R.layout.eating_plan_info_row_layout, null);
                TextView text = (TextView) view.findViewById(R.id.eating_plan_info_text);
                text.setTypeface(Constants.TFRobotoRegular, Typeface.BOLD);
                holder.text = text;
                view.setTag(holder);

            } else {
                // Reuse expects the recycled view to have been inflated by this adapter and to
                // carry its holder.
                holder = (EatingPlanInfoViewHolder)convertView.getTag();
                view  = convertView;
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            return view;
        }

        // Binding has its own try block, so an error is logged and the row is still returned.
        try {
            EatingPlanInfoValue item = mEatingPlanInfoList.get(position);
            holder.text.setText(item.getTitle());

        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return view;
    }

}
