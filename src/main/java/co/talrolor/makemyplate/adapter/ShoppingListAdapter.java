/*
 * Turns a list of ShoppingItem objects into ListView rows of two kinds. An item with no image
 * becomes a disabled separator row. Any other item becomes a product row with a picture, a center
 * text and a right text. getItemViewType picks the kind, and isEnabled and getView both rely on
 * it, so any view the ListView recycles into getView came from a row of the same kind. getView
 * builds each row view and its holder once, keeps the holder in the view's tag, and on every bind
 * only resets the texts and the picture.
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
import co.talrolor.makemyplate.entities.ShoppingItem;
import co.talrolor.makemyplate.interfaces.IPicassoImageCallback;
import co.talrolor.makemyplate.interfaces.PicassoImageCallback;
import co.talrolor.makemyplate.util.Constants;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ShoppingListAdapter extends ArrayAdapter<ShoppingItem> {

    // List of shopping items
    private List<ShoppingItem> mShoppingItems;
    private Context mContext;
	
	/**
	 * Its addImage() is called once for each remote picture load that getView starts.
	 */
	private IPicassoImageCallback mIPicassoImageCallback;
    
	private static final int ITEM_VIEW_TYPE_ITEM = 0;
    private static final int ITEM_VIEW_TYPE_SEPARATOR = 1;
    /**
     * Must equal the number of distinct values getItemViewType can return, because a ListView
     * keeps one recycle pool per type.
     */
    private static final int ITEM_VIEW_TYPE_COUNT = 2;
    
    public ShoppingListAdapter(List<ShoppingItem> shoppingItems, 
    		Context context, PicassoImageCallback picassoImageCallback,
    		IPicassoImageCallback callback) {

        // The layout given to ArrayAdapter is not used by getView, which inflates its own layouts.
        super(context, R.layout.image_row_layout, shoppingItems);
        
        this.mShoppingItems = shoppingItems;
        this.mContext = context;
        
        mIPicassoImageCallback = callback;
    }
     
    @Override
    public int getCount() {
        return mShoppingItems.size();
    }
     
    @Override
    public ShoppingItem getItem(int position) {
        return mShoppingItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift whenever the list changes.
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
    	ShoppingItem item = mShoppingItems.get(position);
        // Example: an item whose getImage() returns null gets type 1, a separator. An item with
        // any image string gets type 0, a product row.
        return (item.getImage() == null ? ITEM_VIEW_TYPE_SEPARATOR : ITEM_VIEW_TYPE_ITEM);
    }
    
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != ITEM_VIEW_TYPE_SEPARATOR;
    }
     
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	int rowType = getItemViewType(position);
    	ShoppingListViewHolder holder = null;
        View vi = convertView;
        
        try {
        	ShoppingItem item = getItem(position);
            // A null convertView means no recycled view is available, so a layout matching rowType
            // is inflated and its children are looked up once into the holder.
            if (convertView == null) {
            	holder = new ShoppingListViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                
                if(rowType == ITEM_VIEW_TYPE_ITEM) {
                	vi = inflater.inflate(R.layout.shopping_list_row_layout, parent, false);
                	
                	holder.productImage = (ImageView) vi.findViewById(R.id.sl_product_image);
                	holder.centerText = (TextView)vi.findViewById(R.id.center_text);
                	holder.centerText.setTypeface(Constants.TFRobotoRegular);
                	holder.centerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                	
                    holder.rightText = (TextView)vi.findViewById(R.id.right_text);
                    holder.rightText.setTypeface(Constants.TFRobotoThin);
                    holder.rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    
                } else {
                	vi = inflater.inflate(R.layout.shopping_list_header_layout, parent, false);
                	holder.productImage = null;
                	
                	holder.centerText = (TextView)vi.findViewById(R.id.center_text_header);
                	holder.centerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                	
                    holder.rightText = (TextView)vi.findViewById(R.id.right_text_header);
                    holder.rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                }

                vi.setTag(holder);

            } else {
            	// A recycled view reuses the holder saved in its tag, so findViewById runs only
            	// when a view is first built.
            	holder = (ShoppingListViewHolder) vi.getTag();
            }
            
            holder.centerText.setText(item.getCenterText());
            holder.rightText.setText(item.getRightText());
            
            if(rowType == ITEM_VIEW_TYPE_ITEM) {
            	String url = item.getImage();
    	    	
    	        // Example: "a.jpg" is loaded as "a.jpg?zoom=0.5". A string ending in "..." skips
    	        // the network and shows the no_image drawable instead.
    	        if(!url.endsWith("...")){
    	    	 	url = url + "?zoom=0.5";
    	    	 	
    	    	    // This runs on every bind of such a row, recycled or not, so the callback
    	    	    // counts loads started rather than distinct items.
    	    	    mIPicassoImageCallback.addImage();
    	    	 	Picasso.with(mContext).load(url)
    	    	 		.placeholder(R.drawable.noimage_small)
   		            	.error(R.drawable.no_image).into(holder.productImage);
    	    	} else {
    	    		// Replaces a recycled row's picture and any load still pending for it.
    	    		Picasso.with(mContext).load(R.drawable.no_image).into(holder.productImage);
    	    	}
            }
            
        } catch (Exception ex) {
            // Any failure while binding is only logged, and the row is returned as far as it was
            // filled. If inflation itself failed, vi is still the original convertView.
            Log.d("TAG", String.valueOf(ex.getMessage()));
        }
         
        return vi;
    }
    
    static class ShoppingListViewHolder {
        public TextView centerText;
        public TextView rightText;
        public ImageView productImage;
    }
    

}
