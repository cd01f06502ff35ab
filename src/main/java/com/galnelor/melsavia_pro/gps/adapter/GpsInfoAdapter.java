/*
 * Binds the GPS history list, whose rows are month totals, single records and a trailing load-more
 * footer. Each row's class decides how it is filled. getItemViewType passes the item's own type to
 * onCreateViewHolder, which inflates the total or detail layout and builds a GpsLoadMoreView for
 * any other type. showLoadMore and loadFail record a footer state together with the list's current
 * last item, and onBindViewHolder applies that state only to that same item object. Tapping a
 * record opens GpsRunActivity for it; tapping the footer calls the load listener.
 */
package com.galnelor.melsavia_pro.gps.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.gps.activity.GpsRunActivity;
import com.galnelor.melsavia_pro.gps.model.GpsDetailItem;
import com.galnelor.melsavia_pro.gps.model.GpsFootItem;
import com.galnelor.melsavia_pro.gps.model.GpsItem;
import com.galnelor.melsavia_pro.gps.model.GpsTotalItem;
import com.galnelor.melsavia_pro.gps.view.GpsLoadMoreView;
import com.galnelor.melsavia_pro.util.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * GPS记录列表：月份汇总、单条记录、底部加载更多
 */
public class GpsInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MultiItemEntity> mDatas;
    private boolean isEnglish;
    /**
     * Sent to GpsRunActivity with each record tap; if it is never set, 0 is sent.
     */
    private int sport_type;
    private int footType;
    private MultiItemEntity footItem;//footType只对这一底部项有效，列表重建后按新底部项显示
    private OnLoadClickListener onLoadClickListener;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public interface OnLoadClickListener {
        void onLoadClick();
    }

    public GpsInfoAdapter(Context context, List<MultiItemEntity> datas, boolean isEnglish) {
        this.mContext = context;
        this.mDatas = datas;
        this.isEnglish = isEnglish;
    }

    public void setSport_type(int sport_type) {
        this.sport_type = sport_type;
    }

    public void setOnLoadClickListener(OnLoadClickListener onLoadClickListener) {
        this.onLoadClickListener = onLoadClickListener;
    }

    public void showLoadMore() {
        setFootType(GpsLoadMoreView.LOAD_MORE);
    }

    public void loadFail() {
        setFootType(GpsLoadMoreView.LOAD_FAIL);
    }

    private void setFootType(int type) {
        footType = type;
        // Snapshots the current last item. If the list is later rebuilt so that another object
        // ends it, that footer shows its own loadType again. An empty list gives null, which
        // matches no row.
        footItem = mDatas.isEmpty() ? null : mDatas.get(mDatas.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type must agree with its class, since onCreateViewHolder picks the layout by
        // type but onBindViewHolder fills it by class.
        return mDatas.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == GpsItem.TOTAL_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.gps_info_total_item, parent, false);
        } else if (viewType == GpsItem.DETAIL_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.gps_info_detail_item, parent, false);
        } else {
            view = new GpsLoadMoreView(mContext);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view, and
        // rows look up their children on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MultiItemEntity item = mDatas.get(position);
        View view = holder.itemView;
        if (item instanceof GpsTotalItem) {
            GpsTotalItem total = (GpsTotalItem) item;
            ((TextView) view.findViewById(R.id.gps_total_month)).setText(total.getYear() + "-" + String.format("%02d", total.getMonth()));
            ((TextView) view.findViewById(R.id.gps_total_count)).setText(String.valueOf(total.getActivity_count()));
            ((TextView) view.findViewById(R.id.gps_total_dis)).setText(disText(total.getTotal_distance()));
        } else if (item instanceof GpsDetailItem) {
            // start_time is in seconds, so it is multiplied by 1000 for Date; it is also the key
            // handed to GpsRunActivity.
            final GpsDetailItem detail = (GpsDetailItem) item;
            ((TextView) view.findViewById(R.id.gps_detail_date)).setText(dateFormat.format(new Date(detail.getStart_time() * 1000)));
            ((TextView) view.findViewById(R.id.gps_detail_item_dis)).setText(disText(detail.getDistance()));
            // Splits seconds into hours, minutes and seconds: 3725 gives 01:02:05. Hours are not
            // capped at 24.
            int time = detail.getActivity_time();
            ((TextView) view.findViewById(R.id.gps_detail_item_time)).setText(String.format("%02d", time / 3600) + ":"
                    + String.format("%02d", time % 3600 / 60) + ":" + String.format("%02d", time % 60));
            // A new listener is set on every bind, so a recycled row always opens the record it
            // now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GpsRunActivity.class)
                            .putExtra("sport_type", sport_type)
                            .putExtra("start_time", detail.getStart_time()));
                }
            });
        } else if (item instanceof GpsFootItem) {
            GpsLoadMoreView loadMoreView = (GpsLoadMoreView) view;
            // Compares by identity, not equality: only the object snapshotted by setFootType takes
            // footType.
            loadMoreView.setLoadType(item == footItem ? footType : ((GpsFootItem) item).getLoadType());
            loadMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLoadClickListener != null) {
                        onLoadClickListener.onLoadClick();
                    }
                }
            });
        }
    }

    //距离(米)转公里或英里
    private String disText(float meter) {
        if (isEnglish) {
            return decimalFormat.format(Utils.meterToMile(meter)) + " " + mContext.getString(R.string.distance_unit_mi);
        }
        // Converts meters to kilometers with two decimals: 1234 gives 1.23, followed by the unit
        // string.
        return decimalFormat.format(meter / 1000f) + " " + mContext.getString(R.string.distance_unit);
    }
}
