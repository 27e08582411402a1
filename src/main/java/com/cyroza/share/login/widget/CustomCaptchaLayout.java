/*
 * Builds a captcha input from an inflated layout that holds an icon, a text field, a clear button
 * and a captcha image, and wires their clicks and text changes. Tapping the image calls
 * getCaptcha, which runs one task to fetch captcha data. On success it runs a second task that
 * downloads the image from photoUrl and sets it as the image background, and it shows an error
 * toast if either step fails. Callers read the typed code with getmCaptchaCodeEditText and may
 * register a CodeEditTextChangedListener for each edit. Every constructor runs initViews before
 * initListener, because the listeners attach to views found during inflation.
 */
package com.cyroza.share.login.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.cyroza.gomi.R;

import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.login.bean.ProFileCheckodeResponse;
import com.cyroza.share.login.task.DownProFileCheckodeTask;
import com.cyroza.share.login.task.GetProFileCheckodeTask;

/**
 * 自定义 输入图片自定义框 对提交图像验证图片
 * 
 */
public class CustomCaptchaLayout extends RelativeLayout {
	Context context;
	private RelativeLayout mCaptchaCodeLayout;
	private ImageView mCaptchaCodeIcon;
	EditText mCaptchaCodeEdit;
	CodeEditTextChangedListener codeEditTextChangedListener;
	ImageView mCaptchaCodeDel;
		ImageView mCaptchaLoginCode;
	public CustomCaptchaLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
		initListener();
	}

	public CustomCaptchaLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		initListener();
	}

	public CustomCaptchaLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
		initListener();
	}

	private void initViews() {
		// Inflating with this as the root attaches the layout's children directly to this
		// RelativeLayout, so findViewById on the returned view finds them.
		View view = View.inflate(context, R.layout.custom_captcha_layout, this);
		mCaptchaCodeLayout = (RelativeLayout) view
				.findViewById(R.id.captcha_code_layout);
		mCaptchaCodeIcon = (ImageView) view
				.findViewById(R.id.captcha_code_icon);
		mCaptchaCodeEdit = (EditText) view
				.findViewById(R.id.captcha_code_edit);

		mCaptchaCodeDel = (ImageView) view
				.findViewById(R.id.captcha_code_del_imageView);
		mCaptchaLoginCode = (ImageView) view
				.findViewById(R.id.captcha_login_code);
	
	}

	

	private void initListener() {
		mCaptchaLoginCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getCaptcha();
			}
		});

		mCaptchaCodeDel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mCaptchaCodeEdit.setText(null);
			}
		});

		mCaptchaCodeEdit.addTextChangedListener(new TextWatcher() {

			// Runs on every change, including setText(null) from the clear button. The external
			// listener fires first, and then the clear button is shown only when the trimmed text
			// is non-empty, so input of spaces alone hides it.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (codeEditTextChangedListener != null) {
					codeEditTextChangedListener.EditTextChange();
				}
				String text = mCaptchaCodeEdit.getText().toString();
				if(!TextUtils.isEmpty(text))
				text = text.trim();
				 if(TextUtils.isEmpty(text)){
					mCaptchaCodeDel.setVisibility(View.GONE);
				}else{
					mCaptchaCodeDel.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

    public void detmCaptchaCodeEditText (){
mCaptchaCodeEdit.setText(null);
}
	/**
	 * 获取验证码
	 */
	public void getCaptcha() {
		GetProFileCheckodeTask task = new GetProFileCheckodeTask(context, true) {
			@Override
			public void onPost(boolean result, ProFileCheckodeResponse data,
					String errMsg) {
				super.onPost(result, data, errMsg);
				if (result) {
					// The download task is created inside the first task's callback, so it starts
					// only after data.photoUrl is known. Its own Bitmap parameter shadows the
					// outer data.
					new DownProFileCheckodeTask(CustomCaptchaLayout.this.context, true,
							data.photoUrl) {
						@Override
						public void onPost(boolean result, Bitmap data,
								String errMsg) {
							super.onPost(result, data, errMsg);
							// A null bitmap is treated as a failure whatever result says.
							if (data == null) {
								CustomToast.showCustomToast(CustomCaptchaLayout.this.context,
										CustomCaptchaLayout.this.context.getString(R.string.get_verification_error));
							} else {
								BitmapDrawable mBitmapDrawable = new BitmapDrawable(
										CustomCaptchaLayout.this.context.getResources(), data);
								// The captcha image is applied as the view's background, not as
								// its image source.
								mCaptchaLoginCode.setBackgroundDrawable(mBitmapDrawable);
							}
						}
					}.exec();
				} else {
					CustomToast.showCustomToast(CustomCaptchaLayout.this.context,
							CustomCaptchaLayout.this.context.getString(R.string.get_verification_error));
				}
			}
		};
		task.exec();
	}

	
	public String getmCaptchaCodeEditText (){
		return mCaptchaCodeEdit.getText().toString();
	}
	
	
	public void gonemCaptchaCodeIcon (){
		mCaptchaCodeIcon.setVisibility(View.GONE);
	}
	
	
	public void setCodeEditTextChangedListener(
			CodeEditTextChangedListener codeEditTextChangedListener) {
		this.codeEditTextChangedListener = codeEditTextChangedListener;
	}

	/**
	 * 设置CaptchaCodeEdit控件的颜色
	 * @param textcolor 字体颜色
	 * @param hintColor 提示文字颜色
	 */
	public void setmCaptchaCodeEdit(String textcolor, String hintColor) {
		// Each color falls back to its default when parsing throws. For example, null or
		// "blue-ish" keeps #666666 for the text, and the two colors are parsed independently.
		int textcolor_ = Color.parseColor("#666666");
		
		try {
			textcolor_ = Color.parseColor(textcolor);
		} catch (Exception e) {
		}
		
		int hintColor_ = Color.parseColor("#999999");
		
		try {
			hintColor_ = Color.parseColor(hintColor);
		} catch (Exception e) {
		}
		this.mCaptchaCodeEdit.setTextColor(textcolor_);
		this.mCaptchaCodeEdit.setHintTextColor(hintColor_);
	}

	/**
	 * Notified from onTextChanged on each edit, before the clear button's visibility is updated.
	 */
	public interface CodeEditTextChangedListener{

		public void EditTextChange();
	}
}
