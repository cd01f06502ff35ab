/*
 * Supplies a RecyclerView with a fixed list of three home cards: activity, heart and sleep, in
 * that order. getItemViewType turns each position into one of three type constants.
 * onCreateViewHolder inflates the card layout for that type and wraps it in a holder whose
 * constructor looks up the card's child views once. onBindViewHolder switches on the same type to
 * cast the holder back, so a new card needs a case in getItemViewType and in both switches.
 */
package com.galnelor.melsavia_pro.homedata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.homedata.view.LifeLoggerSleepBarView;
import com.galnelor.melsavia_pro.homedata.view.NewHeartChat;
import com.galnelor.melsavia_pro.homedata.view.StepView;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    /**
     * getItemViewType produces these values and both switches read them; a type with no case
     * leaves onCreateViewHolder returning null.
     */
    private static final int ACTIVITY=0;
    private static final int HEART=1;
    private static final int SLEEP=2;

    public HomeRecyclerAdapter(Context context){
        mContext=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        View view;
        switch (viewType){
            case ACTIVITY:
                // attachToRoot is false, so the card takes its layout params from the parent
                // without being added to it; the RecyclerView attaches it itself.
                view=LayoutInflater.from(mContext).inflate(R.layout.home_card_activity,parent,false);
                holder=new ActivityHolder(view);
                break;
            case HEART:
                view=LayoutInflater.from(mContext).inflate(R.layout.home_card_heart,parent,false);
                holder=new HeartHolder(view);
                break;
            case SLEEP:
                view=LayoutInflater.from(mContext).inflate(R.layout.home_card_sleep,parent,false);
                holder=new SleepHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the position, and the instanceof checks keep each cast
        // from failing if a holder of another type arrives.
        switch (getItemViewType(position)){
            case ACTIVITY:
                if(holder instanceof ActivityHolder){
                    ActivityHolder aholder=(ActivityHolder)holder;
                }
                break;
            case HEART:
                if(holder instanceof HeartHolder){
                    HeartHolder hholder=(HeartHolder)holder;
                }
                break;
            case SLEEP:
                if(holder instanceof SleepHolder){
                    SleepHolder sholder=(SleepHolder)holder;
                }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count; any position past 1 maps to SLEEP, so a larger count would repeat sleep
        // cards.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives ACTIVITY, 1 gives HEART, and 2 gives SLEEP.
        return position==0?ACTIVITY:(position==1?HEART:SLEEP);
    }

    /**
     * Keeps the step view found once in the constructor, so binding does not search the card's
     * view tree again.
     */
    class ActivityHolder extends RecyclerView.ViewHolder{
        StepView stepView;
        public ActivityHolder(View itemView) {
            super(itemView);
            stepView=(StepView)itemView.findViewById(R.id.home_stepview);
        }
    }
    class HeartHolder extends RecyclerView.ViewHolder{
        NewHeartChat lineChart;
        TextView heartTxt;
        TextView timeTxt;
        public HeartHolder(View itemView) {
            super(itemView);
            heartTxt=(TextView)itemView.findViewById(R.id.home_heart_num);
            timeTxt=(TextView)itemView.findViewById(R.id.home_heart_time);
            lineChart=(NewHeartChat) itemView.findViewById(R.id.heart_chart);
        }
    }

    class SleepHolder extends RecyclerView.ViewHolder{
        LifeLoggerSleepBarView sleepBarView;
        TextView sleepHour;
        TextView sleepMin;
        TextView sleepTime;
        public SleepHolder(View itemView) {
            super(itemView);
            sleepHour=(TextView)itemView.findViewById(R.id.home_sleep_hour);
            sleepMin=(TextView)itemView.findViewById(R.id.home_sleep_min);
            sleepTime=(TextView)itemView.findViewById(R.id.home_heart_time);
            sleepBarView=(LifeLoggerSleepBarView)itemView.findViewById(R.id.sleep_bar_step);
        }
    }
}
