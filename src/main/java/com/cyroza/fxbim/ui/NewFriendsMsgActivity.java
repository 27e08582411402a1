/*
 * Lists the friend requests and notices stored locally and links to the add-contact screen. Each
 * onResume rereads the messages from InviteMessgeDao, sets the unread count of the special
 * new-friends entry to zero and rebuilds the adapter. onRefreshNewChange, a hook overridden from
 * the base class, repeats the same load. onResume also registers the address-change receiver,
 * which onDestroy unregisters.
 */
package com.cyroza.fxbim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.fxbim.Constant;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.adapter.NewFriendsMsgAdapter;
import com.cyroza.fxbim.db.InviteMessgeDao;
import com.cyroza.fxbim.domain.InviteMessage;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.share.base.utils.EmptyViewHelper;

import java.util.List;

/**
 * 申请与通知列表
 * 
 */
public class NewFriendsMsgActivity extends BaseActivity implements View.OnClickListener {
	private ListView listView;
	private Button btnLeft;
	private Button btnRight;
	private TextView tvTitle;
	NewFriendsMsgAdapter adapter;
    private EmptyViewHelper emptyViewHelper;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friends_msg);
		initView();
		listener();
	}
	
	
	private void initView() {
		listView = ((ListView) findViewById(R.id.list));
		btnLeft = (Button) findViewById(R.id.btn_comm_left);
		btnRight = (Button) findViewById(R.id.btn_comm_right);
		btnRight.setVisibility(View.VISIBLE);
		tvTitle = (TextView) findViewById(R.id.tv_comm_title);
		tvTitle.setText(R.string.new_friends);
		btnRight.setText(R.string.add_friend);

	      emptyViewHelper = new EmptyViewHelper(this, listView);
	}
	
	private void listener() {
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a row opens the detail screen for the message's sender, passed as
				// toUser.
				InviteMessage inviteMessage = adapter.getItem(position);
				Intent intent = new Intent(NewFriendsMsgActivity.this, DetailInfoActivity.class);
	    		intent.putExtra("toUser", inviteMessage.getFrom());	    			
	    		startActivity(intent);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		if(v==btnLeft){
			onBackPressed();
		}else if(v==btnRight){
			startActivity(new Intent(NewFriendsMsgActivity.this, AddContactActivity.class));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		logicProcess();
		registerAdressChangeReciever();
	}
	
	private void logicProcess() {
		InviteMessgeDao dao = new InviteMessgeDao(NewFriendsMsgActivity.this);
		List<InviteMessage> msgs = dao.getMessagesList();
		// 设置adapter
		User user =  EMUserManager.getInstance().getAllUsers().get(Constant.NEW_FRIENDS_USERNAME);
		user.setUnreadMsgCount(0);
		// Each load builds a new adapter over a fresh query result, so rows deleted or added since
		// the last load are reflected.
		adapter = new NewFriendsMsgAdapter(NewFriendsMsgActivity.this, 1, msgs);
		listView.setAdapter(adapter);
		// With no stored messages the list is replaced by the null-data layout with a text
		// message.
		if (msgs.size() == 0) {
			emptyViewHelper.showNullDataLayout("暂无相关好友申请记录！");
		}
	}
	
	@Override
	protected boolean isCheckImConnect() {
		return true;
	}
	
	
	@Override
	protected void onRefreshNewChange() {
		logicProcess();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterAdressChangeReciever();
		
	}
	
}
