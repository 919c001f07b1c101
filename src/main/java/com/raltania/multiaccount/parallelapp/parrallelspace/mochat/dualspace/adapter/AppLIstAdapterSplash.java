/*
 * Binds a list of AppList entries to cards inflated from list_appstore_splash. Each card shows the
 * entry's name and its image, which Glide loads with the launcher icon as a placeholder. The
 * context and list given to the constructor are shared by every view holder. A card click reads
 * the entry at the holder's current position and opens its URL with an ACTION_VIEW intent; if no
 * activity can handle that URL, a toast is shown.
 */
package com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;
import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.model.AppList;

import java.util.ArrayList;

public class AppLIstAdapterSplash extends RecyclerView.Adapter<AppLIstAdapterSplash.AppListViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list show here once the adapter is notified.
     */
    ArrayList<AppList> appLists = new ArrayList<AppList>();
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    View view;

    public AppLIstAdapterSplash(Context context, ArrayList<AppList> appLists) {

        this.context = context;
        this.appLists = appLists;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent applies its layout params, while attachToRoot false leaves attaching
        // the row to the RecyclerView.
        view = layoutInflater.inflate(R.layout.list_appstore_splash, parent, false);
        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {

        holder.txtAppName.setText(appLists.get(position).getAppName());
        // asBitmap decodes the image as a still bitmap, so an animated source shows a single
        // frame; centerCrop fills the ImageView and trims the overflow.
        Glide.with(context).load(appLists.get(position).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.ic_launcher).into(holder.ivApp);

    }

    @Override
    public int getItemCount() {

        return appLists.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {
        TextView txtAppName;
        ImageView ivApp;
        CardView card_view;
        LinearLayout cvApp;

        public AppListViewHolder(View itemView) {
            super(itemView);
            txtAppName = (TextView) itemView.findViewById(R.id.txtName);
            // A TextView only scrolls a marquee while it is selected, so this lets a long name
            // scroll if the layout sets marquee ellipsizing.
            txtAppName.setSelected(true);
            ivApp = (ImageView) itemView.findViewById(R.id.imgLogo);
            card_view = (CardView) itemView.findViewById(R.id.cvApp);
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The position is read at click time, not captured at bind time, so the
                        // URL matches the item the holder shows now, even after items have moved.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });


        }
    }
}
