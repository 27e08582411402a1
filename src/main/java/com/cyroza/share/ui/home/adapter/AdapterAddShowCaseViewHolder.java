/*
 * Holds one showcase row's widgets, stored in the row's tag so getExView can reuse them when the
 * row is recycled.
 */
package com.cyroza.share.ui.home.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

class AdapterAddShowCaseViewHolder {

	RadioButton radiobtn_item_check; // 选中圆圈

	TextView tv_showcase; // 橱窗名称

	TextView tv_totalproduct; // 橱窗商品总数

	ImageView iv_isnewcase;// 是否是新橱窗
}
