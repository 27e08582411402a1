/*
 * Shows the user's contacts as a sorted list indexed by a sidebar, with a "新的朋友" row pinned at the
 * top, and handles taps, long-press deletion and forwarding a message to a contact.
 * onActivityCreated finds the views, wires the listeners and loads the list. If the SDK is still
 * loading users, a background thread polls every 200 ms and posts message 0 to the handler, which
 * reveals the list and refreshes it. Each refresh rebuilds contactList in place on the UI thread
 * through getContactList and then calls notifyDataSetChanged. Forward mode is read from the host
 * ContactListActivity, which this fragment must be attached to.
 */
package com.cyroza.fxbim.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.cyroza.fxbim.Constant;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.adapter.ContactAdapter;
import com.cyroza.fxbim.db.InviteMessgeDao;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.task.DelContactTask;
import com.cyroza.fxbim.utils.Trans2PinYin;
import com.cyroza.fxbim.widget.Sidebar;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.response.BaseResponse;
import com.cyroza.share.base.utils.UIHelper;
import com.cyroza.share.base.view.CustomToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 联系人列表页
 */
public class ContactlistFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
  private Button btnLeft;
  private Button btnRight;
  private TextView tvTitle;
  private ListView listView;
  private Sidebar sidebar;
  /**
   * Holds the last value passed to onHiddenChanged and stays false until then, so onResume
   * refreshes by default.
   */
  private boolean hidden;
  /**
   * Rebuilt in place by getContactList; after each rebuild, index 0 holds the new-friends entry,
   * which is why the tap handlers treat position 0 specially.
   */
  private List<User> contactList;
  ContactAdapter adapter;
  ContactListActivity activity;
  InputMethodManager inputMethodManager;
  private List<User> starContactList;
  /**
   * Fetched once in logicProcess; every later rebuild filters against this same list.
   */
  private List<String> blackList;
  RelativeLayout listcontainerLayout;
  LinearLayout loadingLineLayout;
  /**
   * Message 0 comes from the polling thread in logicProcess once user loading has finished.
   * Clearing waitingForUsers ends that loop, then the list is rebuilt.
   */
  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        loadingLineLayout.setVisibility(View.GONE);
        listcontainerLayout.setVisibility(View.VISIBLE);
        waitingForUsers = false;
        refresh();
      }
    };
  };
  /**
   * Set by logicProcess before the polling thread starts and cleared on the UI thread by the
   * handler; the poller keeps looping while it is true.
   */
  boolean waitingForUsers;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_contact_list, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // 账号冲突后恢复的状态下不再初始化
    if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
      return;
    // The cast throws ClassCastException if the host is any other activity; the forward state is
    // read through this reference.
    activity =(ContactListActivity) getActivity();
    // Order matters: listener needs the views found by initView, and logicProcess needs listView
    // and sidebar to build the adapter.
    initView();
    listener();
    logicProcess();
  }


  private void initView() {
    inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    btnLeft = (Button)getView().findViewById(R.id.btn_comm_left);
    btnRight = (Button)getView().findViewById(R.id.btn_comm_right);
    btnRight.setText(R.string.add_friend);
    btnRight.setVisibility(View.VISIBLE);
    tvTitle =(TextView)getView().findViewById(R.id.tv_comm_title);
    tvTitle.setText(R.string.address_book);
    listView = (ListView) getView().findViewById(R.id.list);
    sidebar = (Sidebar) getView().findViewById(R.id.sidebar);
    listcontainerLayout= (RelativeLayout) getView().findViewById(R.id.rl_list);
    loadingLineLayout = (LinearLayout) getView().findViewById(R.id.ll_loading);
    sidebar.setListView(listView);
  }

  private void listener() {
    btnLeft.setOnClickListener(this);
    btnRight.setOnClickListener(this);
    listView.setOnItemClickListener(this);
    //手机上下滑动的时候隐藏键盘
    listView.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The keyboard is hidden only when the window isn't already set to keep it hidden and some
        // view has focus, because the window token comes from the focused view.
        if(getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            && getActivity().getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning false leaves the touch unconsumed, so the list still scrolls and receives its
        // clicks.
        return false;
      }
    });
    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Row 0 is the "新的朋友" entry, no contact: it gets no menu.
        if (position > 0) {
          showContextMenuDialog(position);
        }
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
      }
    });
  }

  /**
   * Builds the list once and attaches the adapter, then either refreshes at once or, while
   * IMSDKHelper reports that users are still loading, shows the loading view and starts polling.
   */
  private void logicProcess() {
    blackList = EMContactManager.getInstance().getBlackListUsernames();
    contactList = new ArrayList<User>();
    starContactList = new ArrayList<User>();
    getContactList();
    adapter = new ContactAdapter(getActivity(), R.layout.row_contact, contactList, sidebar);
    listView.setAdapter(adapter);
    if(IMSDKHelper.getInstance().isloadingUser) {
      loadingLineLayout.setVisibility(View.VISIBLE);
      waitingForUsers = true;
      // 轮询等待用户数据加载完成
      new Thread(new Runnable() {

        @Override
        public void run() {
          while (waitingForUsers) {
            try {
              // Waits 200 ms per pass; an interrupt is only printed and the loop keeps going.
              Thread.sleep(200);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            if(!IMSDKHelper.getInstance().isloadingUser) {
              // Sent on every pass until the handler clears waitingForUsers, so more than one
              // message 0 can arrive; each one rebuilds the list again.
              handler.sendEmptyMessage(0);
            }
          }
        }
      }).start();
    } else {
      refresh();
    }
  }


  /**
   * 获取联系人列表，并过滤掉黑名单和排序
   */
  final void getContactList() {
    // Both lists are emptied first, so repeated refreshes don't stack up duplicate entries.
    contactList.clear();
    starContactList.clear();
    //获取本地好友列表
    Map<String, User> alluser = EMUserManager.getInstance().getAllUserContact();
    Iterator<Entry<String, User>> it = alluser.entrySet().iterator();
    while (it.hasNext()) {
      Entry<String,User> entry = it.next();
      User user = entry.getValue();
      String username = entry.getKey();
      // 过滤掉新的朋友和群组和黑名单列表
      if(!username.equals(Constant.NEW_FRIENDS_USERNAME)
          && !username.equals(Constant.GROUP_USERNAME)
          && !blackList.contains(username)){
        contactList.add(user);
      }
    }

    // 当前用户不在列表中时保存当前用户
    if(!alluser.containsKey(IMSDKHelper.getInstance().getImsdkModel().getHXId())) {
      // Passes the id stored under the profileID preference, not the IM model id that was checked
      // just above.
      String myId = AppShare.getStringValue(getActivity(), "profileID");
      EMUserManager.getInstance().saveOrUpdateCurrentUser(myId);
    }

    // 对list进行排序
    Collections.sort(contactList, new Comparator<User>() {

      @Override
      public int compare(User lhs, User rhs) {
        // Sorts by header only; in String.compareTo order "#" (0x23) comes before letters, so the
        // "#" group lands first here and is moved to the end further down.
        return lhs.getHeader().compareTo(rhs.getHeader());
      }
    });

    // 同一首字母的分组内按拼音排序，"#"组放到最后
    List<User> contactList_z = new ArrayList<User>();
    List<User> contactList_jing = new ArrayList<User>();
    // Walks runs of equal headers. For headers [A, A, B], i=0 collects a group of two, i is then
    // set to 1, and the loop increment moves it to index 2, the first B.
    for(int i=0; i<contactList.size(); i++){
      List<User> contactList_group = new ArrayList<User>();
      contactList_group.add(contactList.get(i)) ;
      for(int j=i+1; j<contactList.size(); j++) {
        if(contactList.get(i).getHeader().equals(contactList.get(j).getHeader())) {
          contactList_group.add(contactList.get(j));
        }else {
          break;
        }
      }
      // Skips past the rest of this run, so the next pass starts at the next header.
      i += contactList_group.size() - 1;
      Collections.sort(contactList_group, new Comparator<User>() {
        @Override
        public int compare(User lhs, User rhs) {
          // A contact's name is its remark when that is non-null and non-empty, otherwise its
          // nick; names are compared in their pinyin form.
          String ln =  (lhs.getRemark() == null || "".equals(lhs.getRemark()))?lhs.getNick():lhs.getRemark();
          String rn = (rhs.getRemark() == null || "".equals(rhs.getRemark()))?rhs.getNick():rhs.getRemark();
          return Trans2PinYin.trans2PinYin(ln).compareTo(Trans2PinYin.trans2PinYin(rn));
        }
      });
      // All members of a run share one header, so the first member decides where the whole group
      // goes.
      if(!contactList_group.get(0).getHeader().equals("#")) {
        contactList_z.addAll(contactList_group);
      } else {
        contactList_jing.addAll(contactList_group);
      }
    }
    contactList.clear();
    contactList.addAll(contactList_z);
    if(contactList_jing.size() >0) {
      contactList.addAll(contactList_jing);
    }


    // The placeholder is created only when the user manager lacks it; it is also put into alluser
    // so the lookup below finds it.
    if(!EMUserManager.getInstance().hasUser(Constant.NEW_FRIENDS_USERNAME)) {
      // 添加"新的朋友"
      User newFriends = new User();
      newFriends.setUsername(Constant.NEW_FRIENDS_USERNAME);
      newFriends.setNick("新的朋友");
      newFriends.setHeader("");
      alluser.put(Constant.NEW_FRIENDS_USERNAME, newFriends);
      EMUserManager.getInstance().addUser(newFriends);
    }
//保证新的朋友在第一位
    contactList.add(0,alluser.get(Constant.NEW_FRIENDS_USERNAME));

  }

  /**
   * Shows a progress dialog that outside taps can't close while addUserToBlackList runs on a
   * worker thread. Both outcomes close the dialog and show a toast on the UI thread, and only
   * success refreshes the list.
   */
  private void moveToBlacklist(final String username) {
    final ProgressDialog pd = new ProgressDialog(getActivity());
    pd.setMessage("正在移入黑名单...");
    pd.setCanceledOnTouchOutside(false);
    pd.show();
    new Thread(new Runnable() {
      public void run() {
        try {
          EMContactManager.getInstance().addUserToBlackList(username, false);
          getActivity().runOnUiThread(new Runnable() {
            public void run() {
              pd.dismiss();
              Toast.makeText(getActivity(), "移入黑名单成功", Toast.LENGTH_SHORT).show();
              refresh();
            }
          });
        } catch (EaseMobException e) {
          e.printStackTrace();
          getActivity().runOnUiThread(new Runnable() {
            public void run() {
              pd.dismiss();
              Toast.makeText(getActivity(), "移入黑名单失败", Toast.LENGTH_SHORT).show();
            }
          });
        }
      }
    }).start();
  }

  /**
   * position is the adapter row from the long press, and that row is read again when an entry is
   * tapped. The chosen entry index is not read: any choice leads to deleteContact unless the row
   * is the current IM user.
   */
  final void showContextMenuDialog(final int position){
    UIHelper.showListItemDialog(getActivity(), getResources().getStringArray(R.array.op_contact), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        User tobeDeleteUser = adapter.getItem(position) ;
        //不能删除自己
        if (tobeDeleteUser != null && tobeDeleteUser.getUsername().equals(IMSDKHelper.getInstance().getImsdkModel().getHXId())) {
          CustomToast.showCustomToast(getActivity(), "抱歉,不能删除自己哦~");
        } else
          deleteContact(tobeDeleteUser);
      }

    });
  }
    /**
     * 删除联系人
     *
     * @param user
     */
    public void deleteContact(final User user) {
        // Posts ManagerId (the user's own IM id) and FriendsManagerId (the contact's username);
        // onPost then decides whether local data is removed.
        DelContactTask dct = new DelContactTask(getActivity()){
            @Override
            public void onPost(boolean isPostSuccess, BaseResponse returnResult, String failureStr) {
                // A FRIENDS_ISNOTEXISTS status also counts as success, so a contact already gone
                // on the server is still removed locally.
                if(isPostSuccess &&(returnResult.isStatusSuccess()||"FRIENDS_ISNOTEXISTS".equals(returnResult.StatusCode))){
                    //服务端删除好友成功,本地删之

                    user.setRelated(0);
                    EMUserManager.getInstance().updateLocalUser(user);  //本地关系数据更新
                    //删除与好友的聊天记录
                    EMChatManager.getInstance().deleteConversation(user.getUsername());
                    InviteMessgeDao messgeDao = new InviteMessgeDao(getActivity());
                    messgeDao.deleteMessage(user.getUsername());  //删除本地好友申请消息
                    // runOnUiThread puts the adapter change on the main thread, whichever thread
                    // onPost is called on.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            adapter.remove(user);
                            adapter.notifyDataSetChanged();

                        }
                    });
                }else{
                    CustomToast.showCustomToast(getActivity(),"删除好友过程出现错误，请稍后再试");
                }
            }
        };
        dct.addParam("ManagerId", IMSDKHelper.getInstance().getImsdkModel().getHXId());
        dct.addParam("FriendsManagerId", user.getUsername());
        dct.connect_post(getActivity());
    }

  /**
   * In forward mode, a tap on any row but the first asks for confirmation and then opens
   * ChatActivity for that user, carrying the message id. Outside forward mode, the new-friends row
   * clears its unread count and opens the request list, the group row does nothing, and any other
   * row opens the contact's details.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if(((ContactListActivity) getActivity()).isForward()) {
      if(position != 0) {
        final User user = adapter.getItem(position);
        final String forwardMsgId = activity.getForwardMsgId();
        UIHelper.showInfoDialog(activity, getString(R.string.tip), getString(R.string.confirm_forward_to, user.getNick()), getString(R.string.cancel), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
          }
        }, getString(R.string.ok), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            try {
              // Closes a chat screen that is already open; any exception, such as a null
              // activityInstance, is swallowed so the forward still goes ahead.
              ChatActivity.activityInstance.finish();
            } catch(Exception e) {}
            Intent intent = new Intent(activity, ChatActivity.class);
            if(user != null) {
              intent.putExtra("userId", user.getUsername());
              // forwardMsgId was captured when the dialog opened, before the activity's copy is
              // cleared further down.
              intent.putExtra("forward_msg_id", forwardMsgId.trim());
              startActivity(intent);
              activity.finish();
            }
          }
        });
      }
      // Forward mode ends on this first tap, before the user answers the dialog, so a later tap
      // takes the normal branch even after a cancel.
      activity.setForward(false);
      activity.setForwardMsgId(null);
    } else{
      String userId = adapter.getItem(position).getUsername();
      if (Constant.NEW_FRIENDS_USERNAME.equals(userId)) {
        User user = EMUserManager.getInstance().getAllUsers().get(Constant.NEW_FRIENDS_USERNAME);
        user.setUnreadMsgCount(0);
        startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
      } else if (!Constant.GROUP_USERNAME.equals(userId)) {
          //进入好友详情页面
          startActivity(new Intent(getActivity(), DetailInfoActivity.class).putExtra("toUser", adapter.getItem(position).getUsername()));
        }
    }

  }

  /**
   * Refreshes each time the fragment becomes visible again, and records the flag for onResume.
   */
  @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refresh();
        }
    }
    @Override
    public void onClick(View v) {
        if (v == btnLeft) {
            getActivity().finish();
        } else if (v == btnRight) {
            //跳转添加联系人页
            Intent intent = new Intent(getActivity(), AddContactActivity.class);
            getActivity().startActivity(intent);
        }
    }
    /**
     * Can be called from the handler, the host's change callback or worker threads, because the
     * rebuild is posted to the UI thread. An exception, such as getActivity() returning null once
     * the fragment is detached, is only printed.
     */
    public void refresh() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getContactList();
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
