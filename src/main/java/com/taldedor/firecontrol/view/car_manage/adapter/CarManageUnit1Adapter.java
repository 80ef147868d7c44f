/*
 * Binds a list of unit-with-car records into rows, each showing an image loaded through Glide, a
 * title made from the record title and license plate, and a nested list of the record's child
 * entries drawn by CarManageChildListRecycleAdapter. Tapping the map icon opens
 * CarManageLocationActivity and tapping the row body opens CarManageCarDetailActivity, both keyed
 * by the record id. The constructor keeps the caller's list reference, so later changes to that
 * list show only once the caller notifies the adapter.
 */
package com.taldedor.firecontrol.view.car_manage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.CarManageUnitWithCarBean;
import com.taldedor.firecontrol.view.car_manage.activity.CarManageCarDetailActivity;
import com.taldedor.firecontrol.view.car_manage.activity.CarManageLocationActivity;

import java.util.List;

public class CarManageUnit1Adapter extends RecyclerView.Adapter<CarManageUnit1Adapter.MyHolder> {
    /**
     * Read directly on every bind and count; a null list yields zero rows through getItemCount.
     */
    private List<CarManageUnitWithCarBean.DatasBeanX> dataBeanList;
    private Context mContext;

    public CarManageUnit1Adapter(Context context, List<CarManageUnitWithCarBean.DatasBeanX> dataBeanList) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_manage_unit1_list_content, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // A null element returns early, so a recycled row keeps the image, text and listeners of
        // whatever record it showed before.
        final CarManageUnitWithCarBean.DatasBeanX dataBean = dataBeanList.get(position);

        if (dataBean == null) {
            return;
        }
        String imgUrl = dataBean.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            // Any path without "http" anywhere is treated as relative and prefixed with the server
            // root, so "img/a.jpg" becomes root + "img/a.jpg". Because this is contains() rather
            // than startsWith(), "https" URLs also pass unchanged.
            if (!imgUrl.contains("http")) {
                // relative image path, prefix the server address
                imgUrl = "http://203.0.113.1:1609/" + imgUrl;
            }
            Glide.with(mContext)
                    .load(imgUrl)
                    .error(R.drawable.pic)
                    .placeholder(R.drawable.pic)
                    .into(holder.image);
        } else {
            // Clearing cancels any pending Glide request on this recycled ImageView, so a slow
            // load started for an earlier row cannot overwrite the default picture set next.
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.pic);
        }
        // Listeners are set again on every bind so the captured dataBean always matches the row
        // now shown, not the row the holder was first used for.
        holder.ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarManageLocationActivity.startActivity(mContext, dataBean.getId(), dataBean.getTitle(), dataBean.getTitle());
            }
        });

        // String concatenation renders a null title or plate as the text "null", e.g.
        // "Truck(null)".
        holder.tvTitle.setText(dataBean.getTitle() + "(" + dataBean.getLicensePlate() + ")");

        if (dataBean.getDatas() != null && !dataBean.getDatas().isEmpty()) {

            //设置集合管理者LinearLayoutManager
            holder.recycle.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            CarManageChildListRecycleAdapter adapter = new CarManageChildListRecycleAdapter(mContext, dataBean.getDatas());
            holder.recycle.setAdapter(adapter);
        } else {
            // A null adapter empties the nested list so a recycled row shows no children left from
            // its previous record.
            holder.recycle.setAdapter(null);
        }
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarManageCarDetailActivity.startActivity(mContext, dataBean.getId());
            }
        });
    }

    public void setOnItemClickListener(OnMyItemClickListener onItemClickListener) {
        this.mOnMyItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
        // Null-safe, so the adapter can be built before data arrives.
        return dataBeanList != null ? dataBeanList.size() : 0;
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only reads these fields.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView image, ivMap;
        private TextView tvTitle;
        private RecyclerView recycle;
        private LinearLayout linearLayout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            ivMap = itemView.findViewById(R.id.ivMap);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            recycle = itemView.findViewById(R.id.recycle);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

    private OnMyItemClickListener mOnMyItemClickListener;

    public interface OnMyItemClickListener {
        void onItemClick(int position);
    }

}
