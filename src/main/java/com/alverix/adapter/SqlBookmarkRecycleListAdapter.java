/*
 * Shows saved bookmark news items in a RecyclerView, one row per BookMarkList entry of the list
 * passed in. Each row shows the title, the newspaper name with the bookmark date, and an image
 * that Picasso loads from a cached newspaper logo file and the item's image URL. Taps on a row or
 * on its delete area go to an OnRecycleItemTouchListener registered through
 * setTopBDNewsRestClientListener; with none set, taps do nothing. The search flag hides the delete
 * area, and a tablet check made in the constructor picks how the name and date are laid out.
 */
package com.alverix.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.alverix.dao.BookMarkList;
import com.alverix.topbdnews.R;
import com.alverix.utils.TabletInfo;
import com.alverix.utils.TopBDNewsApplication;
import com.alverix.utils.TopBDNewsRestClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class SqlBookmarkRecycleListAdapter extends RecyclerView.Adapter<SqlBookmarkRecycleListAdapter.MyViewHolder>
{
    /**
     * Holds the caller's list itself rather than a copy, so caller changes show once the adapter
     * is notified; getItemCount reads its size.
     */
    private List<BookMarkList> bookMarkLists = new ArrayList<>();
    private Context con;
    private OnRecycleItemTouchListener listener;
    /**
     * Shared by all instances and loaded at most once per process by initTypeFace.
     */
    private static Typeface typeFace;
    /**
     * Last id passed to the delete callback, narrowed from the bookmark's long id.
     */
    private int bookmarkDeleteId = 0;
    private boolean search = false;
    private boolean isTablet = false;

    TopBDNewsRestClient restClient;

    public SqlBookmarkRecycleListAdapter(Context con, List<BookMarkList> bookMarkLists, boolean search)
    {
        this.con = con;
        this.bookMarkLists = bookMarkLists;
        this.search = search;
        restClient = new TopBDNewsRestClient(con);
        initTypeFace(con);

        // The tablet check runs once per adapter; onBindViewHolder only reads the stored flag.
        if (TabletInfo.isTablet(con))
        {
            isTablet = true;
        } else
        {
            isTablet = false;
        }
    }

    /**
     * onItemClick receives the bind-time position along with the whole list; deleteItemClicke
     * receives the bookmark id as an int.
     */
    public interface OnRecycleItemTouchListener
    {
        void onItemClick(View v, int position, List<BookMarkList> bookMarkLists, BookMarkList bookMarkList);

        void deleteItemClicke(View v, int bookmarkId, BookMarkList bookMarkList);
    }

    public void setTopBDNewsRestClientListener(OnRecycleItemTouchListener listener)
    {
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tvBookmarkNewsTitle)
        TextView tvBookmarkNewsTitle;
        @BindView(R.id.tvBookmarkNewsPaperName)
        TextView tvBookmarkNewsPaperName;
        @BindView(R.id.imvBookmarkNewsIcon)
        ImageView imvBookmarkNewsIcon;
        @BindView(R.id.llBookmarkDelete)
        LinearLayout llBookmarkDelete;
        @BindView(R.id.llSqlBookmarkItem)
        LinearLayout llSqlBookmarkItem;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            // ButterKnife fills the annotated fields here; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bookmark_news, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {
        final BookMarkList bookMarkObject = bookMarkLists.get(position);

        // Search results show no delete area; the else branch is needed because a recycled holder
        // keeps the visibility set by an earlier bind.
        if (search)
        {
            holder.llBookmarkDelete.setVisibility(View.GONE);
        } else
        {
            holder.llBookmarkDelete.setVisibility(View.VISIBLE);
        }

        // The cached logo file is keyed by newspaper id, e.g. id 7 gives "Rectangle-logo7.jpg".
        final String image_name = "Rectangle-logo" + bookMarkObject.getNewspaper_id() + ".jpg";

        String url = bookMarkObject.getNews_image_url().trim();

        Log.d("picassoImageTarget", " First URL:" + bookMarkObject.getNews_image_url().trim());

        // Spaces are escaped for the request, so "a b.jpg" becomes "a%20b.jpg".
        loadImageFromDisk(con, url.trim().replaceAll(" ", "%20"), holder.imvBookmarkNewsIcon, image_name);

        // Tablets show the name in bold with the date on a new line; phones join them with a
        // hyphen, as name-date.
        if (isTablet)
        {
            holder.tvBookmarkNewsPaperName.setText(Html.fromHtml("<b>" + bookMarkObject.getNews_paper_name() + "</b>" + "<br>" + bookMarkObject.getBookmark_bangla_date()));
        } else
        {
            holder.tvBookmarkNewsPaperName.setText(Html.fromHtml(bookMarkObject.getNews_paper_name() + "-" + bookMarkObject.getBookmark_bangla_date()));
        }


        // The title is parsed as HTML, so markup or entities in stored titles render as formatted
        // text.
        holder.tvBookmarkNewsTitle.setText(Html.fromHtml(bookMarkObject.getNews_title()));

        holder.llBookmarkDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                long longValue = bookMarkObject.getBookmarkId();
                // The narrowing cast keeps only the low 32 bits of the long id.
                bookmarkDeleteId = (int) longValue;

                if (listener != null)
                {
                    listener.deleteItemClicke(view, bookmarkDeleteId, bookMarkObject);
                }
            }
        });

        holder.llSqlBookmarkItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (listener != null)
                {
                    listener.onItemClick(view, position, bookMarkLists, bookMarkObject);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return bookMarkLists.size();
    }

    /**
     * Loads the font from assets only while the shared field is still null; a failed load is
     * printed and leaves it null, so a later call tries again.
     */
    public static void initTypeFace(Context context)
    {
        if (typeFace == null)
        {
            try
            {
                typeFace = Typeface.createFromAsset(context.getAssets(), "SolaimanLipi.ttf");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows an image only when the newspaper's cached logo file exists. Picasso first loads that
     * file, then a second request replaces it: the file again when url is empty, the url alone
     * when the file cannot be read as a drawable, otherwise the url with the file as placeholder
     * and error image.
     */
    public void loadImageFromDisk(Context context, String url, final ImageView imageView, final String image_name)
    {

        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        String filePath = TopBDNewsApplication.getInstance().fileDirectory();

        File directory = cw.getDir(filePath, Context.MODE_PRIVATE);

        File imgFile = new File(directory, image_name);

        Log.d("picassoImageTarget", "imageUrl:" + url);

        if (imgFile.exists())
        {

            Picasso.with(context).load(imgFile).into(imageView);

            Drawable d = Drawable.createFromPath(imgFile.getAbsolutePath());

            if (url.isEmpty())
            {
                Picasso.with(context).load(imgFile).into(imageView);
            } else if (d == null)
            {
                Picasso.with(context).load(url).into(imageView);
            } else
            {
                Picasso.with(context).load(url).placeholder(d).error(d).into(imageView);
            }
        } else
        {
            // Without a cached logo the image is cleared and any pending request for this view is
            // cancelled, so a recycled holder neither keeps nor later receives an earlier row's
            // image.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageBitmap(null);
        }
    }

    /**
     * Decodes the named file from the same private directory; returns null when the file is
     * missing or cannot be decoded.
     */
    private Bitmap loadImageFromStorage(String image_name)
    {

        ContextWrapper cw = new ContextWrapper(con);
        String filePath = TopBDNewsApplication.getInstance().fileDirectory();
        // private app directory holding the cached images
        File directory = cw.getDir(filePath, Context.MODE_PRIVATE);

        Bitmap b = null;
        try
        {
            b = BitmapFactory.decodeStream(new FileInputStream(new File(directory.getPath(), image_name)));
            return b;
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        return b;
    }
}
