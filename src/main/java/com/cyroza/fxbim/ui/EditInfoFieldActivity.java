/*
 * Edits a single remark text. onCreate fills the ClearEditText from the "remark" extra, and goBack
 * returns the current text as "remark" with RESULT_OK and then finishes. Both the back button and
 * the system back key end up in goBack.
 */
package com.cyroza.fxbim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyroza.fxbim.R;
import com.cyroza.share.base.widget.ClearEditText;

public class EditInfoFieldActivity extends BaseActivity implements View.OnClickListener{
	private Button backBtn;
	private TextView titleTv;
	private String remark;
	private ClearEditText cEdit;

	@Override
	protected boolean isCheckImConnect() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info_field);
		titleTv = (TextView) findViewById(R.id.tv_comm_title);
		backBtn = (Button) findViewById(R.id.btn_comm_left);
		backBtn.setOnClickListener(this);
		titleTv.setText(R.string.option_info);
		remark = getIntent().getStringExtra("remark");
		cEdit = (ClearEditText) findViewById(R.id.c_edit);
		cEdit.setText(remark);

	}
	private void goBack() {
		
		remark = cEdit.getText().toString();
		if(TextUtils.isEmpty(remark)){
			remark = "";
		}
		setResult(RESULT_OK, new Intent().putExtra("remark", remark));
		finish();
	}


	@Override
	public void onBackPressed() {
		goBack();
		// setResult has already run in goBack, so leaving with the back key still delivers the
		// edited remark as RESULT_OK.
		super.onBackPressed();
	}

	/**
	 * The back button is the only view registered with this listener, so every click here means
	 * leaving the screen.
	 */
	@Override
	public void onClick(View v) {
		goBack();
	}

}
