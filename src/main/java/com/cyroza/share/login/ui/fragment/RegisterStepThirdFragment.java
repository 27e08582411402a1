/*
 * Third registration step: the user enters a password and its confirmation, sees a strength label,
 * and submits the registration along with the mobile number passed in the arguments. This one
 * fragment is the click, text and focus listener for both password fields. It tells the fields
 * apart by view id or by focus, and keeps their text in the shared newRegisterBean and two
 * emptiness flags, which drive the submit button and the strength display. On submit, the
 * passwords go through length, not-all-digits and match checks, then NewRegisterTask runs, and its
 * onPost either shows an error dialog or hands the profile to success. onCreateView must run
 * first, because it assigns the views, preferences and host activity that every other method uses.
 */
package com.cyroza.share.login.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.misarel.safekeyboard.PasswordEditText;
import com.cyroza.Common.c.h;
import com.cyroza.ecmall.frame.common.PasswordUtils;
import com.cyroza.gomi.core.app.AppState;
import com.cyroza.gomi.core.util.KeyboardUtils;
import com.cyroza.gomi.core.util.PreferenceHelper;
import com.cyroza.gomi.core.util.MessageDialogUtils;
import com.cyroza.share.base.view.CustomDialog;
import com.cyroza.share.login.bean.NewRegisterBean;
import com.cyroza.share.login.bean.UserProfile;
import com.cyroza.share.login.task.LoginManager;
import com.cyroza.share.login.task.NewRegisterTask;
import com.cyroza.share.login.ui.NewRegisterActivity;
import com.cyroza.share.login.utils.UserProfileUpdateUtils;

/**
 * The fragment registers itself as the listener on both password fields, so each callback first
 * works out which field fired it.
 */
public class RegisterStepThirdFragment extends Fragment implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    public static final int ACTIVATED = 104;
    /**
     * Server flags such as isSuccess and isActivated are compared against these
     * case-insensitively, so "y" and "n" match too.
     */
    public static final String JV_NO = "N";
    public static final String JV_YES = "Y";
    /**
     * LOGGED_IN is the result code dispatchClass hands back to the calling activity.
     */
    public static final int LOGGED_IN = 102;
    public static final int NONACTIVATED = 103;
    public static final int NOT_LOGGED_IN = 101;
    public static final int THIRD_LOGGED_IN = 105;
    public NewRegisterActivity activity;
    private PasswordEditText againPasswordEdit;
    /**
     * Both flags start true, so a field counts as empty until onTextChanged sees text in it.
     */
    private boolean isAgainPasswordNull = true;
    private boolean isPasswordNull = true;
    private TextView passwordDesc;
    private PasswordEditText passwordEdit;
    private TextView passwordLevel;
    private SharedPreferences sp;
    private Button submitButton;
    /**
     * Holds the mobile from the arguments and the two passwords from the text watcher; the same
     * instance is sent on every submit.
     */
    private NewRegisterBean newRegisterBean = new NewRegisterBean();

    private void clickSubmitButton() {
        // The checks short-circuit, so only the first failing check shows its toast. For example,
        // with a five-character first password only the length toast appears and the match is
        // never tested.
        if ((verifyLengthAndNumber(this.newRegisterBean.passWord)) && (verifyLengthAndNumber(this.newRegisterBean.againPassword)) && (isEqual(this.newRegisterBean.passWord, this.newRegisterBean.againPassword))) {
            // phoneMac and phoneImei are set only after all checks pass, just before the task is
            // built.
            this.newRegisterBean.phoneMac = h.getMacAddress(getActivity().getApplicationContext());
            this.newRegisterBean.phoneImei = h.getImei(getActivity().getApplicationContext());
            new NewRegisterTask(getActivity(), this.newRegisterBean) {
                @Override
                public void onPost(boolean success, UserProfile profile, String message) {
                    super.onPost(success, profile, message);
                    // A null profile gets the generic load-failure dialog and skips every state
                    // change below.
                    if (profile == null) {
                        MessageDialogUtils.showDialog(RegisterStepThirdFragment.this.getActivity(), "", RegisterStepThirdFragment.this.getString(R.string.data_load_fail_exception));
                        return;
                    }
                    String isSuccess = profile.isSuccess;
                    // With "N" the login flags are cleared, and a dialog appears only when
                    // failReason has text. Any value other than "Y" or "N" leaves the screen
                    // unchanged.
                    if (JV_NO.equalsIgnoreCase(isSuccess)) {
                        String failReason = profile.failReason;
                        AppState.isLoginStateChanged = false;
                        AppState.isLoggedIn = false;
                        if ((failReason != null) && (!failReason.equals(""))) {
                            MessageDialogUtils.showDialog(RegisterStepThirdFragment.this.getActivity(), null, failReason);
                        }
                    }else if (JV_YES.equalsIgnoreCase(isSuccess)) {
                        RegisterStepThirdFragment.this.success(profile);
                    }
                }
            }.exec(true);
        }
    }

    final void dispatchClass() {
        Intent intent = getActivity().getIntent();
        // The caller may put a "className" extra in the launch intent. It is read here and copied
        // into a new intent.
        String className = intent.getStringExtra("className");
        intent = new Intent();
        intent.putExtra("className", className);
        // The activity's own launch intent is returned as the result data.
        getActivity().setResult(LOGGED_IN, getActivity().getIntent());
        getActivity().finish();
    }

    private void goActivate(String message) {
        openCashConfirmDialog();
    }

    /**
     * The edit fields get a click, text-change and focus listener each. The button only needs a
     * click listener.
     */
    private void initListener() {
        this.submitButton.setOnClickListener(this);
        this.passwordEdit.setOnClickListener(this);
        this.againPasswordEdit.setOnClickListener(this);
        this.passwordEdit.addTextChangedListener(this);
        this.againPasswordEdit.addTextChangedListener(this);
        this.passwordEdit.setOnFocusChangeListener(this);
        this.againPasswordEdit.setOnFocusChangeListener(this);
    }

    private void initParams() {
        if (getArguments() != null) {
            // The mobile comes from the previous step's arguments. Without arguments it stays at
            // the bean's default.
            this.newRegisterBean.mobile = getArguments().getString("BUNDLE_REGISTER_MOBILE");
        }
    }

    private void initView(View view) {
        this.passwordEdit = ((PasswordEditText) view.findViewById(R.id.new_register_password_edit));
        this.passwordDesc = ((TextView) view.findViewById(R.id.new_register_password_desc));
        this.passwordLevel = ((TextView) view.findViewById(R.id.new_register_password_level));
        this.againPasswordEdit = ((PasswordEditText) view.findViewById(R.id.new_register_again_password_edit));
        this.submitButton = ((Button) view.findViewById(R.id.new_register_submit_password_button));
        // This has to come after the views are found, since it focuses the first password field.
        KeyboardUtils.showSoftInput(getActivity(), this.passwordEdit);
    }

    private boolean isEqual(String password, String againPassword) {
        boolean equal = true;
        // Throws if password is null. In practice onTextChanged has filled both fields before
        // submit is enabled.
        if (!password.equals(againPassword)) {
            MessageDialogUtils.showToast(getActivity(), "两次密码输入不一致，请重新输入");
            equal = false;
        }
        return equal;
    }

    public static RegisterStepThirdFragment newInstance() {
        return new RegisterStepThirdFragment();
    }

    private void openCashConfirmDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("您已成功注册，现在去验证手机吗？");
        // The confirm button dismisses the dialog and finishes the activity without a result. The
        // cancel button goes through dispatchClass, which sets LOGGED_IN as the result.
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                getActivity().finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dispatchClass();
                dialogInterface.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        // The dialog can be cancelled with back, but touching outside it does nothing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void setSubmitButtonEnable() {
        // Submit is enabled only when both fields hold text. Content checks happen later, in
        // clickSubmitButton.
        if ((this.isPasswordNull) || (this.isAgainPasswordNull)) {
            this.submitButton.setEnabled(false);
            return;
        }
        this.submitButton.setEnabled(true);
    }

    final void success(UserProfile profile) {
        MessageDialogUtils.showToast(getActivity(), "注册成功");
        // Login state is marked true before the profile is saved, so the block below always runs.
        AppState.isLoginStateChanged = true;
        AppState.isLoggedIn = true;
        if (AppState.isLoggedIn) {
            // The order is: store the auto-login preference, then the first-login mark and user
            // profile, then the configured profile, then the saved user name, which is the
            // registered mobile.
            setAutoLogin(true);
            LoginManager.setFirstLogin(getActivity());
            LoginManager.saveUser(getActivity(), profile);
            UserProfileUpdateUtils.updateConfiguserProfile(profile);
            UserProfileUpdateUtils.updateUserNamePassWord(getActivity().getApplicationContext(), this.newRegisterBean.mobile);
            // When isActivated is neither "Y" nor "N", neither branch runs and the activity still
            // finishes below. With "N" the activation dialog's buttons finish it.
            if (JV_NO.equalsIgnoreCase(profile.isActivated)) {
                goActivate(null);
                return;
            } else if (JV_YES.equalsIgnoreCase(profile.isActivated)) {
                dispatchClass();
            }
        }
        this.activity.finish();
    }

    private void updatePasswordLevel() {
        if (this.isPasswordNull) {
            // The hint shows while the password is empty, and the level shows once it has text.
            this.passwordDesc.setVisibility(View.VISIBLE);
            this.passwordLevel.setVisibility(View.GONE);
        } else {
            this.passwordDesc.setVisibility(View.GONE);
            this.passwordLevel.setVisibility(View.VISIBLE);
        }
        // Strength values other than 1, 2 or 3 keep the default "低" label.
        int strength = PasswordUtils.getPasswordStrength(this.newRegisterBean.passWord);
        String text = "安全强度: 低";
        if (1 == strength) {
            text = "安全强度: 低";
        } else if (2 == strength) {
            text = "安全强度: 中";
        } else if (3 == strength) {
            text = "安全强度: 高";
        }
        SpannableString levelText = new SpannableString(text);
        // highlight the strength word after the label
        levelText.setSpan(new ForegroundColorSpan(Color.RED), 6, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        this.passwordLevel.setText(levelText);
    }

    /**
     * Both checks show the same toast, so the user cannot tell which rule failed. Returns true
     * only when both checks pass.
     */
    private boolean verifyLengthAndNumber(String password) {
        boolean valid = false;
        if (!verifyPasswordLength(password)) {
            MessageDialogUtils.showToast(getActivity(), "6-20个字符，包含字母、数字或符号");
        } else if (!verifyPasswordNumber(password)) {
            MessageDialogUtils.showToast(getActivity(), "6-20个字符，包含字母、数字或符号");
        }else {
            valid = true;
        }
        return valid;
    }

    private boolean verifyPasswordLength(String password) {
        // Accepts lengths 6 to 20 inclusive. For example, "abc12" (5) fails, 20 characters pass
        // and 21 fail. An empty or null password also passes.
        return (TextUtils.isEmpty(password)) || ((password.length() > 5) && (password.length() < 21));
    }

    private boolean verifyPasswordNumber(String password) {
        // Fails only when PasswordUtils reports every character as a digit. For example, "123456"
        // fails and "12345a" passes.
        return (TextUtils.isEmpty(password)) || (!PasswordUtils.isAllDigits(password));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onClick(View view) {
        // Tapping a field sets its flag back to empty and disables submit. The flag stays that way
        // until the next text change recomputes it.
        if (view.getId() == R.id.new_register_password_edit) {
            this.isPasswordNull = true;
            updatePasswordLevel();
            setSubmitButtonEnable();
        }else if (view.getId() == R.id.new_register_again_password_edit) {
            this.isAgainPasswordNull = true;
            setSubmitButtonEnable();
        }else if (view.getId() == R.id.new_register_submit_password_button) {
            clickSubmitButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.sp = PreferenceHelper.getPreferences(getActivity().getApplicationContext());
        // The view is inflated without a parent, so the root's layout params are not set from the
        // container.
        View view = inflater.inflate(R.layout.new_register_step3_layout, null);
        // The host must be a NewRegisterActivity, or this cast throws. success later finishes the
        // activity through this field.
        this.activity = ((NewRegisterActivity) getActivity());
        // Arguments go in first, then the views, then the listeners. The listeners need the views
        // to be non-null.
        initParams();
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String password = "";
        if (view.getId() == R.id.new_register_password_edit) {
            password = this.newRegisterBean.passWord;
            // Checks run only when focus leaves a field, and a failure just shows a toast. Nothing
            // is blocked.
            if (!hasFocus) {
                verifyLengthAndNumber(password);
            }
        }else if (view.getId() == R.id.new_register_again_password_edit) {
            password = this.newRegisterBean.againPassword;
            if (!hasFocus) {
                verifyLengthAndNumber(password);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Both fields share this watcher, so the focused field is assumed to be the one that
        // changed. A change in a field without focus does not reach the bean.
        if (this.passwordEdit.hasFocus()) {
            this.newRegisterBean.passWord = this.passwordEdit.getString();
            if (TextUtils.isEmpty(this.newRegisterBean.passWord)) {
                this.isPasswordNull = true;
            } else {
                this.isPasswordNull = false;
            }
        }
        if (this.againPasswordEdit.hasFocus()) {
            this.newRegisterBean.againPassword = this.againPasswordEdit.getString();
            if (TextUtils.isEmpty(this.newRegisterBean.againPassword)) {
                this.isAgainPasswordNull = true;
            } else {
                this.isAgainPasswordNull = false;
            }
        }
        // Runs after every edit in either field, including the confirmation field. The label
        // always reflects the first password.
        updatePasswordLevel();
        setSubmitButtonEnable();
    }

    public void setAutoLogin(boolean autoLogin) {
        SharedPreferences.Editor editor = this.sp.edit();
        editor.putBoolean("isAutoLogin", autoLogin);
        // commit writes synchronously. Its boolean result is ignored here.
        editor.commit();
    }
}
