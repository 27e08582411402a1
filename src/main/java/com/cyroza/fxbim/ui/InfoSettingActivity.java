/*
 * Friend settings screen for one contact: it looks up the contact by the "user" extra, shows the
 * remark and star state, and sends edits or a delete to the server through tasks. Each task's
 * onPost updates the local user store, the views and the activity result. Remark edits go out to
 * EditInfoFieldActivity and come back through onActivityResult, which saves only when the text
 * changed. The result intent carries opType 1 after a delete, when the screen also finishes, or
 * opType 2 with isStar after a star change.
 */
package com.cyroza.fxbim.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.db.InviteMessgeDao;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.task.DelContactTask;
import com.cyroza.fxbim.task.EditFriendInfoTask;
import com.cyroza.share.base.response.BaseResponse;
import com.cyroza.share.base.utils.UIHelper;
import com.cyroza.share.base.view.CustomToast;
import com.easemob.chat.EMChatManager;

/**
 * 好友资料设置：备注名、星标好友、删除好友。返回opType 1为已删除，2为星标变化（isStar）
 */
public class InfoSettingActivity extends BaseActivity {
	private static final int REQUEST_CODE_REMARK = 1;
	private Button btnBack;
	private View remarkRlyt;
	private TextView remarkTv;
	private CheckBox starCheck;
	private View deleteTv;
	private User user;

	@Override
	protected boolean isCheckImConnect() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_setting);
		// An unknown or missing username gives null, and the screen closes before any view is
		// looked up.
		user = EMUserManager.getInstance().getUserByName(getIntent().getStringExtra("user"));
		if (user == null) {
			finish();
			return;
		}
		btnBack = (Button) findViewById(R.id.btn_comm_left);
		((TextView) findViewById(R.id.tv_comm_title)).setText(R.string.title_activity_info_setting);
		remarkRlyt = findViewById(R.id.notes_tip_rlyt);
		remarkTv = (TextView) findViewById(R.id.tv_second_title);
		starCheck = (CheckBox) findViewById(R.id.star_check);
		deleteTv = findViewById(R.id.delete_tv);
		remarkTv.setText(user.getRemark());
		starCheck.setChecked(user.getIsStar() == 1);
		btnBack.setOnClickListener(this);
		remarkRlyt.setOnClickListener(this);
		starCheck.setOnClickListener(this);
		deleteTv.setOnClickListener(this);
	}

	@Override
	protected void onClientClick(View view) {
		if (view == btnBack) {
			finish();
		} else if (view == remarkRlyt) {
			startActivityForResult(new Intent(this, EditInfoFieldActivity.class).putExtra("remark", user.getRemark()), REQUEST_CODE_REMARK);
		} else if (view == starCheck) {
			// The checkbox has already toggled when the click arrives, so isChecked is the
			// requested new state; if the save fails, onPost puts the box back from the stored
			// user.
			editFriendInfo(user.getRemark(), starCheck.isChecked() ? 1 : 0);
		} else if (view == deleteTv) {
			UIHelper.showInfoDialog(this, getString(R.string.tip), getString(R.string.tip_contact_delete_1) + user.getNick()
					+ getString(R.string.tip_contact_delete_2), getString(R.string.cancel), getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							deleteContact();
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_REMARK && resultCode == RESULT_OK && data != null) {
			String remark = data.getStringExtra("remark");
			// A null stored remark counts as empty, so returning empty text for a contact with no
			// remark sends nothing.
			if (!remark.equals(user.getRemark() == null ? "" : user.getRemark())) {
				// The stored star value is passed unchanged, so only the remark differs in the
				// request.
				editFriendInfo(remark, user.getIsStar());
			}
		}
	}

	/**
	 * 保存备注名与星标（/Api/UpdateFriendsManagerNoteAndLevel）
	 */
	private void editFriendInfo(final String remark, final int isStar) {
		EditFriendInfoTask task = new EditFriendInfoTask(this) {
			@Override
			public void onPost(boolean success, BaseResponse result, String errorMsg) {
				if (success && result.isStatusSuccess()) {
					// Compared before the setters below overwrite the stored value; a remark-only
					// save leaves starChanged false and sets no result.
					boolean starChanged = user.getIsStar() != isStar;
					user.setRemark(remark);
					user.setIsStar(isStar);
					EMUserManager.getInstance().updateLocalUser(user);
					remarkTv.setText(remark);
					if (starChanged) {
						// Each star save replaces the result, so toggling on then off returns
						// opType 2 with the last isStar, 0.
						setResult(RESULT_OK, new Intent().putExtra("opType", 2).putExtra("isStar", isStar));
					}
				} else {
					starCheck.setChecked(user.getIsStar() == 1);
					CustomToast.showCustomToast(InfoSettingActivity.this, "保存失败，请稍后再试");
				}
			}
		};
		task.addParam("ManagerId", IMSDKHelper.getInstance().getImsdkModel().getHXId());
		task.addParam("FriendsManagerId", user.getUsername());
		// A null remark is sent as an empty Note.
		task.addParam("Note", TextUtils.isEmpty(remark) ? "" : remark);
		// Level carries the star flag as "0" or "1".
		task.addParam("Level", String.valueOf(isStar));
		task.connect_post(this);
	}

	/**
	 * 删除好友（/Api/DeleteFriends），同时删除聊天记录与好友申请
	 */
	private void deleteContact() {
		DelContactTask task = new DelContactTask(this) {
			@Override
			public void onPost(boolean success, BaseResponse result, String errorMsg) {
				// FRIENDS_ISNOTEXISTS also counts as success, since the friendship is then already
				// gone on the server and the local cleanup below still has to run.
				if (success && (result.isStatusSuccess() || "FRIENDS_ISNOTEXISTS".equals(result.StatusCode))) {
					// The user record stays in the local store, marked unrelated and unstarred,
					// instead of being removed.
					user.setRelated(0);
					user.setIsStar(0);
					EMUserManager.getInstance().updateLocalUser(user);
					// Deletes the chat history and pending friend requests held under this
					// username.
					EMChatManager.getInstance().deleteConversation(user.getUsername());
					new InviteMessgeDao(InfoSettingActivity.this).deleteMessage(user.getUsername());
					setResult(RESULT_OK, new Intent().putExtra("opType", 1));
					finish();
				} else {
					CustomToast.showCustomToast(InfoSettingActivity.this, "删除好友过程出现错误，请稍后再试");
				}
			}
		};
		task.addParam("ManagerId", IMSDKHelper.getInstance().getImsdkModel().getHXId());
		task.addParam("FriendsManagerId", user.getUsername());
		task.connect_post(this);
	}
}
