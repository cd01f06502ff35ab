/*
 * Tests the weighing detail pager and the ideal weight screen. weigh stores a scale reading
 * through LFScaleManager, which works out the body values; the pager then shows the newest
 * weighing, steps through its values, and opens the ideal weight for the weighing shown. Other
 * tests cover a weighing saved without a profile, an ideal weight opened for a time with no stored
 * weighing, and a comma decimal locale, which finally puts back to the old default.
 */
package com.galnelor.melsavia_pro.s2wifi.weightScale;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.SQLiteTable.weight.TB_lf_Weight;
import com.galnelor.melsavia_pro.lf_scale.LFScaleManager;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.network.LocalServer;
import com.galnelor.melsavia_pro.s2wifi.weightScale.bean.WeightShowData;
import com.galnelor.melsavia_pro.util.JsonUtils;
import com.melsavia.blemidautumn.bluetooth.model.LFWeightData;
import com.galnelor.melsavia_pro.view.NewSelectinfoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeightDetailPagerTest {

    @BeforeClass
    public static void startServer() {
        // Called once before any test in the class; its return value is not used here.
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
        // Two weighings a day apart; the newer one, 70.2, must be the one shown.
        weigh(68.4, now - 86400);
        weigh(70.2, now);

        WeightJaShowPagerActivity pager = Robolectric.buildActivity(WeightJaShowPagerActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("70.2", text(pager, R.id.tv_weight_value));
        assertEquals(pager.getString(R.string.sport_module_weight_weight), text(pager, R.id.weight_title_content));
        ListView list = pager.findViewById(R.id.ag_lv_weight);
        // One row for the weight plus seven body values.
        assertEquals(1 + 7, list.getAdapter().getCount());
        TB_lf_Weight newest = DataSupport.where("time_stamp=?", now + "").findFirst(TB_lf_Weight.class);
        // saveWeightToTb worked out a body fat from the impedance.
        assertTrue(newest.getHtBodyfatPercentage() > 5);

        // The right arrow steps from weight to BMI, whose range reads 18.5-24.9.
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

    /** A user whose profile is not stored yet still gets the pager with the weighing and its values. */
    @Test
    public void pagerShowsTheWeighingWithoutAProfile() {
        long uid = 840000 + System.nanoTime() % 100000;
        UserConfig.getInstance().setNewUID(uid);
        // The weighing is saved directly with its BMI and fat, and no profile is stored for this
        // uid.
        TB_lf_Weight weighing = new TB_lf_Weight();
        weighing.setUid(uid);
        weighing.setWeight(70.2f);
        weighing.setsWeight("70.2");
        weighing.setTime_stamp(System.currentTimeMillis() / 1000);
        weighing.setHtBMI(23.7);
        weighing.setHtBodyfatPercentage(20.5);
        weighing.save();

        WeightJaShowPagerActivity pager = Robolectric.buildActivity(WeightJaShowPagerActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("70.2", text(pager, R.id.tv_weight_value));
        ListView list = pager.findViewById(R.id.ag_lv_weight);
        assertEquals(1 + 7, list.getAdapter().getCount());
    }

    /** Opened for a time with no stored weighing, the ideal weight shows zeros for it. */
    @Test
    public void idealWeightWithoutItsWeighingShowsZeros() {
        long uid = 840000 + System.nanoTime() % 100000;
        UserConfig.getInstance().setNewUID(uid);
        LocalServer.saveProfile(uid);
        // No weighing is stored at this time, so the screen shows 0 kg.
        Intent ideal = new Intent().putExtra("bean", new WeightShowData(System.currentTimeMillis() / 1000, 70.2f, 1));
        IdealWeightActivity idealWeight = Robolectric.buildActivity(IdealWeightActivity.class, ideal).setup().get();
        assertEquals("0" + idealWeight.getString(R.string.unit_kg), value(idealWeight, R.id.idea_weight_target));
    }

    /** With a comma for the decimal point, the fat change is the target less the muscle change. */
    @Test
    public void idealFatWithADecimalComma() throws Exception {
        long uid = 840000 + System.nanoTime() % 100000;
        UserConfig.getInstance().setNewUID(uid);
        LocalServer.saveProfile(uid);
        long now = System.currentTimeMillis() / 1000;
        weigh(70.2, now);
        Locale locale = Locale.getDefault();
        // The German locale uses a comma for the decimal point; the old default is kept for the
        // finally block.
        Locale.setDefault(Locale.GERMANY);
        try {
            Intent ideal = new Intent().putExtra("bean", new WeightShowData(now, 70.2f, 1));
            IdealWeightActivity idealWeight = Robolectric.buildActivity(IdealWeightActivity.class, ideal).setup().get();
            String kg = idealWeight.getString(R.string.unit_kg);
            // The NumberFormat follows the default locale, now German, so it parses "-5,1".
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(1);
            float target = nf.parse(value(idealWeight, R.id.idea_weight_target).replace(kg, "")).floatValue();
            float muscle = nf.parse(value(idealWeight, R.id.idea_muscle_value).replace(kg, "")).floatValue();
            assertEquals("-5,1" + kg, value(idealWeight, R.id.idea_weight_target));
            // Fat is the target less muscle, both parsed from the screen and formatted back with
            // one decimal.
            assertEquals(nf.format(target - muscle) + kg, value(idealWeight, R.id.idea_fat_value));
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static String value(IdealWeightActivity idealWeight, int id) {
        // The value text is the second child of NewSelectinfoView.
        return ((TextView) ((NewSelectinfoView) idealWeight.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private static void weigh(double kg, long time) {
        // The keys, timeStam included, must match what LFWeightData reads; the impedance is always
        // 480.
        LFWeightData data = JsonUtils.fromJson("{\"name\":\"Health Scale\",\"mac\":\"C8:47:8C:00:12:34\",\"weight\":" + kg
                + ",\"weightType\":0,\"impedance\":480,\"timeStam\":" + time + "}", LFWeightData.class);
        // Stores the reading and works out its body values.
        LFScaleManager.getInstance().saveWeightToTb(data);
    }

    private static String text(WeightJaShowPagerActivity pager, int id) {
        return ((TextView) pager.findViewById(id)).getText().toString();
    }
}
