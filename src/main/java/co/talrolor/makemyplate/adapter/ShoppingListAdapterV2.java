/*
 * Turns ShoppingItemV2 objects into ListView rows of three kinds, chosen by each item's own
 * getItemType(). Product rows show a picture, a description, an amount and a checkbox. Header rows
 * show a description and an icon taken from a drawable resource. Separator rows are disabled.
 * getView inflates a layout and fills a view holder once per row view, keeps the holder in the
 * view's tag, and on each bind resets every state a recycled row could carry over: strike-through,
 * grey filter and checkbox.
 */
package co.talrolor.makemyplate.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.ShoppingItemV2;
import co.talrolor.makemyplate.util.Constants;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ShoppingListAdapterV2 extends ArrayAdapter<ShoppingItemV2> {

    // List of shopping items
    private List<ShoppingItemV2> mShoppingItems;
    private Context mContext;
	
	/**
	 * These are public so callers can build items whose getItemType() returns one of them. A value
	 * outside 0 to ITEM_VIEW_TYPE_COUNT - 1 breaks the ListView's per-type recycling.
	 */
	public static final int ITEM_VIEW_TYPE_ITEM = 0;
    public static final int ITEM_VIEW_TYPE_SEPARATOR = 1;
    public static final int ITEM_VIEW_TYPE_HEADER = 2;
    public static final int ITEM_VIEW_TYPE_COUNT = 3;
    
    public ShoppingListAdapterV2(List<ShoppingItemV2> shoppingItems, 
    		Context context) {

        // The layout given to ArrayAdapter is not used by getView, which inflates its own layouts.
        super(context, R.layout.shopping_list_header_layoutv2, shoppingItems);
        
        this.mShoppingItems = shoppingItems;
        this.mContext = context;
    }
     
    @Override
    public int getCount() {
        return mShoppingItems.size();
    }
     
    @Override
    public ShoppingItemV2 getItem(int position) {
        return mShoppingItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
    	ShoppingItemV2 item = mShoppingItems.get(position);
        // The type is taken from the item without any check, so whether a row is a header or a
        // separator is fixed when the list is built.
        return item.getItemType();
    }
    
    @Override
    public boolean isEnabled(int position) {
        // Only separators are disabled; header rows stay clickable like product rows.
        return getItemViewType(position) != ITEM_VIEW_TYPE_SEPARATOR;
    }
     
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	int rowType = getItemViewType(position);
    	ShoppingListV2ViewHolder holder = null;
        View vi = convertView;
        
        try {
        	ShoppingItemV2 item = getItem(position);
            if (convertView == null) {
            	holder = new ShoppingListV2ViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                
                // Only product rows get the layout with the checkbox; headers and separators share
                // the header layout.
                if(rowType == ITEM_VIEW_TYPE_ITEM) {
                	vi = inflater.inflate(R.layout.shopping_list_row_layoutv2, parent, false);
                	
                	holder.productImage = (ImageView) vi.findViewById(R.id.sl_product_image);
                	holder.centerText = (TextView)vi.findViewById(R.id.center_text);
                	holder.centerText.setTypeface(Constants.TFRobotoRegular);
                	holder.centerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                	
                    holder.rightText = (TextView)vi.findViewById(R.id.right_text);
                    holder.rightText.setTypeface(Constants.TFRobotoRegular);
                    holder.rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    
                    holder.checkBox = (CheckBox) vi.findViewById(R.id.itemCheckBox);

                } else {
                	vi = inflater.inflate(R.layout.shopping_list_header_layoutv2, parent, false);
                	// Header and separator rows use their own image id and have no right text or
                	// checkbox; only a header loads its icon below.
                	holder.productImage = (ImageView) vi.findViewById(R.id.sl_header_image);
                	
                	holder.centerText = (TextView)vi.findViewById(R.id.center_text_header);
                	holder.centerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }

                vi.setTag(holder);

            } else {
            	holder = (ShoppingListV2ViewHolder) vi.getTag();
            }
            
            // This is set for every row kind. rightText and checkBox exist only in product rows,
            // so the code below touches them only inside the product branch.
            holder.centerText.setText(item.getDescription());            
            
            if(rowType == ITEM_VIEW_TYPE_ITEM) {
            	String url = item.getImage();
    	    	
    	        // Example: "a.jpg" becomes BASE_URL_SUPERMARKET + "a.jpg?zoom=0.5". An item with no
    	        // image text gets the fallback image too.
    	        if(url != null && !url.endsWith("...")){
    	    	 	url = Constants.BASE_URL_SUPERMARKET + url;
    	    	 	url = url + "?zoom=0.5";

    	    	 	Picasso.with(mContext).load(url)
    	    	 		.placeholder(R.drawable.noimage_small)
   		            	.error(R.drawable.no_image).into(holder.productImage);
    	    	} else {
    	    		Picasso.with(mContext).load(R.drawable.no_image).into(holder.productImage);
    	    	}
    	        
    	        holder.rightText.setText(item.getAmount());
    	        
    	        // Both branches set or clear strike-through and the filter explicitly, because a
    	        // recycled view may still carry them from the item it showed last.
    	        if(item.isChecked()) {
             		 
             		// OR-ing in STRIKE_THRU_TEXT_FLAG keeps the TextView's other paint flags; the
             		// else branch ANDs with the flag's complement to remove only that bit.
             		holder.rightText.setPaintFlags(
             				holder.rightText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
             		
             		holder.centerText.setPaintFlags(
             				holder.centerText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
             		
             		int greyColor = mContext.getResources().getColor(R.color.mmp_white_semi_80_transparent);
             		// SRC_ATOP draws the semi-transparent color only over the picture's opaque
             		// pixels, which fades the image of a checked item.
             		PorterDuffColorFilter greyFilter = new PorterDuffColorFilter(greyColor, PorterDuff.Mode.SRC_ATOP);
             		holder.productImage.setColorFilter(greyFilter);
    	        	
    	        } else {
             		 
             		holder.rightText.setPaintFlags(
             				holder.rightText.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
             		
             		holder.centerText.setPaintFlags(
             				holder.centerText.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
             		
             		// Replaces the grey filter with one of color 0, so an unchecked recycled row
             		// no longer looks faded.
             		holder.productImage.setColorFilter(0);
    	        }
    	        
    	        // The checkbox only mirrors item.isChecked(); nothing in this adapter writes a tap
    	        // back to the item.
    	        holder.checkBox.setChecked(item.isChecked());
            }
            
            if(rowType == ITEM_VIEW_TYPE_HEADER) {
            	// Header items hold a drawable resource id as text; for example, "42" parses to 42
            	// and is loaded as a resource. Non-numeric text throws NumberFormatException,
            	// which the catch below logs, and the icon is left as it was.
            	int drawableSourceId = Integer.parseInt(item.getImage());
    	        
    	    	Picasso.with(mContext).load(drawableSourceId)
			 		.placeholder(R.drawable.noimage_small)
		            .error(R.drawable.no_image)
		            .into(holder.productImage);
            }
            
            
            
        } catch (Exception ex) {
            // A failure is only logged, and the row is returned as far as it was filled. If
            // inflation failed, vi is still the original convertView.
            Log.d("TAG", String.valueOf(ex.getMessage()));
        }
         
        return vi;
    }
    
    /**
     * rightText and checkBox stay null for header and separator rows.
     */
    static class ShoppingListV2ViewHolder {
        public TextView centerText;
        public TextView rightText;
        public ImageView productImage;
        public CheckBox checkBox;
    }
    

}
