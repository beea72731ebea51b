/*
 * Shows a list of categories, one row each with the category name. A tap on a row reports its
 * adapter position to the supplied listener with action code 1, and the listener must look up the
 * category in its own copy of the list. The list passed to the constructor is assigned directly,
 * so changes the caller makes to it show up here after a notify call.
 */
package com.dormelin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.Models.ModelCategory;
import com.dormelin.R;
import com.dormelin.listener.OnCustomItemClicListener;

import java.util.ArrayList;

public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.CustomViewHolder> {
    ArrayList<ModelCategory> detail;
    Context mContext;
    OnCustomItemClicListener listener;
    int pos = 0;

    public AdapterCategory(Context mContext, OnCustomItemClicListener listener, ArrayList<ModelCategory> data) {

        this.detail = data;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public AdapterCategory.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means layout_ attributes on the row's root are not applied
        // by this call.
        return new AdapterCategory.CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, null));
    }

    @Override
    public void onBindViewHolder(AdapterCategory.CustomViewHolder holder, final int position) {
        holder.txtCategory.setText(detail.get(position).getName());

        holder.rlCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound, and it is sent with
                // action code 1.
                listener.onItemClickListener(position, 1);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list's current size.
        return detail.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlCategory;
        TextView txtCategory;


        public CustomViewHolder(View view) {
            super(view);
            rlCategory = view.findViewById(R.id.rlCategory);
            txtCategory = view.findViewById(R.id.txtCategory);

        }
    }
}
