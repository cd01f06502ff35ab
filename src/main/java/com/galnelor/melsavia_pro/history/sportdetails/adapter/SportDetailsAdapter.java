/*
 * Binds a list of sport detail records to RecyclerView rows. For each record it chooses whether
 * the row shows steps and distance or minutes of activity, and it converts distance to miles when
 * the profile unit is 2. The unit and the two-decimal formatter are read once in the constructor,
 * so a later unit change only shows after a new adapter is built. Each bound row gets a click
 * listener that opens RunActivity with the record's type and time range, but only when the record
 * allows it.
 */
package com.galnelor.melsavia_pro.history.sportdetails.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.activity.RunActivity;
import com.galnelor.melsavia_pro.history.sportdetails.data.SportDetailsData;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.view.MyTextView;

import java.text.DecimalFormat;
import java.util.List;

public class SportDetailsAdapter extends RecyclerView.Adapter<SportDetailsAdapter.MyHolder> {

    private Context mContext;
    private List<SportDetailsData> detailsDatas;
    private int mUnit;
    private DecimalFormat decimalFormat;

    public SportDetailsAdapter(Context mContext, List<SportDetailsData> datas) {
        this.mContext = mContext;
        this.detailsDatas = datas;
        mUnit = UserConfig.getInstance().getProfileUnit();
        // The pattern always gives two decimals with DecimalFormat's default half-even rounding:
        // 1.234 becomes "1.23" and 0.5 becomes "0.50".
        decimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.sport_details_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        final SportDetailsData data = detailsDatas.get(position);
        // Both branches set visibility because holders are recycled. A view that was once the last
        // row keeps its hidden divider unless this resets it.
        if (position == detailsDatas.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // Type codes 1, 7, 147 and -1 show step count and distance. Every other type shows
        // activity minutes in the same text view and hides the distance block.
        if (data.getType() == 1 || data.getType() == 7 || data.getType() == 147 || data.getType() == -1) {
            holder.stepTxt.setText("" + data.getStep());
            holder.stepUnitTxt.setText(mContext.getString(R.string.unit_steps));
            holder.notWalk.setVisibility(View.VISIBLE);
            // unit 2: imperial, show miles
            if (mUnit == 2) {
                holder.disUnitTxt.setText(mContext.getString(R.string.distance_unit_mi));
                double mi = NewUtil.kmToMile(data.getDistance());
                // A non-zero mileage below 0.01 would format as "0.00", so it is shown as "<0.01"
                // instead (0.004 mi shows "<0.01"). A distance of exactly 0 still shows "0.00".
                if (mi < 0.01 && mi > 0.0) {
                    holder.distanceTxt.setText("<0.01");
                } else {
                    holder.distanceTxt.setText(("" + decimalFormat.format(mi)));
                }
            } else {
                holder.disUnitTxt.setText(mContext.getString(R.string.distance_unit));
                // The kilometre path has no "<0.01" case, so a distance of 0.003 shows as "0.00".
                holder.distanceTxt.setText("" + decimalFormat.format(data.getDistance()));
            }
        } else {
            holder.stepTxt.setText("" + data.getActivity());
            holder.stepUnitTxt.setText(mContext.getString(R.string.minutes));
            holder.notWalk.setVisibility(View.GONE);
        }
        holder.timeTxt.setText(data.getTime());
        holder.typeTxt.setText(data.getStrType());
        holder.itemImg.setImageResource(data.getImgType());
        holder.calrioesTxt.setText(data.getStrCalories());

        // The arrow icon and the click action below both depend on isCanGoToRun, so the only rows
        // that react to a tap are the ones that show the arrow.
        if (data.isCanGoToRun()) {
            holder.canToRunIv.setVisibility(View.VISIBLE);
        } else {
            holder.canToRunIv.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this position's data. It replaces the
        // listener left on a recycled view, so a tap never opens the previous record.
        holder.itemEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isCanGoToRun()) {
                    Intent intent = new Intent(mContext, RunActivity.class);
                    intent.putExtra("sport_type", data.getType());
                    intent.putExtra("start_time", data.getStartTime());
                    intent.putExtra("end_time", data.getEndTime());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called and never reads the
        // null list.
        return detailsDatas == null ? 0 : detailsDatas.size();
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding only sets their
     * contents.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        View line;
        TextView timeTxt;
        TextView typeTxt;
        TextView stepUnitTxt;
        MyTextView stepTxt;
        MyTextView distanceTxt;
        TextView disUnitTxt;
        MyTextView calrioesTxt;
        ImageView itemImg;
        LinearLayout notWalk;
        ImageView canToRunIv;
        LinearLayout itemEnter;

        public MyHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.details_item_line);
            timeTxt = itemView.findViewById(R.id.details_item_time);
            typeTxt = itemView.findViewById(R.id.details_item_run);

            stepUnitTxt = itemView.findViewById(R.id.details_item_step_unit);
            stepTxt = itemView.findViewById(R.id.details_item_step);

            distanceTxt = itemView.findViewById(R.id.details_item_distance);
            disUnitTxt = itemView.findViewById(R.id.details_item_unit);

            calrioesTxt = itemView.findViewById(R.id.details_item_calories);

            itemImg = itemView.findViewById(R.id.details_item_img);

            notWalk = itemView.findViewById(R.id.sport_not_walk);
            canToRunIv = itemView.findViewById(R.id.to_run_iv);
            itemEnter = itemView.findViewById(R.id.details_item_enter);
        }

    }


}
