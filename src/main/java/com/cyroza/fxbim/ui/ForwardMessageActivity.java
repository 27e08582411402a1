/*
 * Reuses the contact picker to forward a message. onCreate keeps "forward_msg_id", and tapping a
 * contact asks for confirmation. On OK it closes any open ChatActivity, opens a chat with that
 * user carrying the message id, and finishes.
 */
package com.cyroza.fxbim.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.fxbim.R;
import com.cyroza.fxbim.domain.User;
import com.cyroza.share.base.utils.UIHelper;

public class ForwardMessageActivity extends PickContactNoCheckboxActivity {

	String forward_msg_id;
	User selectUser;
	
	@Override
	protected boolean isCheckImConnect() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取数据
		forward_msg_id = getIntent().getStringExtra("forward_msg_id");
	}
	@Override
	protected void onListItemClick(int position) {
		// Kept in a field because the dialog's OK handler runs later and reads it from there.
		selectUser = contactAdapter.getItem(position);
		UIHelper.showInfoDialog(this, getString(R.string.tip), getString(R.string.confirm_forward_to, selectUser.getNick()),
				getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 进入会话
						try {
							// When no chat is open, the exception is swallowed so the new chat
							// still opens.
							ChatActivity.activityInstance.finish();
						} catch (Exception e) {
						}
						
						Intent intent = new Intent(ForwardMessageActivity.this, ChatActivity.class);
						if(selectUser != null){
							intent.putExtra("userId", selectUser.getUsername());
							intent.putExtra("forward_msg_id", forward_msg_id);
							startActivity(intent);
							finish();
						}
					}
				});
	}
}
