/*
 * Fills list rows for user search results with the avatar, the nickname plus a sex icon, the first
 * store name and an indicator button. Already-friends rows show a flat label. Other rows wire the
 * button to addUserFrind. That method checks the network, rejects the own id and cached friends,
 * then posts AddContactTask. A successful post relabels the clicked button.
 */
package com.cyroza.fxbim.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.Common.c.h;
import com.cyroza.Common.image.GImage;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.domain.response.UserResponse;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.task.AddContactTask;
import com.cyroza.share.base.response.BaseResponse;
import com.cyroza.share.base.view.CustomToast;

import java.util.List;

public class AddContactAdapter extends ArrayAdapter<UserResponse> {

	private Context context;

	public AddContactAdapter(Context context, int textViewResourceId,
			List<UserResponse> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their looked-up views in the tag, so findViewById runs only when a
		// row is first inflated.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.row_add_friend, null);
			holder.avator = (ImageView) convertView.findViewById(R.id.avatar);
			holder.indicator = (Button) convertView.findViewById(R.id.indicator);
			holder.shopname = (TextView) convertView
					.findViewById(R.id.shopname);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final UserResponse item = getItem(position);

		// The padding is read before the background changes so that left and right can be put back
		// afterwards; top and bottom are set to 0 in both branches.
		int paddingRight = holder.indicator.getPaddingRight();
		int paddingLeft = holder.indicator.getPaddingLeft();
		if (item != null) {
			holder.name.setText(item.NickName);
			// Only the first store is shown. A null or empty list clears the text so a recycled
			// row does not keep an earlier store name.
			if (item.StoreList != null && item.StoreList.size() > 0)
				holder.shopname.setText(item.StoreList.get(0).StoreName);
			else
				holder.shopname.setText("");

			GImage.displayImage(item.FaceImageUrl, holder.avator,
					IMSDKHelper.getInstance().getOptions(R.drawable.ic_default_face));

			// Sex 1 picks the man icon; any other value, 0 included, picks the woman icon.
			Drawable draw = getContext().getResources().getDrawable(
					item.Sex == 1 ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman);
			// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
			// set to its minimum size first.
			draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
			holder.name.setCompoundDrawables(null, null, draw, null);
			
			if (item.IsFriends) {
				// Clearing the listener stops a recycled row from still firing an add request
				// bound to an earlier item.
				holder.indicator.setOnClickListener(null);
				holder.indicator.setText("已添加");
				holder.indicator.setBackgroundResource(android.R.color.transparent);
				holder.indicator.setPadding(paddingLeft, 0, paddingRight, 0);
			} else {
				holder.indicator.setText(R.string.button_add);
				holder.indicator.setBackgroundResource(R.drawable.btn_comm_normal);
				holder.indicator.setPadding(paddingLeft, 0, paddingRight, 0);
				holder.indicator.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						addUserFrind((Button) view, String.valueOf(item.ManagerId));
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * The checks run in order: the network first, then the own id, then the cached relation; only
	 * when all pass is a request sent.
	 */
	final void addUserFrind(final Button button, String username) {
		if (!h.isNetworkConnected(context)) {
			Toast.makeText(context, context.getResources().getString(R.string.can_not_connect_net_sorry), Toast.LENGTH_SHORT).show();
		} else if (IMSDKHelper.getInstance().getImsdkModel().getHXId().equals(username)) {
			CustomToast.showCustomToast(getContext(), "不能添加自己");
		} else {
			User user = EMUserManager.getInstance().getUserByName(username);
			// Only a cached user with related equal to 1 counts as a friend. An unknown user or
			// any other value goes on to the request.
			if (user != null && user.getRelated() == 1) {
				CustomToast.showCustomToast(getContext(), "此用户已经是你的好友");
			} else {
				AddContactTask addContactTask = new AddContactTask(getContext()) {
					@Override
					public void onPost(boolean result, BaseResponse resp, String errorMsg) {
						// Both the task result and the response status must succeed. The button
						// changed is the one clicked for this user.
						if (result && resp.isStatusSuccess()) {
							button.setText("申请中");
							button.setBackgroundResource(android.R.color.transparent);
							CustomToast.showCustomToast(AddContactAdapter.this.getContext(), "好友申请已经发送");
						} else {
							CustomToast.showCustomToast(AddContactAdapter.this.getContext(), "好友申请过程出现错误，请稍后再试");
						}
					}
				};
				// The sender is the stored own id, and the target is the row's ManagerId as a
				// string.
				addContactTask.addParam("ManagerId", IMSDKHelper.getInstance().getImsdkModel().getHXId());
				addContactTask.addParam("FriendsManagerId", username);
				addContactTask.connect_post(getContext());
			}
		}
	}

	static class ViewHolder {
		ImageView avator;
		TextView shopname;
		TextView name;
		Button indicator;

	}
}
