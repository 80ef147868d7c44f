/*
 * Binds a list of equipment items to grid cells, each showing the item's picture, loaded by Glide,
 * and its name. The list is held by reference and not copied, so the item count and binding follow
 * whatever the caller's list holds.
 */
package com.taldedor.firecontrol.view.car_manage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.CarManageCarGoodsBean;

import java.util.List;

/**
 * One grid cell per equipment item: its picture and its name.
 */
public class CarManageCarDetailGoodsAdapter extends RecyclerView.Adapter<CarManageCarDetailGoodsAdapter.MyHolder> {
    private Context mContext;
    /**
     * Not copied: later changes to the caller's list appear after the adapter is notified.
     */
    private List<CarManageCarGoodsBean> goodsList;

    public CarManageCarDetailGoodsAdapter(Context context, List<CarManageCarGoodsBean> goodsList) {
        this.mContext = context;
        this.goodsList = goodsList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_manage_car_detail_goods, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        CarManageCarGoodsBean goodsBean = goodsList.get(position);
        // The bundled pic drawable shows while the picture loads and stays in place when the load
        // fails.
        Glide.with(mContext)
                .load(goodsBean.imgUrl)
                .error(R.drawable.pic)
                .placeholder(R.drawable.pic)
                .into(holder.ivGoods);
        holder.tvGoodsName.setText(goodsBean.name);
    }

    @Override
    public int getItemCount() {
        // One cell per item; an empty list shows no cells.
        return goodsList.size();
    }

    /**
     * Finds the two views once per inflated cell, so binding only sets their content.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView ivGoods;
        private TextView tvGoodsName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ivGoods = itemView.findViewById(R.id.ivGoods);
            tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
        }
    }
}
