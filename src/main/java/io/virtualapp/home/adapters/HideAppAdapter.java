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
 * Binds every PInfo in coinList to a row. Filtering replaces coinList, while mFilteredList keeps
 * the list passed to the constructor.
 */
public class HideAppAdapter extends RecyclerView.Adapter<HideAppAdapter.ViewHolder> implements Filterable {
    int color_row_default = -14606304;
    int color_row_red = -12763843;
    int color_row_green = -12763843;
    private ArrayList<PInfo> coinList;
    private ArrayList<PInfo> mFilteredList;
    private Context mCtx;


    /**
     * Not read anywhere in this adapter.
     */
    public Integer isFav = 0;

    public HideAppAdapter(Context context, ArrayList<PInfo> _coinList) {

        // Both fields start as the same list instance, so changes made through one are seen
        // through the other until publishResults reassigns coinList.
        this.coinList = _coinList;
        this.mFilteredList = _coinList;
        mCtx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_clone_app, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Rows read coinList, so after a filter has been published the row count and contents
        // follow the filtered result.
        viewHolder.nameView.setText(coinList.get(position).appname);
        viewHolder.iconView.setImageDrawable(coinList.get(position).icon);
        // The listener holds the position from bind time. If coinList changes without a rebind, a
        // tap reads that index in the new list.
        viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the tapped app's launch activity without killing it
                String packageName = coinList.get(position).pname;
                PackageManager p = mCtx.getPackageManager();
                Intent i = p.getLaunchIntentForPackage(packageName);
                ComponentName componentName = new ComponentName(packageName, i.getComponent().getClassName());
                p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

                Log.e("TAG", coinList.get(position).pname + "  NAME" + coinList.get(position).appname);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Must read the same list as onBindViewHolder, or RecyclerView could request a position
        // outside the bound list.
        return coinList.size();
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

            constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Reads from mFilteredList, never from coinList, so a filter that replaced coinList
            // with an empty result does not shrink the source for the next filter.
            final ArrayList<PInfo> list = mFilteredList;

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
            coinList = (ArrayList<PInfo>) results.values;
            notifyDataSetChanged();
        }
    }
}
