/*
 * Shows the second welcome page and passes taps on its skip button to a listener that the host
 * registers through setGuideSecondFragmentBtnSkip.
 */
package com.galnelor.melsavia_pro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnelor.melsavia_pro.R;

/**
 * 功能描述：
 * 1）欢迎页面二的Fragment
 * 2）管理监听接口
 */

public class GuideViwaSecondFragment extends Fragment {

    /**
     * Implemented by the host to react to this page's skip button; setting a new one replaces the
     * old one.
     */
    public interface GuideSecondFragmentBtnSkip {
        void onBtnSkip();
    }

    private GuideSecondFragmentBtnSkip mGuideSecondFragmentBtnSkip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent so the container attaches it; the button id is shared with the
        // first page's layout.
        View myFragmentView = inflater.inflate(R.layout.fragment_guide_viwa_second, null);

        myFragmentView.findViewById(R.id.btnGuideViwaSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that arrive before a listener is set, or after it is cleared with null, are
                // ignored.
                if (mGuideSecondFragmentBtnSkip != null) {
                    mGuideSecondFragmentBtnSkip.onBtnSkip();
                }
            }
        });


        return myFragmentView;
    }

    public void setGuideSecondFragmentBtnSkip(GuideSecondFragmentBtnSkip mGuideSecondFragmentBtnSkip) {
        this.mGuideSecondFragmentBtnSkip = mGuideSecondFragmentBtnSkip;
    }
}
