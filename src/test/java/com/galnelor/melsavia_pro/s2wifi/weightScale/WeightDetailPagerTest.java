package com.galnelor.melsavia_pro.s2wifi.weightScale;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_lf_Weight;
import com.galnelor.melsavia_pro.lf_scale.LFScaleManager;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.util.JsonUtils;
import com.melsavia.blemidautumn.bluetooth.model.LFWeightData;
import com.galnelor.melsavia_pro.view.NewSelectinfoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeightDetailPagerTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.url();
    }

    /**
     * The pager shows the newest weighing and its seven body values, steps to the next value,
     * and opens the ideal weight for the weighing shown.
     */
    @Test
    public void pagerShowsTheWeighingAndOpensIdealWeight() {
        long uid = 840000 + System.nanoTime() % 100000;
        UserConfig.getInstance().setNewUID(uid);
        LocalServer.saveProfile(uid);
        long now = System.currentTimeMillis() / 1000;
        weigh(68.4, now - 86400);
        weigh(70.2, now);

        WeightJaShowPagerActivity pager = Robolectric.buildActivity(WeightJaShowPagerActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("70.2", text(pager, R.id.tv_weight_value));
        assertEquals(pager.getString(R.string.sport_module_weight_weight), text(pager, R.id.weight_title_content));
        ListView list = pager.findViewById(R.id.ag_lv_weight);
        assertEquals(1 + 7, list.getAdapter().getCount());
        TB_lf_Weight newest = DataSupport.where("time_stamp=?", now + "").findFirst(TB_lf_Weight.class);
        assertTrue(newest.getHtBodyfatPercentage() > 5);

        pager.findViewById(R.id.weight_right_click).performClick();
        assertEquals(pager.getString(R.string.sport_module_weight_bmi), text(pager, R.id.weight_title_content));
        assertEquals("18.5-24.9", text(pager, R.id.weight_title_range));

        pager.findViewById(R.id.to_idea_activity).performClick();
        Intent ideal = shadowOf(pager).getNextStartedActivity();
        IdealWeightActivity idealWeight = Robolectric.buildActivity(IdealWeightActivity.class, ideal).setup().get();
        NewSelectinfoView target = idealWeight.findViewById(R.id.idea_weight_target);
        // 22 x 1.72² = 65.1 kg ideal, 5.1 kg less than the weighing.
        assertEquals("-5.1" + idealWeight.getString(R.string.unit_kg), ((TextView) target.getChildAt(1)).getText().toString());
    }

    private static void weigh(double kg, long time) {
        LFWeightData data = JsonUtils.fromJson("{\"name\":\"Health Scale\",\"mac\":\"C8:47:8C:00:12:34\",\"weight\":" + kg
                + ",\"weightType\":0,\"impedance\":480,\"timeStam\":" + time + "}", LFWeightData.class);
        LFScaleManager.getInstance().saveWeightToTb(data);
    }

    private static String text(WeightJaShowPagerActivity pager, int id) {
        return ((TextView) pager.findViewById(id)).getText().toString();
    }
}
