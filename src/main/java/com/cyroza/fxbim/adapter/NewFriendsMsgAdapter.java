/*
 * Renders friend-request and invitation messages as list rows, each showing the sender's nick,
 * avatar and sex icon beside an accept button. getView looks up the sender in EMUserManager and
 * sets the button from the message status and the user's related flag. A tap calls
 * acceptUserFrind. If the sender is already a contact, that method only marks the message agreed
 * locally; otherwise it posts AgreenFriendTask and, on success, stores the agreed status through
 * InviteMessgeDao and marks the local user related.
 */
package com.cyroza.fxbim.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.Common.image.GImage;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.db.InviteMessgeDao;
import com.cyroza.fxbim.domain.InviteMessage;
import com.cyroza.fxbim.domain.InviteMessage.InviteMesageStatus;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.task.AgreenFriendTask;
import com.cyroza.share.base.response.BaseResponse;
import com.cyroza.share.base.view.CustomToast;

import java.util.List;

/**
 * 申请与通知消息adapter
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {
	Context context;

	/**
	 * Created once in the constructor and shared by every row; acceptUserFrind uses it to write
	 * the agreed status back to the stored invitation.
	 */
	InviteMessgeDao messgeDao;

	public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		messgeDao = new InviteMessgeDao(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled: only a fresh row is inflated and gets its ViewHolder, and later binds
		// reuse the views cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.row_invite_msg, null);
			holder.avator = (ImageView) convertView.findViewById(R.id.avatar);
			holder.shopname=(TextView)convertView.findViewById(R.id.shopname);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.indicator = (Button) convertView.findViewById(R.id.indicator);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final InviteMessage msg = getItem(position);
		if (msg != null) {
			// The sender may be unknown locally; then the name, subtitle, avatar and icon are
			// cleared, so a recycled row shows nothing of its previous sender.
			final User userByName = EMUserManager.getInstance().getUserByName(msg.getFrom());
			if (userByName!=null){
				holder.shopname.setText("请求添加你为好友");
				holder.name.setText(userByName.getNick());
				GImage.displayImage(userByName.getAvatorUrl(), holder.avator, IMSDKHelper.getInstance().getOptions(R.drawable.ic_default_face));
				// A sex value of 1 gets the man icon; any other value, 0 included, gets the woman
				// icon.
				Drawable sex=getContext().getResources().getDrawable(userByName.getSex()==1? R.drawable.ic_sex_man:R.drawable.ic_sex_woman);
				// setCompoundDrawables draws a drawable only with the bounds it already has, so
				// its intrinsic minimum size is set here first.
				sex.setBounds(0,0,sex.getMinimumWidth(),sex.getMinimumHeight());
				holder.name.setCompoundDrawables(null,null,sex,null);
			}else{
				holder.shopname.setText("");
				holder.name.setText("");
				GImage.displayImage(null, holder.avator, IMSDKHelper.getInstance().getOptions(R.drawable.ic_default_face));
				holder.name.setCompoundDrawables(null,null,null,null);
			}
			if (msg.getStatus() == InviteMesageStatus.BEINVITEED || msg.getStatus() == InviteMesageStatus.BEAPPLYED ) { //for invitation msg
				// The sender counts as added only when known locally with related equal to 1; an
				// unknown sender keeps the accept button enabled.
				if (userByName!=null&&userByName.getRelated()==1){
					holder.indicator.setText("已添加");
					holder.indicator.setTextColor(context.getResources().getColor(R.color.divider_list));
					holder.indicator.setBackgroundDrawable(null);
					holder.indicator.setEnabled(false);
				}else{
					// A recycled row may come from an added invitation: the button is set back.
					holder.indicator.setText("接受");
					holder.indicator.setTextColor(context.getResources().getColor(R.color.white));
					holder.indicator.setBackgroundResource(R.drawable.btn_comm_normal);
					holder.indicator.setEnabled(true);
				}
			} else if (msg.getStatus() == InviteMesageStatus.AGREED || msg.getStatus() == InviteMesageStatus.BEAGREED) {
				holder.indicator.setText("已添加");
				holder.indicator.setTextColor(context.getResources().getColor(R.color.divider_list));
				holder.indicator.setBackgroundDrawable(null);
				holder.indicator.setEnabled(false);
			}

			// set click listener
			holder.indicator.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// accept invitation
					acceptUserFrind(holder.indicator,msg);
				}

			});
		}

		return convertView;
	}

	/**
	 *  接受好友请求
	 */
	final void acceptUserFrind(final Button button, final InviteMessage msg) {
		// If the sender is already in the contact map, no request is sent: the message is stored
		// as agreed and the button is disabled at once.
		if (EMUserManager.getInstance().getAllUserContact().containsKey(msg.getFrom())) {
			CustomToast.showCustomToast(getContext(), "此用户已经是你的好友");
			ContentValues values = new ContentValues();
			// The status is stored as the enum ordinal, so reordering InviteMesageStatus constants
			// would change how stored rows are read.
			values.put("status", InviteMesageStatus.AGREED.ordinal());
			messgeDao.updateMessage(msg.getId(), values);
			button.setBackgroundDrawable(null);
			button.setEnabled(false);
			button.setTextColor(context.getResources().getColor(R.color.divider_list));
			button.setText("已添加");
			return;
		}
		// The button and message from the click are captured by this callback, so the row updates
		// when the response arrives even though getView does not run again.
		AgreenFriendTask task = new AgreenFriendTask(getContext()) {
			@Override
			public void onPost(boolean success, BaseResponse result, String errorMsg) {
				// result is read only when success is true; a failed call reaches the toast branch
				// without touching result.
				if (success && result.isStatusSuccess()) {
					// 存储好友邀请消息
					button.setText("已添加");
					button.setBackgroundResource(android.R.color.transparent);
					button.setTextColor(NewFriendsMsgAdapter.this.context.getResources().getColor(R.color.divider_list));
					ContentValues values = new ContentValues();
					values.put("status", InviteMesageStatus.AGREED.ordinal());
					messgeDao.updateMessage(msg.getId(), values);
					button.setBackgroundDrawable(null);
					button.setEnabled(false);
					// The sender is looked up again at response time; if still known, related is
					// set to 1 and saved, so the next bind shows the row as added.
					User sender= EMUserManager.getInstance().getUserByName(msg.getFrom());
					if (sender != null) {
						sender.setRelated(1);
						EMUserManager.getInstance().updateLocalUser(sender);
					}
				} else {
					Toast.makeText(NewFriendsMsgAdapter.this.getContext(), "接受好友申请过程出现错误，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		};
		// ManagerId carries the requester's id and FriendsManagerId the current user's id from the
		// SDK model.
		task.addParam("ManagerId", msg.getFrom());
		task.addParam("FriendsManagerId", IMSDKHelper.getInstance().getImsdkModel().getHXId());
		task.connect_post(getContext());
	}

	static class ViewHolder {
		ImageView avator;
		TextView shopname;
		TextView name;
		Button indicator;
	}

}
