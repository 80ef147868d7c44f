/*
 * Binds one unit-with-car record into a row the same way CarManageUnit1Adapter's onBindViewHolder
 * does, but over its own fields and the Context passed at construction. The caller inflates a row
 * holding the image, ivMap, tvTitle, recycle and linearLayout ids, builds this holder once, then
 * calls update for each record it should show.
 */
package com.taldedor.firecontrol.view.car_manage.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.CarManageUnitWithCarBean;
import com.taldedor.firecontrol.view.car_manage.activity.CarManageCarDetailActivity;
import com.taldedor.firecontrol.view.car_manage.activity.CarManageLocationActivity;

class MemberViewHolder extends RecyclerView.ViewHolder {
    private final ImageView image, ivMap;
    private final TextView tvTitle;
    private final RecyclerView recycle;
    private Context context;
    private LinearLayout linearLayout;

    MemberViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        image = itemView.findViewById(R.id.image);
        ivMap = itemView.findViewById(R.id.ivMap);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        recycle = itemView.findViewById(R.id.recycle);
        linearLayout = itemView.findViewById(R.id.linearLayout);
    }

    /**
     * A null record returns at once, leaving the previous record's content and click listeners in
     * place.
     */
    void update(final CarManageUnitWithCarBean.DatasBeanX dataBean) {

        if (dataBean == null) {
            return;
        }
        String imgUrl = dataBean.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            // A value such as "img/a.jpg" gets the server root prepended; any string containing
            // "http" anywhere, including https links, is loaded unchanged.
            if (!imgUrl.contains("http")) {
                // relative image path, prefix the server address
                imgUrl = "http://203.0.113.1:1609/" + imgUrl;
            }
            Glide.with(context)
                    .load(imgUrl)
                    .error(R.drawable.pic)
                    .placeholder(R.drawable.pic)
                    .into(image);
        } else {
            // Cancels a pending load from an earlier update before the default picture is set, so
            // that load cannot replace it later.
            Glide.clear(image);
            image.setImageResource(R.drawable.pic);
        }
        // Each update sets fresh listeners, so taps always use the id and title of the latest
        // record.
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarManageLocationActivity.startActivity(context, dataBean.getId(), dataBean.getTitle(), dataBean.getTitle());
            }
        });

        tvTitle.setText(dataBean.getTitle() + "(" + dataBean.getLicensePlate() + ")");

        if (dataBean.getDatas() != null && !dataBean.getDatas().isEmpty()) {

            //设置集合管理者LinearLayoutManager
            recycle.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            CarManageChildListRecycleAdapter adapter = new CarManageChildListRecycleAdapter(context, dataBean.getDatas());
            recycle.setAdapter(adapter);
        } else {
            // Empties the nested list when the record has no children, so children from a previous
            // record do not stay visible.
            recycle.setAdapter(null);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarManageCarDetailActivity.startActivity(context, dataBean.getId());
            }
        });
    }
}
