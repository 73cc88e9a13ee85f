/*
 * Shows newspaper logos in a RecyclerView from a caller-supplied list of NewsPaperList items.
 * Position 0 always shows a bundled logo. Every other row looks for a cached file, named from the
 * item id, in the app's private directory; when that file exists, it serves as the placeholder
 * while Picasso loads the item's image link. The first time the last row is bound, the adapter
 * asks FragmentDrawer to set the paper list scroll position. Taps on a logo go to the listener set
 * by setNewsItemListener.
 */
package com.alverix.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.alverix.model.NewsPaperList;
import com.alverix.topbdnews.FragmentDrawer;
import com.alverix.topbdnews.R;
import com.alverix.utils.TopBDNewsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class PaperListRecycleAdapter extends RecyclerView.Adapter<PaperListRecycleAdapter.MyViewHolder> {
    /**
     * The constructor stores the caller's list itself, so the caller's later changes to it show
     * here only after a notify call.
     */
    List<NewsPaperList> newTemp = new ArrayList<NewsPaperList>();
    private Context con;
    /**
     * The last item bound, overwritten by every onBindViewHolder call.
     */
    private NewsPaperList nList;
    /**
     * Set once the last row has been bound and never reset here, so the scroll request is made at
     * most once per adapter.
     */
    private boolean listviewScrollToFirstItem = false;
    private OnRecycleItemTouchListener listener;

    public PaperListRecycleAdapter(Context con, List<NewsPaperList> newTemp) {
        this.con = con;
        this.newTemp = newTemp;
    }

    // for received event from elsewhere is use interface or callback
    public void setNewsItemListener(OnRecycleItemTouchListener listener) {
        this.listener = listener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_paper_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        nList = newTemp.get(position);
        // The click handler uses this copy rather than nList, because nList is overwritten when
        // other rows bind.
        final NewsPaperList boundItem = nList;
        if (position == 0) {
            holder.imgNewsPaperIcon.setImageResource(R.drawable.logotopnews);
        } else {
            // For an item with id 7 this gives logo7.jpg. Spaces in the image name become %20, so
            // "a b.png" is passed as "a%20b.png".
            String logoFileName = "logo" + nList.getId() + ".jpg";
            loadImageFromDisk(con, nList.getImage_name().replaceAll(" ", "%20"), holder.imgNewsPaperIcon, logoFileName);
        }
        // True only while binding the final position (for example, position 4 of a 5-item list),
        // and only the first time.
        if (newTemp.size() == position + 1 && !listviewScrollToFirstItem) {
            listviewScrollToFirstItem = true;
            FragmentDrawer.getInstance().setScrollPositionPaperList(100);
        }
        holder.imgNewsPaperIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(boundItem, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return newTemp.size();
    }

    // Shows the logo cached in the app's file directory, then loads the link with the cached logo as placeholder.
    public void loadImageFromDisk(Context context, String link, ImageView v, String imageName) {
        ContextWrapper cw = new ContextWrapper(context.getApplicationContext());
        File directory = cw.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        File file = new File(directory, imageName);
        if (file.exists()) {
            Picasso.with(context).load(file).into(v);
            Drawable d = Drawable.createFromPath(file.getAbsolutePath());
            // An empty link falls back to loading the cached file itself, with the same drawable
            // as placeholder and error image.
            if (link.isEmpty()) {
                Picasso.with(context).load(file).placeholder(d).error(d).into(v);
            } else {
                Picasso.with(context).load(link).placeholder(d).error(d).into(v);
            }
        } else {
            // Without a cached file the link is not loaded at all. The pending request is
            // cancelled and the image is cleared, so a reused holder does not keep another paper's
            // logo.
            Picasso.with(context).cancelRequest(v);
            v.setImageBitmap(null);
        }
    }

    //this is the sub view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.newRowimgNewsPaperIcon)
        ImageView imgNewsPaperIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Decodes a file of the given name from the same private directory. When the file cannot be
     * opened, it prints the stack trace and returns null.
     */
    private Bitmap loadImageFromStorage(String path) {
        Bitmap b = null;
        File f = null;
        ContextWrapper cw = new ContextWrapper(con);
        File directory = cw.getDir(TopBDNewsApplication.getInstance().fileDirectory(), Context.MODE_PRIVATE);
        try {
            f = new File(directory.getPath(), path);
            b = BitmapFactory.decodeStream(new FileInputStream(f));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return b;
    }

    // Callback for clicks on a newspaper logo
    public interface OnRecycleItemTouchListener {
        public void onItemClick(NewsPaperList newList, int position);

    }
}
