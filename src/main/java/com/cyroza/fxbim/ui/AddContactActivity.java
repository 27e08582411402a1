/*
 * Search screen for adding friends: the back button finishes, and the search button sends a
 * non-empty trimmed query to UserQueryTask together with the current IM id. A successful response
 * puts its list into an AddContactAdapter and shows a toast when nothing was found.
 */
package com.cyroza.fxbim.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.adapter.AddContactAdapter;
import com.cyroza.fxbim.domain.response.UserContactResponse;
import com.cyroza.fxbim.task.UserQueryTask;
import com.cyroza.share.base.view.CustomToast;

/**
 * 添加好友：按昵称、手机号或ID搜索用户（/Api/SearchManagerList），逐个发好友申请
 */
public class AddContactActivity extends BaseActivity {
	private Button btnBack;
	private Button btnSearch;
	private EditText editText;
	private ListView listView;

	@Override
	protected boolean isCheckImConnect() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contact);
		btnBack = (Button) findViewById(R.id.btn_comm_left);
		btnSearch = (Button) findViewById(R.id.btn_comm_right);
		btnSearch.setText(R.string.button_search);
		btnSearch.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_comm_title)).setText(R.string.add_friend);
		editText = (EditText) findViewById(R.id.query);
		listView = (ListView) findViewById(R.id.list);
		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
	}

	@Override
	protected void onClientClick(View view) {
		if (view == btnBack) {
			finish();
		} else if (view == btnSearch) {
			String query = editText.getText().toString().trim();
			// The query is trimmed first, so whitespace alone counts as empty and only shows the
			// hint toast.
			if (TextUtils.isEmpty(query)) {
				CustomToast.showCustomToast(this, getString(R.string.query_contact_edit_tip));
			} else {
				searchContact(query);
			}
		}
	}

	private void searchContact(String query) {
		UserQueryTask task = new UserQueryTask(this) {
			@Override
			public void onPost(boolean success, UserContactResponse result, String errorMsg) {
				if (success && result.isStatusSuccess()) {
					// The adapter is set on every successful response, including empty ones, right
					// after the toast.
					if (result.ResultData == null || result.ResultData.isEmpty()) {
						CustomToast.showCustomToast(AddContactActivity.this, "没有找到相关用户");
					}
					listView.setAdapter(new AddContactAdapter(AddContactActivity.this, 1, result.ResultData));
				}
			}
		};
		task.queryStr = query;
		// The searching user's own IM id is sent along with the query text.
		task.managerId = IMSDKHelper.getInstance().getImsdkModel().getHXId();
		task.connect_post(this);
	}
}
