/*
 * Shows the last welcome page and passes its login and register taps to a listener that the host
 * sets with setGuideThreeFragmentBtnResponse. The listener may be set before or after the view
 * exists, because each click reads the field when it happens. With no listener set, a tap does
 * nothing.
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
 * 1）欢迎页面三的Fragment，登录或注册
 * 2）管理监听接口
 */

public class GuideViwaThreeFragment extends Fragment {

    /**
     * Callbacks for the login and register buttons on the last welcome page.
     */
    public interface GuideThreeFragmentBtnResponse {
        void onBtnLogin();

        void onBtnRegister();
    }

    /**
     * Held until it is replaced; setting it to null turns off forwarding for both buttons.
     */
    private GuideThreeFragmentBtnResponse mGuideThreeFragmentBtnResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View myFragmentView = inflater.inflate(R.layout.fragment_guide_viwa_three, null);

        myFragmentView.findViewById(R.id.btnGuideViwaLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGuideThreeFragmentBtnResponse != null) {
                    mGuideThreeFragmentBtnResponse.onBtnLogin();
                }
            }
        });
        myFragmentView.findViewById(R.id.btnGuideViwaRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGuideThreeFragmentBtnResponse != null) {
                    mGuideThreeFragmentBtnResponse.onBtnRegister();
                }
            }
        });

        return myFragmentView;
    }

    public void setGuideThreeFragmentBtnResponse(GuideThreeFragmentBtnResponse mGuideThreeFragmentBtnResponse) {
        this.mGuideThreeFragmentBtnResponse = mGuideThreeFragmentBtnResponse;
    }
}
