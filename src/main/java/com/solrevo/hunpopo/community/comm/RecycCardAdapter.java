/*
 * Fills a RecyclerView with card rows, each with a title, an image and a clickable container. Each
 * holder finds its views once. Binding writes the title and forwards container clicks, with the
 * bound position, to the listener given to setOnItemClickListener. The row count and the title are
 * constants, and the feed list kept by the constructor is not read.
 */
package com.solrevo.hunpopo.community.comm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.comm.core.beans.FeedItem;
import com.solrevo.hunpopo.R;

import java.util.List;

public class RecycCardAdapter extends RecyclerView.Adapter<RecycCardAdapter.MyViewHolder> {

    // 帖子列表
    private List<FeedItem> feeds;
    // 上下文
    private Context mContext;

    public RecycCardAdapter(Context context, List<FeedItem> albums) {
        this.feeds = albums;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving it to RecyclerView to attach the row.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(
                mContext).inflate(R.layout.comm_item_rlv_card, viewGroup,
                false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.comm_card_tv_topic.setText("帖子标题");


        holder.comm_rlv_card_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must have been called before any click, because the
                // listener is used without a null check; the position passed is the one captured
                // when the row was bound.
                mOnItemClickLitener.onItemClick(holder.comm_rlv_card_item, position);
            }

        });



    }

    @Override
    public int getItemCount() {
        // The count is fixed at four whatever feeds holds, so only positions 0 to 3 are bound.
        return 4;
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickListener(OnItemClickLitener Listener) {
        this.mOnItemClickLitener = Listener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {


        // 条目布局
        RelativeLayout comm_rlv_card_item;

        // 帖子标题 TextView
        TextView comm_card_tv_topic;

        // 帖子图片
        SimpleDraweeView comm_card_sd_image;

        public MyViewHolder(View view) {
            super(view);
            comm_rlv_card_item = (RelativeLayout) view.findViewById(R.id.comm_rlv_card_item);
            comm_card_tv_topic = (TextView) view.findViewById(R.id.comm_card_tv_topic);
            comm_card_sd_image = (SimpleDraweeView) view.findViewById(R.id.comm_card_sd_image);
            comm_card_sd_image.setAspectRatio(0.9f);// 图片宽高比

        }
    }
}
