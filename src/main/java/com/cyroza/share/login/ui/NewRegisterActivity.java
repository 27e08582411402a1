/*
 * Three-step registration wizard that shows one fragment per step and keeps the title in step with
 * it. currentStep is the single index shared by all steps. nextStep increments it and pushes the
 * next fragment, with the given bundle as its arguments, onto the back stack. lastStep decrements
 * it and pops that stack. The title back button and the system back key both go through
 * clickBackButton. When the step-three flow reports an activation outcome, the activity finishes
 * with LOGGED_IN for LoginActivity.
 */
package com.cyroza.share.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.com.cyroza.gomi.R;

import com.cyroza.gomi.core.base.BaseActivity;
import com.cyroza.gomi.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.gomi.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.share.login.ui.fragment.RegisterStepFirstFragment;
import com.cyroza.share.login.ui.fragment.RegisterStepSecondFragment;
import com.cyroza.share.login.ui.fragment.RegisterStepThirdFragment;

public class NewRegisterActivity extends BaseActivity {
    /**
     * LoginActivity matches this result code and fills in the account from BUNDLE_REGISTER_MOBILE.
     */
    public static final int RESULT_CODE_REGISTERED = 108; 
    /**
     * LoginActivity uses this as the request code when it starts this screen.
     */
    public static final int NOT_LOGGED_IN = 101; 
    public static final String BUNDLE_REGISTER_MOBILE = "BUNDLE_REGISTER_MOBILE";
    
    private static final int STEP_FIRST = 0;

    private static final int STEP_SECOND = 1;
    private static final int STEP_THIRD = 2;

    /**
     * Index (0 to 2) of the visible step. It must stay in step with the fragment back stack,
     * because onCreate rebuilds it from that stack.
     */
    private int currentStep = STEP_FIRST;
    private TitleMiddleTemplate titleMiddleTemplate;
    private Bundle nextBundle;
    private void initTitle() {
        addTitleLeft(new TitleLeftTemplateBack(this, new TitleLeftTemplateBack.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBackButton();
            }
        }));

        titleMiddleTemplate = new TitleMiddleTemplate(this, "注册");
        addTitleMiddle(titleMiddleTemplate);
    }

    /**
     * On step 0 this hides the keyboard and leaves the screen. On steps 1 and 2 it goes back one
     * step.
     */
    final void clickBackButton(){
        if (currentStep == STEP_FIRST){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            goback();
        } else if (STEP_SECOND == currentStep||
                STEP_THIRD == currentStep){
            lastStep();
        }
    }

    public void lastStep(){
        currentStep--;
        changeStep(false);
    }
    /**
     * The bundle becomes the arguments of the next step's fragment.
     */
    public void nextStep(Bundle bundle){
        currentStep++;
        this.nextBundle = bundle;
        changeStep(true);
    }
    /**
     * currentStep must already hold the new step, because both the title and the fragment choice
     * read it.
     */
    private void changeStep(boolean isNext){
        changeTopBar();
        changeFragment(isNext);
    }

    private void changeFragment(boolean isNext) {
        Fragment fragment = getFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Going forward replaces the container and records a back-stack entry. Going back pops at
        // once, so the previous fragment is showing when the method returns.
        if (isNext){
            fragment.setArguments(nextBundle);
            transaction
                    .replace(R.id.new_register_steps_fragment,fragment)
                    .addToBackStack(null)
                    .commit();
        } else {
            fm.popBackStackImmediate();
        }
    }

    /**
     * A step outside 0 to 2 returns null.
     */
    private Fragment getFragment() {
        Fragment fragment = null;
        switch (currentStep){

            case STEP_FIRST:
                fragment = RegisterStepFirstFragment.newInstance();
                break;
            case STEP_SECOND:
                fragment = RegisterStepSecondFragment.newInstance();
                break;
            case STEP_THIRD:
                fragment = RegisterStepThirdFragment.newInstance();
                break;
        }
        return fragment;
    }

    private void changeTopBar() {
        switch (currentStep){
            case STEP_FIRST:
                titleMiddleTemplate.mTitleView.setText("注册");
                break;
            case STEP_SECOND:
                titleMiddleTemplate.mTitleView.setText("输入验证码");
                break;
            case STEP_THIRD:
                titleMiddleTemplate.mTitleView.setText("设置登录密码");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_register_layout);
        initTitle();
        // With currentStep at 0 this adds the first step. It is on the back stack too, but back on
        // step 0 leaves instead of popping it. Re-created, the restored back stack holds one entry
        // per step shown.
        if (savedInstanceState == null) {
            changeStep(true);
        } else {
            // Example: three restored entries give step 2 and its title 设置登录密码.
            currentStep = getSupportFragmentManager().getBackStackEntryCount() - 1;
            changeTopBar();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two activation outcomes end registration. Other result codes leave the wizard
        // on its current step.
        switch (resultCode) {
            case RegisterStepThirdFragment.NONACTIVATED:
            case RegisterStepThirdFragment.ACTIVATED:
                dispatchClass();
                break;
        }
    }

    private void dispatchClass() {
        String back = getIntent().getStringExtra("className");
        Intent intent = new Intent();
        intent.putExtra("className", back);
        // Finishes with LOGGED_IN, which LoginActivity's onActivityResult maps to its own
        // successful finish.
        setResult(RegisterStepThirdFragment.LOGGED_IN, getIntent());
        finish();
    }

    @Override
    public void onBackPressed() {
        clickBackButton();
    }
}
