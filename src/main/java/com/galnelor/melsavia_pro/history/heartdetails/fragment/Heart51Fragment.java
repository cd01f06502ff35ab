/*
 * Shows the current user's daily heart records in a horizontal Gallery, oldest first, and draws
 * the selected day's array in Heart51Layout. Loading starts the first time the fragment becomes
 * visible. initData points the month cursor mDateUtil at the start of the previous month and
 * builds one cell per day from there. Each time the user reaches position 0, the cursor steps back
 * a month and that month's days are prepended. A month already flagged as downloaded under
 * "heart51" is read straight through DataUtil.get51Times. Otherwise it is requested over the
 * network first, and a failure opens ErrorDialog.
 */
package com.galnelor.melsavia_pro.history.heartdetails.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.history.heartdetails.adapter.Heart51GalleryAdapter;
import com.galnelor.melsavia_pro.history.heartdetails.data.Chat51Data;
import com.galnelor.melsavia_pro.history.heartdetails.data.Heart51Day;
import com.galnelor.melsavia_pro.history.view.Heart51Layout;
import com.galnelor.melsavia_pro.moldel.DateUtil;
import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.SportDownSend;
import com.galnelor.melsavia_pro.network.DataUtil;
import com.galnelor.melsavia_pro.network.NewRetrofitSportUtil;
import com.galnelor.melsavia_pro.util.NewUtil;
import com.galnelor.melsavia_pro.widgets.dialog.ErrorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Heart51Fragment extends Fragment implements ErrorDialog.OnErrorListener {
    private Gallery gallery;
    private Heart51Layout heart51layout;
    private Heart51GalleryAdapter galleryAdapter;
    private View mView;
    private List<Chat51Data> chat51Data;
    private int maxHeart;
    /**
     * Set once initData has run, so later visibility changes do not rebuild the list and adapter.
     */
    private boolean isAdd;
    /**
     * Position to select after the next addData. Its negation is also the number of days addData
     * builds.
     */
    int initSelect = 0;
    /**
     * Length of the cursor month as read on its last day. It is sent in the download request.
     */
    int dayOfMon = 0;
    DateUtil mDateUtil;
    NewRetrofitSportUtil sportUtil;
    private long uid;
    /**
     * Largest getTotalMin seen over every loaded day. It only grows, and it is passed to the
     * adapter so all cells share one scale.
     */
    private int maxMin = 0;
    private ErrorDialog errorDialog;
    /**
     * True after a failed request. It stops the next step back from moving the cursor again, so
     * the failed month is retried instead of skipped.
     */
    private boolean downError = false;
    /**
     * Set in onDestroyView so a late network callback does not touch the views.
     */
    private boolean isDestory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.viewpager_51item, container, false);
        gallery = (Gallery) mView.findViewById(R.id.gallery);
        heart51layout = (Heart51Layout) mView.findViewById(R.id.heart_51layout);
        isDestory = false;
        return mView;
    }

    private void initData() {
        uid = UserConfig.getInstance().getNewUID();
        maxHeart = NewUtil.getMaxHeart(NewUtil.getAge(uid));
        chat51Data = new ArrayList<>();
        heart51layout.setAreaData(maxHeart);
        galleryAdapter = new Heart51GalleryAdapter(getActivity(), chat51Data);
        gallery.setAdapter(galleryAdapter);
        gallery.setOnItemSelectedListener(new GallerySelectLsn());
        mDateUtil = new DateUtil();
        int day = mDateUtil.getDay();
        // The cursor moves to the last day of the previous month, then to that month's first day.
        mDateUtil.addDay(-day);
        dayOfMon = mDateUtil.getDayOfMonth();
        mDateUtil.addDay(-dayOfMon + 1);
        // Example, if getDay gives today's day of the month: on the 15th after a 28-day month,
        // initSelect is 28 + 15 = 43. So 43 days are built, and the clamp in addData selects
        // position 42, the newest.
        initSelect = dayOfMon + day;
        downloadHeartData(false);
    }

    @Override
    public void onDestroyView() {
        // The flag is set before the calls are cancelled, so any callback that still arrives
        // returns early.
        isDestory = true;
        if (sportUtil != null) {
            sportUtil.deleteAllCall();
        }
        super.onDestroyView();
    }

    /**
     * Builds sizeNum consecutive days starting at the cursor and puts them ahead of the existing
     * items. The selection and the shared scale are then reapplied.
     */
    private void addData(int sizeNum) {
        // Works on a copy so mDateUtil stays on the month's first day for the download check and
        // changeDate.
        DateUtil dateUtil = new DateUtil(mDateUtil.getYear(), mDateUtil.getMonth(), mDateUtil.getDay());
        // Callers pass initSelect negated, so the sign is dropped here.
        sizeNum = Math.abs(sizeNum);
        List<Chat51Data> mData = new ArrayList<>();
        for (int i = 0; i < sizeNum; i++) {
            Heart51Day heart51Day = DataUtil.get51Times(uid, dateUtil.getYear(), dateUtil.getMonth(), dateUtil.getDay());
            mData.add(new Chat51Data(heart51Day.getDatas(), dateUtil.getMonth() + "/" + dateUtil.getDay()));
            dateUtil.addDay(1);
            if (heart51Day.getTotalMin() > maxMin) {
                maxMin = heart51Day.getTotalMin();
            }
        }
        // Prepending shifts every existing position up by sizeNum. changeDate sets initSelect so
        // the selection follows the shifted day.
        chat51Data.addAll(0, mData);
        // This clamp only matters on the first load, where initSelect equals the list size and
        // would point one past the end.
        if (initSelect > chat51Data.size() - 1) {
            initSelect = chat51Data.size() - 1;
        }
        gallery.setSelection(initSelect);
        galleryAdapter.setMaxMin(maxMin);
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
        // Retries with isNext false. downError is still true at this point, so the cursor stays on
        // the failed month either way.
        if (isNet == 0) {//重试
            downloadHeartData(false);
        }
    }

    /**
     * First clears the highlight on every visible child, then highlights the selected one if it is
     * on screen. The selected day's data is always passed to heart51layout.
     */
    private void refreshGallery(int pos) {
        int minPos = gallery.getFirstVisiblePosition();
        int maxPos = gallery.getLastVisiblePosition();
        for (int i = 0; i < gallery.getChildCount(); i++) {
            galleryAdapter.changeColor(gallery.getChildAt(i), false);
        }
        if (pos >= minPos && pos <= maxPos) {
            // Child indexes count from the first visible position. For example, with position 10
            // first on screen, pos 12 is child 2.
            galleryAdapter.changeColor(gallery.getChildAt(pos - minPos), true);
        }
        heart51layout.setHeartData(chat51Data.get(pos).getMinData());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs initData only on the first visible call. Later calls, visible or not, do nothing.
        if (!isAdd && isVisibleToUser) {
            initData();
            isAdd = true;
        }
    }

    /**
     * Steps the cursor back one month to its first day. initSelect is set to that month's length,
     * so after the prepend the day that was at position 0 stays selected.
     */
    private void changeDate() {
        mDateUtil.addDay(-1);
        dayOfMon = mDateUtil.getDayOfMonth();
        mDateUtil.addDay(-dayOfMon + 1);
        initSelect = dayOfMon;
    }

    private void downloadHeartData(boolean isNext) {
        // The cursor only moves if the last request succeeded.
        if (isNext && !downError) {
            changeDate();
        }
        // Months already downloaded are built straight away without a request.
        if (DataUtil.isDownload(uid, "heart51", mDateUtil.getYear(), mDateUtil.getMonth())) {
            addData(-initSelect);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            // The request carries the user, the month length and the cursor date. Its result
            // arrives in downWorkEndListener.
            SportDownSend sportDownSend = new SportDownSend(uid, dayOfMon, mDateUtil.getSyyyyMMddDate());
            params.put("body", sportDownSend);
            if (sportUtil == null) {
                sportUtil = new NewRetrofitSportUtil(getActivity(), downWorkEndListener, true);
            }
            sportUtil.postDownWork(14, params);
        }
    }

    private NewRetrofitSportUtil.onWorkEndListener downWorkEndListener = new NewRetrofitSportUtil.onWorkEndListener() {
        @Override
        public void onNetWorkEnd(int errorCode, int workType) {
            // After onDestroyView, only the progress dialog is dismissed.
            if (isDestory) {
                sportUtil.dissMissDialog();
                return;
            }
            if (errorCode == 0) {
                // The month is flagged before addData, so later loads of it skip the network.
                DataUtil.updataMonth(uid, "heart51", mDateUtil.getYear(), mDateUtil.getMonth());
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

    private class GallerySelectLsn implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long rowID) {
            // The selection is stored in the adapter so getView colours recycled cells correctly
            // while scrolling.
            galleryAdapter.setSelectNum(pos);
            refreshGallery(pos);
            // Reaching the oldest loaded day triggers loading the month before it.
            if (pos == 0) {
                downloadHeartData(true);
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

}
