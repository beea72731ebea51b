/*
 * Shows shop categories with a name and an icon loaded by Picasso from the category icon base URL
 * plus the item's icon value. Merchant custom settings JSON from AppUtils decides whether rows use
 * the grid or the list layout, and any error falls back to the list row. The last item may show
 * the bundled offer icon instead of a remote one. Tapping a row reports its position to the
 * listener with action code 1.
 */
package com.dormelin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Models.ModelCategory;
import com.dormelin.R;
import com.dormelin.listener.OnCustomItemClicListener;
import com.dormelin.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdapterCategoryShop extends RecyclerView.Adapter<AdapterCategoryShop.CustomViewHolder> {
    ArrayList<ModelCategory> detail;
    Context mContext;
    OnCustomItemClicListener listener;
    String is_category_grid_layout;

    public AdapterCategoryShop(Context mContext, OnCustomItemClicListener listener, ArrayList<ModelCategory> data, String is_category_grid_layout) {

        this.detail = data;
        this.mContext = mContext;
        this.listener = listener;
        this.is_category_grid_layout = is_category_grid_layout;

    }

    @Override
    public AdapterCategoryShop.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterCategoryShop.CustomViewHolder viewHolder;
        try {
            // getString throws when the key is absent, so a missing setting or unparsable settings
            // lands in the catch and uses the list row; the value "1", compared
            // case-insensitively, selects the grid row.
            View view = (new JSONObject(AppUtils.getMerchantCustomSettings(mContext)).getString(mContext.getString(R.string.is_category_grid_layout)).equalsIgnoreCase("1")) ? LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_category_grid_view, null) : LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_category, null);
            viewHolder = new AdapterCategoryShop.CustomViewHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder = new AdapterCategoryShop.CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_shop_category, null));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AdapterCategoryShop.CustomViewHolder holder, final int position) {

        try {

            // The settings JSON is parsed again for each bind. A parse failure skips
            // everything after this line, including the click listener.
            holder.txtCategory.setText(detail.get(position).getName());
            JSONObject settings = new JSONObject(AppUtils.getMerchantCustomSettings(mContext));
            // Only the last row gets the icon rule below; every other row loads its remote icon.
            if (position == detail.size() - 1) {
                // The condition reduces to "grid is 1 and the last name is not Offer & Discount".
                // For example, a grid layout whose last item is "Shoes" loads its remote icon,
                // while a list layout or a last item named "Offer & Discount" gets the bundled
                // offer icon. optString gives an empty string for a missing key, which counts as
                // not grid.
                if (settings.optString(mContext.getString(R.string.is_category_grid_layout)).equalsIgnoreCase("1") && (!settings.optString(mContext.getString(R.string.is_category_grid_layout)).equalsIgnoreCase("1") || !detail.get(detail.size() - 1).getName().equalsIgnoreCase("Offer & Discount"))) {
                    Picasso.with(mContext).load(mContext.getResources().getString(R.string.url_category_icon) + detail.get(position).getIcon()).placeholder(R.drawable.placeholder_product).into(holder.imgCategory);
                } else {
                    Picasso.with(mContext).load(R.drawable.offer_icon_red).placeholder(R.drawable.placeholder_product).into(holder.imgCategory);

                }

            } else {

                // The placeholder shows until Picasso finishes loading the remote icon or if the
                // load fails.
                Picasso.with(mContext).load(mContext.getResources().getString(R.string.url_category_icon) + detail.get(position).getIcon()).placeholder(R.drawable.placeholder_product).into(holder.imgCategory);

            }


            holder.rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the bind-time position with action code 1, as AdapterCategory does.
                    listener.onItemClickListener(position, 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list's current size, including the special last row.
        return detail.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView txtCategory;
        ImageView imgCategory;
        RelativeLayout rlMain;

        public CustomViewHolder(View view) {
            super(view);
            imgCategory = view.findViewById(R.id.imgCategory);
            txtCategory = view.findViewById(R.id.txtCategory);
            rlMain = view.findViewById(R.id.rlMain);
        }
    }
}
