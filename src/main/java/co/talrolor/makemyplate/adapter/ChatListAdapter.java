/*
 * ListView adapter for chat messages, backed by the list it is given. getView inflates a row once,
 * caches its views in a ChatViewHolder stored as the row's tag, and reads that holder back on
 * reuse before binding name, message and date. Each row also loads a Gravatar avatar for the
 * sender's email with Picasso, and shows either an attached image from the chat image base URL or
 * the message text. Every position reports the item type, so the separator type is declared but no
 * row is disabled.
 */
package co.talrolor.makemyplate.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.ChatItem;
import co.talrolor.makemyplate.gravatar.Gravatar;
import co.talrolor.makemyplate.util.Constants;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatListAdapter extends ArrayAdapter<ChatItem> {

    private Context mContext;
    private List<ChatItem> mChatList;

    private static final int ITEM_VIEW_TYPE_ITEM = 0;
    private static final int ITEM_VIEW_TYPE_SEPARATOR = 1;
    /**
     * Two view types are declared, so ListView keeps recycling pools for types 0 and 1 even though
     * getItemViewType only returns 0.
     */
    private static final int ITEM_VIEW_TYPE_COUNT = ITEM_VIEW_TYPE_SEPARATOR + 1;

    public ChatListAdapter(final List<ChatItem> chatList, final Context context) {
        super(context, R.layout.chat_list_row_layout, chatList);
        mChatList = chatList;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mChatList.size();
    }

    @Override
    public ChatItem getItem(int pos) {
        return mChatList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the ID, so IDs shift whenever items are inserted or removed
        // before a row.
        return pos;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != ITEM_VIEW_TYPE_SEPARATOR;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        int type = getItemViewType(position);
        ChatItem item = null;
        try {
            item = getItem(position);
            // A new holder is filled only for the item type. Its TextViews get the Roboto typeface
            // and fixed sp sizes once at inflation instead of on every bind.
            if (convertView == null) {
                holder = new ChatViewHolder();

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = null;
                if (type == ITEM_VIEW_TYPE_ITEM) {
                    view = inflater.inflate(R.layout.chat_list_row_layout, parent, false);
                    convertView = view;
                    holder.chatImage = (ImageView) view.findViewById(R.id.chat_image);

                    holder.nameText = (TextView) view.findViewById(R.id.chat_name);
                    holder.nameText.setTypeface(Constants.TFRobotoRegular, Typeface.BOLD);
                    holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    holder.messageText = (TextView) view.findViewById(R.id.chat_message);
                    holder.messageText.setTypeface(Constants.TFRobotoRegular);
                    holder.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    holder.dateText = (TextView) view.findViewById(R.id.chat_date);
                    holder.dateText.setTypeface(Constants.TFRobotoRegular);
                    holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    holder.attachedImage = (ImageView) view.findViewById(R.id.attachedImage);


                    view.setTag(holder);
                }
            } else {
                // A recycled row carries the holder stored by setTag at inflation, so the
                // findViewById lookups are not repeated.
                holder = (ChatViewHolder) convertView.getTag();
            }
        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
            return convertView;
        }
        // Binding has its own try block, so a failure while setting text or images is logged and
        // the already built row is still returned.
        try {
            holder.nameText.setText(item.getName());
            holder.messageText.setText(item.getMessageText());
            holder.dateText.setText(item.getDateText());

            if (type == ITEM_VIEW_TYPE_ITEM) {
                String email = item.getEmail();
                // The avatar URL is built from the sender's email with size 50. Picasso shows
                // noimage_small while loading and no_image if the request fails.
                String url = Gravatar.init().with(email).defaultImage(2).size(50).build();
                Picasso.with(mContext).load(url).placeholder(R.drawable.noimage_small).error(R.drawable.no_image).into(holder.chatImage);

                // An attachment counts only when the image name is non-empty and does not end in
                // "No Response". The picture then replaces the message text; otherwise the
                // attachment view is hidden, so a recycled row does not keep an earlier image.
                if ((! TextUtils.isEmpty(item.getImageName())) && (! item.getImageName().endsWith("No Response"))) {
                    url =  Constants.BASE_URL_CHATS + item.getImageName();
                    Picasso.with(mContext).load(url).into(holder.attachedImage);
                    holder.attachedImage.setVisibility(View.VISIBLE);
                    holder.messageText.setVisibility(View.GONE);
                } else {
                    holder.attachedImage.setVisibility(View.GONE);
                    holder.messageText.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            Log.d("TAG", String.valueOf(e.getMessage()));
        }
        return convertView;
    }

    /**
     * Holds the views of one inflated row so binding avoids repeated lookups; it lives as the row
     * view's tag.
     */
    static class ChatViewHolder {
        public ImageView chatImage;
        public TextView nameText;
        public TextView messageText;
        public TextView dateText;
        public ImageView attachedImage;
    }

}
