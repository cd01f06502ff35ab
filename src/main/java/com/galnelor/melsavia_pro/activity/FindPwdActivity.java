/*
 * Shows the password recovery choice between email and phone. The "email" extra from the launching
 * intent is read once in onCreate. It is passed on unchanged, even when null, to whichever
 * recovery screen the user picks.
 */
package com.galnelor.melsavia_pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnelor.melsavia_pro.R;
import com.galnelor.melsavia_pro.widgets.ImagBtn;

//密码恢复界面
public class FindPwdActivity extends BaseActivity2 {
    private String email = null;
    @BindView(R.id.find_pwd_phone)
    ImagBtn mFindPwdPhone;
    @BindView(R.id.find_pwd_email)
    ImagBtn mFindPwdEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);
        // This is null when the launching intent carries no "email" extra, and that null is
        // forwarded as is.
        email = getIntent().getStringExtra("email");
        initView();
    }

    private void initView() {
        setTitleText(getString(R.string.findpwdactiviey_title));
        setLeftBackTo();
    }

    /**
     * A single handler serves both buttons and tells them apart by view id; any other id does
     * nothing.
     */
    @OnClick({R.id.find_pwd_email, R.id.find_pwd_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.find_pwd_email:
                Intent intent = new Intent(this, FindPwdEmailActivity.class);
                intent.putExtra("email", email);
                startActivity(intent);
                break;
            case R.id.find_pwd_phone:
                Intent intent1 = new Intent(this, FindPwdPhoneActivity.class);
                intent1.putExtra("email", email);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
