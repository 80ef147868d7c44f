/*
 * Binds a caller-owned list of message categories to a RecyclerView, one item_msg row per entry.
 * Row taps go to a listener that can be set at any time or left unset.
 */
package com.taldedor.firecontrol.view.main_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.MsgListBean;

import java.util.List;

/**
 * Message categories: one row per category showing its typeName. A row tap goes to the listener.
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.MyViewHolder> {
    private Context context;
    private List<MsgListBean> list;
    /**
     * Null until setOnItemClickListener is called; any tap before that is ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public MsgAdapter(Context context, List<MsgListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tvTypeName.setText(list.get(position).typeName);
        // A new click listener is set on every bind, so a recycled row never reports the entry it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition is read at tap time instead of using the bind-time
                    // position, so taps stay correct after items move. It can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTypeName;

        MyViewHolder(View view) {
            super(view);
            tvTypeName = view.findViewById(R.id.tv_type_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
