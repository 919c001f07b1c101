package io.virtualapp.home.adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltania.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;

import io.virtualapp.home.models.PInfo;
import io.virtualapp.widgets.LabelView;

import java.util.ArrayList;

/**
 * Binds every PInfo in appList to a row. Filtering replaces appList, while mOriginalList keeps
 * the list passed to the constructor.
 */
public class HideAppAdapter extends RecyclerView.Adapter<HideAppAdapter.ViewHolder> implements Filterable {
    int color_row_default = 0xFF212020;
    int color_row_red = 0xFF3D3D3D;
    int color_row_green = 0xFF3D3D3D;
    private ArrayList<PInfo> appList;
    private ArrayList<PInfo> mOriginalList;
    private Context mCtx;


    /**
     * Not read anywhere in this adapter.
     */
    public Integer isFav = 0;

    public HideAppAdapter(Context context, ArrayList<PInfo> appList) {

        // Both fields start as the same list instance, so changes made through one are seen
        // through the other until publishResults reassigns appList.
        this.appList = appList;
        this.mOriginalList = appList;
        mCtx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_clone_app, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Rows read appList, so after a filter has been published the row count and contents
        // follow the filtered result.
        viewHolder.nameView.setText(appList.get(position).appname);
        viewHolder.iconView.setImageDrawable(appList.get(position).icon);
        // The listener holds the position from bind time. If appList changes without a rebind, a
        // tap reads that index in the new list.
        viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the tapped app's launch activity without killing it
                String packageName = appList.get(position).pname;
                PackageManager packageManager = mCtx.getPackageManager();
                Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                ComponentName componentName = new ComponentName(packageName, launchIntent.getComponent().getClassName());
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                Log.e("TAG", appList.get(position).pname + "  NAME" + appList.get(position).appname);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Must read the same list as onBindViewHolder, or RecyclerView could request a position
        // outside the bound list.
        return appList.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private ItemFilter mFilter = new ItemFilter();


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private ImageView appCheckView;
        private LabelView labelView;


        ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.item_app_icon);
            nameView = (TextView) itemView.findViewById(R.id.item_app_name);
            appCheckView = (ImageView) itemView.findViewById(R.id.item_app_checked);
            labelView = (LabelView) itemView.findViewById(R.id.item_app_clone_count);

        }
    }


    private class ItemFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // Reads from mOriginalList, never from appList, so a filter that replaced appList
            // with an empty result does not shrink the source for the next filter.
            final ArrayList<PInfo> list = mOriginalList;

            int count = list.size();
            // Keeps the items whose name, lower-cased, contains the lower-cased constraint
            final ArrayList<PInfo> nlist = new ArrayList<PInfo>(count);
            String filterString = constraint.toString().toLowerCase();
            for (int i = 0; i < count; i++) {
                if (list.get(i).appname.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering. It swaps the backing list and
            // redraws every row.
            appList = (ArrayList<PInfo>) results.values;
            notifyDataSetChanged();
        }
    }
}
