/*
 * Shows each entry of a list as a single text row with its title. The list is kept by reference,
 * so the row count and contents follow the caller's list.
 */
package com.taldedor.firecontrol.view.car_manage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.CarManageUnitWithCarBean;

import java.util.List;

/**
 * One text row per child of a vehicle (its title).
 */
public class CarManageChildListRecycleAdapter extends RecyclerView.Adapter<CarManageChildListRecycleAdapter.MyHolder> {
    private List<CarManageUnitWithCarBean.DatasBean> dataBeanList;
    private Context mContext;

    public CarManageChildListRecycleAdapter(Context context, List<CarManageUnitWithCarBean.DatasBean> dataBeanList) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_manage_child_list_content, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The title is shown as it comes; a null title leaves the row blank.
        holder.tvName.setText(dataBeanList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    /**
     * Holds the row's only text view, found once per inflated row.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
