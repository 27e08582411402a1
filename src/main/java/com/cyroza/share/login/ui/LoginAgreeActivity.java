/*
 * Shows the user agreement layout under a title bar with a back button and the title 用户协议.
 */
package com.cyroza.share.login.ui;

import android.os.Bundle;

import cn.com.cyroza.gomi.R;

import com.cyroza.gomi.core.base.BaseActivity;
import com.cyroza.gomi.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.gomi.core.widget.titleBar.template.TitleMiddleTemplate;

/**
 * 用户协议，注册第一步点协议文字进入
 */
public class LoginAgreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_agree_layout);
        addTitleLeft(new TitleLeftTemplateBack(this));
        addTitleMiddle(new TitleMiddleTemplate(this, "用户协议"));
    }
}
