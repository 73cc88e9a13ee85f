/*
 * Renders a RecyclerView list of messages, each shown in one of five layouts picked by its
 * template type: image only, image with title and text, image with text, title with text, or text
 * only. onCreateViewHolder inflates one row that holds all five sections, and MyViewHolder looks
 * them up once. onBindViewHolder hides every section, then shows and fills only the one that
 * matches the message. Images load through Picasso with a bundled placeholder, and the delete area
 * passes the row position to HomeFragment. All text views share one static Typeface loaded from
 * the app assets.
 */
package com.alverix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.alverix.fragments.HomeFragment;
import com.alverix.model.GetMessages;
import com.alverix.topbdnews.R;

import java.util.ArrayList;
import java.util.List;

public class GetMessagesRecycleAdapter extends RecyclerView.Adapter<GetMessagesRecycleAdapter.MyViewHolder> {

    /**
     * The constructor replaces this with the caller's own list, not a copy, so the adapter shows
     * whatever that list holds when it is told of changes.
     */
    List<GetMessages> messagesList = new ArrayList<GetMessages>();
    GetMessages messageObject;
    Context context;
    /**
     * Every instance shares this one font, which initTypeFace loads at most once; it stays null if
     * the asset fails to load.
     */
    private static Typeface typeFace;

    /**
     * Holds the views of all five template sections, so binding only toggles visibility and sets
     * content without looking views up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlvOnlyImage1,rlvImageTitleText2,rlvImageText3,rlvTitleText4,tlvOnlyText5;
        ImageView imvOnlyImage1,imvMessageIcon2,imvImageTextIcon3,imvDeleteMessageItem;
        TextView tvMessageTitle2,tvGetMessageText2,tvGetImageText3,tvMessageTitle4, tvGetMessageText4,tvOnlyText5;
        LinearLayout llDeleteMessageItem;
        RelativeLayout rlvRowMessage;
        Drawable.ConstantState defaultRowBackground;

        public MyViewHolder(View view) {
            super(view);
            rlvOnlyImage1 = (RelativeLayout) view.findViewById(R.id.rlvOnlyImage1);
            rlvImageTitleText2 = (RelativeLayout) view.findViewById(R.id.rlvImageTitleText2);
            rlvImageText3 = (RelativeLayout) view.findViewById(R.id.rlvImageText3);
            rlvTitleText4 = (RelativeLayout) view.findViewById(R.id.rlvTitleText4);
            tlvOnlyText5 = (RelativeLayout) view.findViewById(R.id.tlvOnlyText5);

            imvOnlyImage1 = (ImageView) view.findViewById(R.id.imvOnlyImage1);

            imvMessageIcon2 =  (ImageView) view.findViewById(R.id.imvMessageIcon2);
            tvMessageTitle2 =  (TextView) view.findViewById(R.id.tvMessageTitle2);
            tvGetMessageText2 =  (TextView) view.findViewById(R.id.tvGetMessageText2);

            // The constructor calls initTypeFace before any holder can be built, so typeFace is
            // already set here unless loading failed.
            tvMessageTitle2.setTypeface(typeFace);
            tvGetMessageText2.setTypeface(typeFace);

            imvImageTextIcon3 =  (ImageView) view.findViewById(R.id.imvImageTextIcon3);
            tvGetImageText3 =  (TextView) view.findViewById(R.id.tvGetImageText3);

            tvGetImageText3.setTypeface(typeFace);

            tvMessageTitle4 =  (TextView) view.findViewById(R.id.tvMessageTitle4);
            tvGetMessageText4 =  (TextView) view.findViewById(R.id.tvGetMessageText4);
            tvMessageTitle4.setTypeface(typeFace);
            tvGetMessageText4.setTypeface(typeFace);

            tvOnlyText5 =  (TextView) view.findViewById(R.id.tvOnlyText5);
            tvOnlyText5.setTypeface(typeFace);

            imvDeleteMessageItem =  (ImageView) view.findViewById(R.id.imvDeleteMessageItem);
            llDeleteMessageItem =  (LinearLayout) view.findViewById(R.id.llDeleteMessageItem);
            rlvRowMessage =  (RelativeLayout) view.findViewById(R.id.rlvRowMessage);
            // Saves the row's background from the layout so onBindViewHolder can restore a
            // recycled row after a message gave it a solid color. rlvRowMessage must have a
            // background in the layout, or this call fails.
            defaultRowBackground = rlvRowMessage.getBackground().getConstantState();
        }
    }


    /**
     * initTypeFace runs here so the font is ready before the first holder is created.
     */
    public GetMessagesRecycleAdapter(Context context, List<GetMessages> messagesList) {
        this.context = context;
        this.messagesList = messagesList;
        initTypeFace(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, but passing the
        // parent still applies its layout params.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_get_message_list, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        GetMessages messages = messagesList.get(position);
        // Holders are recycled, so all five sections are hidden first; otherwise a section shown
        // for an earlier message would stay visible. A template type that matches none of the
        // branches below leaves the row with only its background and delete area.
        holder.rlvOnlyImage1.setVisibility(View.GONE);
        holder.rlvImageTitleText2.setVisibility(View.GONE);
        holder.rlvImageText3.setVisibility(View.GONE);
        holder.rlvTitleText4.setVisibility(View.GONE);
        holder.tlvOnlyText5.setVisibility(View.GONE);

        // A non-empty color must be a string that Color.parseColor accepts, such as "#FF0000";
        // otherwise parseColor throws.
        if(!messages.getMessageBgColor().equals("")){
            holder.rlvRowMessage.setBackgroundColor(Color.parseColor(messages.getMessageBgColor()));
        } else {
            // newDrawable builds a fresh drawable from the saved state on each bind, so rows never
            // share one drawable instance.
            holder.rlvRowMessage.setBackgroundDrawable(holder.defaultRowBackground.newDrawable());
        }

        if(messages.getTemplateType().equals("image")){
            holder.rlvOnlyImage1.setVisibility(View.VISIBLE);
            // An empty URL loads the bundled noimage drawable directly instead of asking Picasso
            // to fetch an empty address.
            if (messages.getMessageImageUrl().isEmpty()) {
                Picasso.with(context)
                        .load(R.drawable.noimage)
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(holder.imvOnlyImage1);
            } else {
                // Trims the URL and encodes its spaces, so " img/my pic.png " is requested as
                // "img/my%20pic.png". The noimage drawable shows while loading and if loading
                // fails.
                Picasso.with(context)
                        .load(messages.getMessageImageUrl().trim().replace(" ", "%20"))
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(holder.imvOnlyImage1);

            }
        }else if(messages.getTemplateType().equals("image_title_text")){
            holder.rlvImageTitleText2.setVisibility(View.VISIBLE);
            if (messages.getMessageIconUrl().isEmpty()) {
                Picasso.with(context)
                        .load(R.drawable.noimage)
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(holder.imvMessageIcon2);
            } else {
                Picasso.with(context)
                        .load(messages.getMessageIconUrl().trim().replace(" ", "%20"))
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(holder.imvMessageIcon2);

            }
            holder.tvMessageTitle2.setText(messages.getMessageTitle());

            holder.tvGetMessageText2.setText(messages.getMessageText());

            // Title and text get the same color. When the color string is empty, both views keep
            // the color they already had.
            if(!messages.getMessageTextColor().equals("")){
                holder.tvMessageTitle2.setTextColor(Color.parseColor(messages.getMessageTextColor()));
                holder.tvGetMessageText2.setTextColor(Color.parseColor(messages.getMessageTextColor()));
            }
        }else if(messages.getTemplateType().equals("image_text")){

            holder.rlvImageText3.setVisibility(View.VISIBLE);
            holder.tvGetImageText3.setText(messages.getMessageText());

            if (messages.getMessageIconUrl().isEmpty()) {
                Picasso.with(context)
                        .load(R.drawable.noimage)
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(holder.imvImageTextIcon3);
            } else {
                Picasso.with(context)
                        .load(messages.getMessageIconUrl().trim().replace(" ", "%20"))
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(holder.imvImageTextIcon3);

            }
            if(!messages.getMessageTextColor().equals("")){
                holder.tvGetImageText3.setTextColor(Color.parseColor(messages.getMessageTextColor()));
            }
        }else if(messages.getTemplateType().equals("title_text")){
            holder.rlvTitleText4.setVisibility(View.VISIBLE);
            holder.tvMessageTitle4.setText(messages.getMessageTitle());
            holder.tvGetMessageText4.setText(messages.getMessageText());
            if(!messages.getMessageTextColor().equals("")){
                holder.tvMessageTitle4.setTextColor(Color.parseColor(messages.getMessageTextColor()));
                holder.tvGetMessageText4.setTextColor(Color.parseColor(messages.getMessageTextColor()));
            }
        }else if(messages.getTemplateType().equals("text")){
            holder.tlvOnlyText5.setVisibility(View.VISIBLE);
            holder.tvOnlyText5.setText(messages.getMessageText());

            if(!messages.getMessageTextColor().equals("")){
                holder.tvOnlyText5.setTextColor(Color.parseColor(messages.getMessageTextColor()));
            }
        }

        // Each bind sets a new listener, so the position it passes to HomeFragment is the one from
        // this bind.
        holder.llDeleteMessageItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                HomeFragment.getInstance().deleteMessage(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return messagesList.size();
    }

    /**
     * Loads the font once per process. On failure the error is printed and typeFace stays null, so
     * the next call tries again.
     */
    public static void initTypeFace(Context context) {

        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
