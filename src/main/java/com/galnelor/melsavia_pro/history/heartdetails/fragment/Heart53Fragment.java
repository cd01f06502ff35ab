/*
 * Lists the current user's daily highest and lowest heart values in a horizontal Gallery and shows
 * the selected day's two numbers in text views. Loading starts 100 ms after the view is created.
 * initData points the month cursor at the first day of the previous month and builds one cell per
 * day from NewUtil.getDayHeart. Reaching position 0 steps the cursor back a month and prepends
 * that month's days. A month not yet flagged under "heart53" is requested over the network first.
 * On failure ErrorDialog is shown, and its retry asks for the same month again.
 */
package com.galnelor.melsavia_pro.history.heartdetails.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.heartdetails.adapter.Heart53GalleryAdapter;
import com.galnelor.melsavia_pro.history.heartdetails.data.Chat53Data;
import com.galnelor.melsavia_pro.history.heartdetails.data.HeartDayData;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.NewRetrofitSportUtil;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.view.MyTextView;
import com.galnelor.melsavia_pro.widgets.dialog.ErrorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Heart53Fragment extends Fragment implements ErrorDialog.OnErrorListener {
    private Gallery gallery;
    private MyTextView heartHighest;
    private MyTextView heartLowest;
    private Heart53GalleryAdapter galleryAdapter;
    private View mView;
    private List<Chat53Data> chat53Data;
    /**
     * Maximum heart value for the user's age. It is passed to getDayHeart for every day built.
     */
    private int maxHeart;
    /**
     * Position selected after the next addData. Its negation is also the number of days built.
     */
    int initSelect = 0;
    /**
     * Cursor month length. It is sent with the download request and becomes initSelect after a
     * step back.
     */
    int dayOfMon = 0;
    DateUtil mDateUtil;
    NewRetrofitSportUtil sportUtil;
    long uid;
    private ErrorDialog errorDialog;
    /**
     * True after a failed request. It keeps the cursor on the failed month so the next attempt
     * retries it.
     */
    private boolean downError = false;
    private boolean isDestory;
    /**
     * Holds the delayed initData call so onDestroyView can cancel it.
     */
    private Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.viewpager_53item, container, false);
        gallery = (Gallery) mView.findViewById(R.id.gallery);
        heartHighest = (MyTextView) mView.findViewById(R.id.heart_highest);
        heartLowest = (MyTextView) mView.findViewById(R.id.heart_lowest);
        return mView;
    }

    private void initData() {
        // The flag is reset here, not in onCreateView, so it becomes false only once loading
        // actually starts.
        isDestory = false;
        chat53Data = new ArrayList<>();
        uid = UserConfig.getInstance().getNewUID();
        maxHeart = NewUtil.getMaxHeart(NewUtil.getAge(uid));
        galleryAdapter = new Heart53GalleryAdapter(getActivity(), chat53Data);
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemSelectedListener(new GallerySelectLsn());
        mDateUtil = new DateUtil();
        int day = mDateUtil.getDay();
        mDateUtil.addDay(-day);
        dayOfMon = mDateUtil.getDayOfMonth();
        // The cursor moves back to the previous month's last day and then to its first day.
        mDateUtil.addDay(-dayOfMon + 1);
        // Example, if getDay gives today's day of the month: on the 10th after a 30-day month, 40
        // cells are built. After the clamp in addData, position 39 is selected.
        initSelect = dayOfMon + day;
        downloadHeartHourData(false);
    }

    private void addData(int sizeNum) {
        // Iterates on a copy so mDateUtil stays at the month's first day.
        DateUtil dateUtil = new DateUtil(mDateUtil.getYear(), mDateUtil.getMonth(), mDateUtil.getDay());
        sizeNum = Math.abs(sizeNum);
        List<Chat53Data> chat53Datas = new ArrayList<>();
        for (int i = 0; i < sizeNum; i++) {
            HeartDayData heartDayData = NewUtil.getDayHeart(uid, dateUtil.getYear(), dateUtil.getMonth(), dateUtil.getDay(), maxHeart);
            // Takes index 2 and index 1 of the day's aveHeart array, in that order, with a
            // "month/day" label.
            Chat53Data chat53Data = new Chat53Data(heartDayData.getAveHeart()[2], heartDayData.getAveHeart()[1], dateUtil.getMonth() + "/" + dateUtil.getDay());
            chat53Datas.add(chat53Data);
            dateUtil.addDay(1);
        }
        // Older days are inserted at the front, so every existing position shifts up by the number
        // added.
        chat53Data.addAll(0, chat53Datas);
        // Only takes effect on the first load, where initSelect equals the list size.
        if (initSelect > chat53Data.size() - 1) {
            initSelect = chat53Data.size() - 1;
        }
        gallery.setSelection(initSelect);
        galleryAdapter.notifyDataSetChanged();
    }

    //访问错误后弹出错误弹窗
    private void showErrorDialog(int errorCode) {
        if (errorDialog == null) {
            errorDialog = new ErrorDialog(getActivity(), this, errorCode);
        }
        errorDialog.showDialog(errorCode);
    }

    @Override
    public void OnDialogBack(int isNet) {
        // Retries with isNext false. downError is still set, so the cursor does not move.
        if (isNet == 0) {//重试
            downloadHeartHourData(false);
        }
    }

    /**
     * Clears the highlight on all visible children and then highlights the selected child if it is
     * on screen. The selected day's two values are written to the text views.
     */
    private void refreshGallery(int pos) {
        int minPos = gallery.getFirstVisiblePosition();
        int maxPos = gallery.getLastVisiblePosition();
        for (int i = 0; i < gallery.getChildCount(); i++) {
            galleryAdapter.changeColor(gallery.getChildAt(i), false);
        }
        if (pos >= minPos && pos <= maxPos) {
            // Converts the adapter position to a child index by subtracting the first visible
            // position.
            galleryAdapter.changeColor(gallery.getChildAt(pos - minPos), true);
        }
        heartHighest.setText(String.valueOf(chat53Data.get(pos).getHighest()));
        heartLowest.setText(String.valueOf(chat53Data.get(pos).getLowest()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler();
        // initData runs after a 100 ms delay rather than directly. onDestroyView removes this
        // callback if the view goes away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 100);
    }

    /**
     * Moves the cursor to the first day of the preceding month. initSelect becomes that month's
     * length, which is the new position of the previously oldest day.
     */
    private void changeDate() {
        mDateUtil.addDay(-1);
        dayOfMon = mDateUtil.getDayOfMonth();
        mDateUtil.addDay(-dayOfMon + 1);
        initSelect = dayOfMon;
    }

    private void downloadHeartHourData(boolean isNext) {
        // The cursor only steps back after a successful load, so a failed month is requested
        // again.
        if (isNext && !downError) {
            changeDate();
        }
        // Builds from existing data when this month is already flagged under "heart53".
        if (DataUtil.isDownload(uid, "heart53", mDateUtil.getYear(), mDateUtil.getMonth())) {
            addData(-initSelect);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            SportDownSend sportDownSend = new SportDownSend(uid, dayOfMon, mDateUtil.getSyyyyMMddDate());
            params.put("body", sportDownSend);
            if (sportUtil == null) {
                sportUtil = new NewRetrofitSportUtil(getActivity(), downWorkEndListener, true);
            }
            // The request result is handled in downWorkEndListener.
            sportUtil.postDownWork(16, params);
        }
    }

    private NewRetrofitSportUtil.onWorkEndListener downWorkEndListener = new NewRetrofitSportUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int errorCode, int workType) {
            // After the view is destroyed, the callback returns without touching any views.
            if (isDestory) {
                return;
            }
            if (errorCode == 0) {
                // Flags the month as downloaded before building it, so later loads skip the
                // request.
                DataUtil.updataMonth(uid, "heart53", mDateUtil.getYear(), mDateUtil.getMonth());
                addData(-initSelect);
                sportUtil.dissMissDialog();
                downError = false;
            } else {
                downError = true;
                sportUtil.dissMissDialog();
                showErrorDialog(errorCode);
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Pending work is stopped in order: the flag first, then the delayed initData, then the
        // outstanding network calls.
        isDestory = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (sportUtil != null) {
            sportUtil.deleteAllCall();
        }
        super.onDestroyView();
    }

    private class GallerySelectLsn implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long rowID) {
            // Keeps the adapter's selection in step so cells rebuilt while scrolling get the right
            // colours.
            galleryAdapter.setSelectNum(pos);
            refreshGallery(pos);
            // Selecting the oldest loaded day starts loading the month before it.
            if (pos == 0) {
                downloadHeartHourData(true);
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

}
