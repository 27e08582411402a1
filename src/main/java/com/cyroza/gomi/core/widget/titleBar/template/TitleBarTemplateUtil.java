/*
 * Static helpers that create the child views used by the title bar templates and style the
 * LinearLayout containers that hold them. The view factories read text colour and size from
 * resources; the param setters give each container the shared button background selector and
 * minimum size, then differ only in gravity and horizontal padding. Templates call a param setter
 * on themselves before adding the view made by a factory.
 */
package com.cyroza.gomi.core.widget.titleBar.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

public class TitleBarTemplateUtil {

	/** 标题栏 最多显示8个  */
	private static final int TITLE_MIDDLE_MAX_COUNT = 8;

	/**
	 * Returns an ImageView showing the title_bar_left_back drawable, with no layout parameters or
	 * click handling; TitleLeftTemplateBack adds both.
	 */
	public static View getBackView(Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(R.drawable.title_bar_left_back);
		return imageView;
	}

	/**
	 * 得到中间标题栏
	 */
	public static TextView getMiddleTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextColor(context.getResources().getColor(R.color.title_bar_middle_text_color));
		// getDimension already returns pixels for the current display density, so the size is
		// applied in PX units to avoid scaling it a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(R.dimen.title_bar_title_text_size));
		textView.setSingleLine();
        // With single line and END ellipsizing, a title wider than 8 ems is cut and ends in an
        // ellipsis.
        textView.setMaxEms(TITLE_MIDDLE_MAX_COUNT);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		return textView;
	}

	/**
	 * 得到右边按钮
	 */
	public static Button getRightButton(Context context) {
		// Plain Button with no styling; the caller sets its background.
		Button button = new Button(context);
		return button;
	}

	/**
	 * 得到右边图片
	 */
	public static ImageView getRightImgView(Context context) {
		ImageView imageView = new ImageView(context);
		return imageView;
	}

	/**
	 * 得到右边标题栏
	 */
	public static TextView getRightTextView(Context context) {
		// Same colour as the middle title but sized by title_bar_title_right_text_size and with no
		// width limit.
		TextView textView = new TextView(context);
		textView.setTextColor(context.getResources().getColor(R.color.title_bar_middle_text_color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				context.getResources().getDimension(R.dimen.title_bar_title_right_text_size));
		textView.setSingleLine();
		return textView;
	}

	public static void setBackViewParams(Context context, LinearLayout contentLinerLayout) {
		contentLinerLayout.setBackgroundResource(R.drawable.common_title_btn_bg_new_selector);
		// getDimension returns a float in pixels; the int cast drops the fraction, for example
		// 44.5 becomes 44.
		contentLinerLayout.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
		contentLinerLayout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
		contentLinerLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Only left padding is applied, so the back icon sits inset from the left edge.
		contentLinerLayout.setPadding((int) context.getResources().getDimension(R.dimen.title_bar_back_padding_left), 0, 0, 0);

	}

	/**
	 * Same as setBackViewParams except that the caller chooses the gravity for the container's
	 * children.
	 */
	public static void setLeftViewParams(Context context, LinearLayout contentLinerLayout, int mGravity) {
		contentLinerLayout.setBackgroundResource(R.drawable.common_title_btn_bg_new_selector);
		contentLinerLayout.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
		contentLinerLayout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
		contentLinerLayout.setGravity(mGravity);
		contentLinerLayout.setPadding((int) context.getResources().getDimension(R.dimen.title_bar_back_padding_left), 0, 0, 0);

	}

	public static void setRightViewParams(Context context, LinearLayout contentLinerLayout, int mGravity) {
		contentLinerLayout.setBackgroundResource(R.drawable.common_title_btn_bg_new_selector);
		contentLinerLayout.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
		contentLinerLayout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
		// The title_bar_right_padding_right dimension is used on both sides, giving symmetric
		// horizontal padding.
		contentLinerLayout.setPadding((int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0, (int) context
				.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0);
		contentLinerLayout.setGravity(mGravity);

	}

	/**
	 * Padding is in pixels and applied to both left and right; TitleRightTemplateButton passes 0
	 * so the container adds no horizontal padding around the button.
	 */
	public static void setRightViewParams(Context context, LinearLayout contentLinerLayout, int mGravity, int padding) {
		contentLinerLayout.setBackgroundResource(R.drawable.common_title_btn_bg_new_selector);
		contentLinerLayout.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
		contentLinerLayout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
		contentLinerLayout.setPadding(padding, 0, padding, 0);
		contentLinerLayout.setGravity(mGravity);

	}

}
