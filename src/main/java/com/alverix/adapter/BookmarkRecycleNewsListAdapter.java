/*
 * Shows a list of bookmarked news items in a RecyclerView. onCreateViewHolder inflates a row, and
 * MyViewHolder binds its views and applies a shared static typeface that the constructor loads
 * first. onBindViewHolder fills the title, the paper name with its date, and the icon. It also
 * sends item clicks and delete clicks to the listener given through
 * setTopBDNewsRestClientListener. The icon comes from loadImageFromDisk, which shows an image only
 * when a per-newspaper logo file already exists in a private app directory.
 */
package com.alverix.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.alverix.category.BookmarkData;
import com.alverix.topbdnews.R;
import com.alverix.utils.TabletInfo;
import com.alverix.utils.TopBDNewsApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookmarkRecycleNewsListAdapter extends RecyclerView.Adapter<BookmarkRecycleNewsListAdapter.MyViewHolder> {
    private String TAG = "TBDAdLibRec";
    private String TAG_ADS = "TBDAdLibNative";
    private Context con;
    /**
     * Held per instance, so a new adapter does not replace the list of adapters already
     * attached to a view.
     */
    private List<BookmarkData> bookmarkDataList = new ArrayList<>();
    /**
     * Shared by every instance and every MyViewHolder. initTypeFace sets it once. If loading fails
     * it stays null, and the holders then pass null to setTypeface.
     */
    private static Typeface typeFace;
    private OnRecycleItemTouchListener listener;
    /**
     * Decided once in the constructor. It selects the two-line paper-name layout used in
     * onBindViewHolder.
     */
    private boolean isTablet = false;

    public BookmarkRecycleNewsListAdapter(Context context, List<BookmarkData> bookmarkDataList) {
        con = context;
        this.bookmarkDataList = bookmarkDataList;
        initTypeFace(context);
        if (TabletInfo.isTablet(context)) {
            isTablet = true;
        } else {
            isTablet = false;
        }
    }

    /**
     * Optional. The click handlers read this field at click time, so clicks are dropped while it
     * is null, and it can be set after rows are already bound.
     */
    public void setTopBDNewsRestClientListener(OnRecycleItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_category_bookmark_news, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final BookmarkData newslist = bookmarkDataList.get(position);
        // The logo file name is built from the newspaper id. For example, id 7 gives
        // "Rectangle-logo7.jpg", which is then looked up in the private directory.
        String imageName = "Rectangle-logo" + newslist.getNewspaper_id() + ".jpg";
        String imageUrl = newslist.getNews_image_url().trim();
        // The URL is trimmed and its inner spaces are encoded. For example, " a b.jpg " becomes
        // "a%20b.jpg". The URL must not be null, because trim() would throw.
        imageUrl = imageUrl.replaceAll(" ", "%20");

        loadImageFromDisk(con, imageUrl, holder.imvCategoryBookmarkNewsIcon, imageName);

        // On tablets the name is bold and the date goes on the next line. On phones both sit on
        // one line as "name-date".
        if (isTablet)
            holder.tvCategoryBookmarkNewsPaperName.setText(Html.fromHtml("<b>" + newslist.getSource_newspaper_name() + "</b><br>" + newslist.getDate_time().toString()));
        else
            holder.tvCategoryBookmarkNewsPaperName.setText(Html.fromHtml(newslist.getSource_newspaper_name() + "-" + newslist.getDate_time().toString()));

        holder.tvCategoryBookmarkNewsTitle.setText(Html.fromHtml(newslist.getNews_title()));
        holder.llCategoryBookmarkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Hands over the whole list and the position captured when this row was bound.
                    listener.onItemClick(bookmarkDataList, position);
                }
            }
        });
        holder.llCategoryBookmarkDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Deletion is identified by bookmark id, not by position.
                    listener.deleteItemClicke(v, newslist.getBookmark_id());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookmarkDataList.size();
    }


    /**
     * Loads the font asset only while typeFace is still null. On failure it prints the trace and
     * leaves the field null, so the next adapter construction tries again.
     */
    public static void initTypeFace(Context context) {
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(
                        context.getAssets(),
                        "SolaimanLipi.ttf");

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public interface OnRecycleItemTouchListener {
        void onItemClick(List<BookmarkData> bookmarkDataList, int position);

        void deleteItemClicke(View v, String bookmarkId);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCategoryBookmarkNewsTitle)
        TextView tvCategoryBookmarkNewsTitle;
        @BindView(R.id.tvCategoryBookmarkNewsPaperName)
        TextView tvCategoryBookmarkNewsPaperName;
        @BindView(R.id.imvCategoryBookmarkNewsIcon)
        ImageView imvCategoryBookmarkNewsIcon;
        @BindView(R.id.llCategoryBookmarkDelete)
        LinearLayout llCategoryBookmarkDelete;
        @BindView(R.id.llCategoryBookmarkItem)
        LinearLayout llCategoryBookmarkItem;

        public MyViewHolder(View view) {
            super(view);
            // Binding has to come before the setTypeface calls below, because it is what fills
            // these fields.
            ButterKnife.bind(this, view);
            tvCategoryBookmarkNewsTitle.setTypeface(typeFace);
            tvCategoryBookmarkNewsPaperName.setTypeface(typeFace);
        }
    }

    // load a image directly from disk
    public void loadImageFromDisk(Context context, String imageUrl, final ImageView imageView, String fileName) {
        // loads an image from disk into an image view
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        // Loads the icon for one row. The logo file named fileName is looked up in the directory
        // named by the application's fileDirectory(). When the file exists, it is used as the
        // placeholder and error image while imageUrl loads. When the file does not exist, nothing
        // is loaded.
        File directory = cw.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        File mypath = new File(directory, fileName);
        Log.d("picassoImageTarget", "imageUrl:" + imageUrl);
        // The file is first loaded into the view directly. The request below then replaces that
        // one on the same view.
        if (mypath.exists()) {
            Picasso.with(context)
                    .load(mypath)
                    .into(imageView);
            Drawable imgFile = Drawable.createFromPath(mypath.getAbsolutePath());
            // When no URL is given, the logo file itself is the image, as well as its placeholder
            // and error image.
            if (imageUrl.isEmpty() == true) {
                Picasso.with(context)
                        .load(mypath)
                        .placeholder(imgFile)
                        .error(imgFile)
                        .into(imageView);
            } else {
                Picasso.with(context)
                        .load(imageUrl)
                        .placeholder(imgFile)
                        .error(imgFile)
                        .into(imageView);
            }
        } else {
            // A recycled view can still have a request pending from an earlier row. Cancelling it
            // and clearing the bitmap keeps that earlier image from appearing here.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageBitmap(null);
        }
    }
}
