/*
 * Builds the rows of one day's list on the daily screen. Each DailyItem's item type picks the
 * layout and what the row binds: type 0 shows the planned plate for a meal time, and types 1 to 3
 * show a drawable image with a delete button. Views are cached in a DailyViewHolder kept as the
 * row's tag, and colours come from the hosting DailyActivity's business-owner style. Every
 * clickable view gets the DailyFragment as its listener plus a string tag naming the action and
 * meal time. loadPlate asks the PlateSelector singleton for the plate and decides which image and
 * tag to show.
 */
package co.talrolor.makemyplate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import co.talrolor.makemyplate.DailyActivity;
import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.DailyItem;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.CalcHelper;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.ImageLoader;
import co.talrolor.makemyplate.util.Util;

import com.squareup.picasso.Picasso;

import java.util.List;

public class DailyListAdapter extends ArrayAdapter<DailyItem> {

    private Context mContext;
    private List<DailyItem> mDailyItemList;
    private DailyActivity.DailyFragment mDailyFragment;

    /**
     * One view type per entry in Constants.DailyRowTypes, so every item type must lie between 0
     * and that length minus one for ListView recycling to accept it.
     */
    public static final int ITEM_VIEW_TYPE_COUNT = Constants.DailyRowTypes.length;

    public DailyListAdapter(final List<DailyItem> dailyItemList, final Context context,
                            final DailyActivity.DailyFragment dailyFragment) {
        super(context, R.layout.daily_list_row_layout, dailyItemList);
        mDailyItemList = dailyItemList;
        mContext = context;
        mDailyFragment = dailyFragment;
    }

    @Override
    public int getCount() {
        return mDailyItemList.size();
    }

    @Override
    public DailyItem getItem(int pos) {
        return mDailyItemList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item, so ListView only hands back recycled views
        // inflated for the same type.
        return mDailyItemList.get(position).getItemType();
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows of type 5 cannot be selected; every other type is enabled.
        return getItemViewType(position) != 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyViewHolder holder;
        View view;
        int type = getItemViewType(position);
        DailyItem item = null;
        try {
            item = getItem(position);
            if (convertView == null) {
                holder = new DailyViewHolder();

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Type 0 uses the plate row layout; every other type uses the delete row layout.
                if (type == 0) {
                    view = inflater.inflate(R.layout.daily_list_row_layout, parent, false);
                } else {
                    view = inflater.inflate(R.layout.daily_list_delete_row_layout, parent, false);
                }

            } else {
                holder = (DailyViewHolder) convertView.getTag();
                view = convertView;
            }
        } catch (Exception e) {
            Log.e("TAG", !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "Unknown error");
            return convertView;
        }

        // a freshly inflated row still needs its holder filled in
        if (convertView == null) {
            try {
                // Views are looked up only for types 0 to 3, so a row of any other type keeps a
                // holder with null fields when binding starts.
                if (type == 0 || type == 1 || type == 2 || type == 3) {
                    holder.leftIcon = (ImageView) view.findViewById(R.id.leftIconImageList);
                    holder.plateImage = (ImageView) view.findViewById(R.id.imageViewPlateList);
                    holder.restIcon = (ImageView) view.findViewById(R.id.restIconDaily);
                    holder.firstLineText = (TextView) view.findViewById(R.id.textViewFirstLineList);
                    holder.secondLineText = (TextView) view.findViewById(R.id.textViewSecondLineList);
                    holder.deleteButton = (Button) view.findViewById(R.id.buttonDeleteList);
                    holder.separator0 = (FrameLayout) view.findViewById(R.id.separator0);
                    holder.separator1 = (FrameLayout) view.findViewById(R.id.separator1);
                    holder.newIndicator = (TextView) view.findViewById(R.id.newIndicator);
                }
                view.setTag(holder);
            } catch (Exception e) {
                Log.e("TAG", !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "Unknown error");
                return view;
            }
        }

        try {
            // The fragment's activity supplies the style colours and the dp conversion, so the
            // fragment must be attached when rows are bound.
            DailyActivity activity = (DailyActivity) mDailyFragment.getActivity();
            Drawable background = android.support.v4.content.ContextCompat.getDrawable(MyApp.getAppContext(), R.drawable.circle_background);
            // The circle behind the left icon is tinted with one of two style colours, chosen by a
            // business-owner check in Util.
            if (Util.isDavidNewBusinessOwner()) {
                background.setColorFilter(Color.parseColor(activity.mBusinessOwnerStyle.getPsAddToPlanUnpressedColor()), PorterDuff.Mode.SRC_ATOP);
            } else {
                background.setColorFilter(Color.parseColor(activity.mBusinessOwnerStyle.getWsCartUnpressedColor()), PorterDuff.Mode.SRC_ATOP);
            }

            holder.leftIcon.setBackground(background);

            // Plate rows load the image at 180 by 129 dp converted to pixels. The button tag
            // moreOptions_ plus the meal time, for example moreOptions_2, lets the fragment's
            // single click handler tell which meal's options were asked for.
            if (type == 0) {
                loadPlate((int) CalcHelper.dpToPixels(activity, 180), (int) CalcHelper.dpToPixels(activity, 129),
                        holder.plateImage, item.getMealTime(), item.getMealDay(), mDailyFragment);

                holder.deleteButton.setText(item.getButtonText());
                holder.deleteButton.setTag("moreOptions_" + item.getMealTime());
                holder.deleteButton.setOnClickListener(mDailyFragment);

                holder.deleteButton.setBackgroundColor(Color.parseColor(activity.mBusinessOwnerStyle.getPsAddToPlanUnpressedColor()));

                String restIcon = item.getRestIcon();
                // The restaurant icon is shown only when the item names one; hiding it otherwise
                // clears an icon left over from a recycled row.
                if (!TextUtils.isEmpty(restIcon)) {

                    String iconUrl = Constants.IMAGES_RESTAURANTS_URL + restIcon;
                    Picasso.with(mContext).load(iconUrl).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(holder.restIcon);

                    holder.restIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.restIcon.setVisibility(View.GONE);
                }

            } else if (type == 1) {
                // Types 1, 2 and 3 follow one pattern. A drawable resource image gets a tag of
                // tip_, shake_ or cheatmeal_ plus the meal time, and the delete button gets
                // deleteTip_, deleteShake_ or deleteCheatMeal_ plus the meal time.
                int resource = item.getPlateImage();
                Picasso.with(mContext).load(resource).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(holder.plateImage);

                holder.plateImage.setTag("tip_" + item.getMealTime());
                holder.plateImage.setOnClickListener(mDailyFragment);

                holder.deleteButton.setText(item.getButtonText());
                holder.deleteButton.setTag("deleteTip_" + item.getMealTime());
                holder.deleteButton.setOnClickListener(mDailyFragment);

            } else if (type == 2) {
                int resource = item.getPlateImage();
                Picasso.with(mContext).load(resource).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(holder.plateImage);

                holder.plateImage.setTag("shake_" + item.getMealTime());
                holder.plateImage.setOnClickListener(mDailyFragment);

                holder.deleteButton.setText(item.getButtonText());
                holder.deleteButton.setTag("deleteShake_" + item.getMealTime());
                holder.deleteButton.setOnClickListener(mDailyFragment);

            } else if (type == 3) {
                int resource = item.getPlateImage();
                Picasso.with(mContext).load(resource).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(holder.plateImage);

                holder.plateImage.setTag("cheatmeal_" + item.getMealTime());
                holder.plateImage.setOnClickListener(mDailyFragment);

                holder.deleteButton.setText(item.getButtonText());
                holder.deleteButton.setTag("deleteCheatMeal_" + item.getMealTime());
                holder.deleteButton.setOnClickListener(mDailyFragment);
            }

            // The text, separator and new-badge steps run for every type and always set visibility
            // both ways, since recycled rows keep their previous state.
            holder.firstLineText.setText(item.getFirstLine());

            // show or hide secondLine
            if (TextUtils.isEmpty(item.getSecondLine())) {
                holder.secondLineText.setVisibility(View.GONE);
            } else {
                holder.secondLineText.setVisibility(View.VISIBLE);
                holder.secondLineText.setText(item.getSecondLine());
            }

            // Separators at the list ends are made invisible rather than gone, so the row keeps
            // its layout size; for example, the first item hides only separator0.
            if (item.isFirst()) {
                holder.separator0.setVisibility(View.INVISIBLE);
            } else {
                holder.separator0.setVisibility(View.VISIBLE);
            }

            if (item.isLast()) {
                holder.separator1.setVisibility(View.INVISIBLE);
            } else {
                holder.separator1.setVisibility(View.VISIBLE);
            }

            if (item.isNew()) {
                holder.newIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.newIndicator.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("TAG", !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "Unknown error");
        }
        return view;
    }

    /**
     * Caches one row's views and is stored as the row's tag; for types other than 0 to 3 its
     * fields stay null.
     */
    static class DailyViewHolder {
        public ImageView leftIcon;
        public ImageView plateImage;
        public TextView firstLineText;
        public TextView secondLineText;
        public Button deleteButton;
        public FrameLayout separator0;
        public FrameLayout separator1;
        public ImageView restIcon;
        public TextView newIndicator;
    }


    /**
     * Shows the plate for a meal time and day in imageView and sets the tag the fragment reads on
     * click. The tag is plate_ when a plan image loaded, and plan_ when the plate is not in the
     * plan or its image did not load. When no plate matches, there is neither a tag nor a
     * listener.
     */
    private void loadPlate(final int width, final int height, final ImageView imageView,
                                  final int mealTime, final int plateDay,
                                  DailyActivity.DailyFragment dailyFragment) {
        UserPlateValue userPlateValue = PlateSelector.getInstance().getPlateByMealTimeAndDay(mealTime, plateDay);

        // No plate matches, so no_image is shown and a recycled row's click listener and tag are
        // cleared.
        if (userPlateValue == null) {
            Log.e("DailyListAdapter", "Error: userPlateValue is null!!!");
            imageView.setOnClickListener(null);
            imageView.setTag(null);
            Picasso.with(MyApp.getAppContext())
                    .load(R.drawable.no_image)
                    .resize(width, height)
                    .centerCrop()
                    .into(imageView);

        } else {

            imageView.setOnClickListener(dailyFragment);

            // A plate in the plan is fetched from the week images base URL with ?zoom=0.4
            // appended; for example, image abc.jpg becomes BASE_URL_WEEK_IMAGES followed by
            // abc.jpg?zoom=0.4.
            if (userPlateValue.isInPlan()) {
                imageView.setTag("plate_" + mealTime);
                String image = userPlateValue.getImage();
                String baseImageUrl = Constants.BASE_URL_WEEK_IMAGES;

                ImageLoader imageLoader = ImageLoader.getInstance();

                String imageUrl = baseImageUrl + image + "?zoom=0.4";

                // The final tag depends on whether the loader reports a bitmap. When it returns
                // false, the small_plate_01 drawable is shown and the tag becomes plan_, the same
                // tag a plate outside the plan gets.
                boolean gotBitmap = imageLoader.loadImageForPlate(imageUrl, height, width, imageView, mealTime, plateDay);

                if (gotBitmap) {
                    imageView.setTag("plate_" + mealTime);
                } else {
                    imageView.setTag("plan_" + mealTime);
                    Picasso.with(MyApp.getAppContext())
                            .load(R.drawable.small_plate_01)
                            .resize(width, height)
                            .centerCrop()
                            .into(imageView);
                }
            } else {
                // Plates not in the plan show the small placeholder image, cropped to the
                // requested size, with a plan_ tag.
                imageView.setTag("plan_" + mealTime);
                Picasso.with(MyApp.getAppContext())
                        .load(R.drawable.noimage_small)
                        .resize(width, height)
                        .centerCrop()
                        .into(imageView);
            }
        }
    }
}
