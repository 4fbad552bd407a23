/*
 * Binds a list of AppItem entries to grid cells that all have the same fixed size. Each cell shows
 * the app's name and an icon that Glide loads from the item's icon URL. A tap opens the app's
 * store listing through a market: URI, or through the Play Store web page if no activity handles
 * that scheme. The adapter keeps the caller's list itself, so the grid shows whatever that list
 * holds when it binds.
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.AppItem;

/** One cell per promoted app: its icon and name; a tap opens its store page. */
public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.Holder> {
    private final Context context;
    /**
     * The caller's own list, not a copy, so the item count and the bound items follow that list.
     */
    private final ArrayList<AppItem> apps;
    private final int width;
    private final int height;

    public AppGridAdapter(Context context, ArrayList<AppItem> apps, int width, int height) {
        this.context = context;
        this.apps = apps;
        this.width = width;
        this.height = height;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.s_item_app, parent, false);
        // These params replace the layout's own size, so every cell is exactly width by height
        // pixels as the constructor was given.
        view.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppItem app = apps.get(position);
        holder.name.setText(app.getApp_name());
        Glide.with(context).load(app.getIcon_url()).into(holder.icon);
        // Holders are reused, so the listener is set again on every bind and captures the item for
        // this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme normally goes to the store app; when nothing handles it,
                    // startActivity throws ActivityNotFoundException and the web URL is tried
                    // instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getApp_pakage())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getApp_pakage())));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            name = view.findViewById(R.id.tv_app_name);
        }
    }
}
