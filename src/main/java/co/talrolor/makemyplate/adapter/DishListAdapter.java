/*
 * Lists dishes with name, calorie count and image, using a DishViewHolder kept as the row's tag so
 * recycled rows skip view lookup and typeface setup. Dish images load with Picasso from the dishes
 * image base URL, with placeholder and error drawables.
 */
package co.talrolor.makemyplate.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.DishValue;
import co.talrolor.makemyplate.util.Constants;

import com.squareup.picasso.Picasso;

import java.util.List;

public class DishListAdapter extends ArrayAdapter<DishValue> {
    private Context mContext;
    private List<DishValue> mDishValueList;

    public DishListAdapter(final List<DishValue> searchList, final Context context) {
        super(context, R.layout.dish_row_layout, searchList);
        mDishValueList = searchList;
        mContext = context;
    }

    @Override
    public DishValue getItem(int pos) {
        return mDishValueList.get(pos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DishViewHolder holder;
        View view = convertView;
        try {
            if (convertView == null) {
                holder = new DishViewHolder();

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the layout parameters of the XML root are not
                // applied to the row.
                view  = inflater.inflate(R.layout.dish_row_layout, null);
                TextView nameText = (TextView) view.findViewById(R.id.dish_list_row_first);
                nameText.setTypeface(Constants.TFRobotoRegular);
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                TextView caloriesText = (TextView) view.findViewById(R.id.dish_list_row_second);
                caloriesText.setTypeface(Constants.TFRobotoRegular);
                caloriesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                ImageView image = (ImageView) view.findViewById(R.id.dish_list_row_image);
                holder.nameText = nameText;
                holder.caloriesText = caloriesText;
                holder.image = image;
                view.setTag(holder);

            } else {
                // A recycled row is expected to carry the DishViewHolder set at inflation.
                holder = (DishViewHolder)convertView.getTag();
                view  = convertView;
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
            return view;
        }

        // Binding has its own try block, so a failure on one item is logged and the row is still
        // returned.
        try {
            DishValue item = mDishValueList.get(position);
            holder.nameText.setText(item.getName());
            // Calories are shown as a number with a Cal suffix; for example, 350 becomes 350 Cal.
            holder.caloriesText.setText(item.getCalories() + " Cal");
            // An image name ending in three dots is treated as having no image, and no_image is
            // loaded directly instead of a URL.
            if (! item.getImage().endsWith("...")) {
                String imageUrl = Constants.IMAGES_DISHES_URL + item.getImage();
                Picasso.with(mContext).load(imageUrl).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(holder.image);

            } else {
                Picasso.with(mContext).load(R.drawable.no_image).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(holder.image);
            }
        } catch (Exception e) {
            Log.d("TAG", e.getMessage());
        }
        return view;
    }

    /**
     * Caches the three views of a dish row; it lives as the row's tag.
     */
    static class DishViewHolder {
        public ImageView image;
        public TextView nameText;
        public TextView caloriesText;
    }

}
