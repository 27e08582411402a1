/*
 * Lets the user pick one contact and returns its username to the caller. onCreate links the
 * Sidebar index to the ListView and fills contactList from the user manager's map, leaving out the
 * new-friends and group entries. It then sorts the list by username and binds it to
 * ContactAdapter. A tap sets RESULT_OK with a "username" extra and finishes the screen.
 */
package com.cyroza.fxbim.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.fxbim.Constant;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.adapter.ContactAdapter;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.widget.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 单选联系人
 *
 */
public class PickContactNoCheckboxActivity extends BaseActivity implements View.OnClickListener{

    protected ContactAdapter contactAdapter;
    private List<User> contactList;
    private ListView listView;
    private Sidebar sidebar;
    private Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_contact_no_checkbox);

        listView = (ListView) findViewById(R.id.list);
        sidebar = (Sidebar) findViewById(R.id.sidebar);

        // The sidebar is given the list so that touching an index letter can move the list.
        sidebar.setListView(listView);

        btnBack = (Button) findViewById(R.id.btn_comm_left);
        btnBack.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_comm_title);
        tvTitle.setText(R.string.select_contacts);

        // The list is created before getContactList fills it in place, and the adapter is then
        // built over this same list object.
        contactList = new ArrayList<User>();
        // 获取好友列表
        getContactList();

        // 设置adapter
        contactAdapter = new ContactAdapter(this, R.layout.row_contact, contactList, sidebar);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(position);
            }
        });

    }

    /**
     * 获取联系人列表，过滤掉新朋友和群组项并排序
     */
    private void getContactList() {
        contactList.clear();
        // 获取联系人列表
        Map<String, User> users = EMUserManager.getInstance().getAllUsers();
        for (Map.Entry<String, User> entry : users.entrySet()) {
            // Skips the special entries keyed NEW_FRIENDS_USERNAME and GROUP_USERNAME, so only
            // real contacts can be picked.
            if (!entry.getKey().equals(Constant.NEW_FRIENDS_USERNAME) && !entry.getKey().equals(Constant.GROUP_USERNAME))
                contactList.add(entry.getValue());
        }
        // 排序
        Collections.sort(contactList, new Comparator<User>() {
            @Override
            public int compare(User lhs, User rhs) {
                // String.compareTo compares by character code, so uppercase names come first:
                // "Zoe" sorts before "adam".
                return lhs.getUsername().compareTo(rhs.getUsername());
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Finishing without setResult leaves the default result, RESULT_CANCELED, with no
        // username.
        if (v == btnBack)
            finish();
    }

    /**
     * The position indexes the adapter, which holds the sorted contact list.
     */
    protected void onListItemClick(int position) {
        // Returns the username with RESULT_OK and closes the screen.
        setResult(Activity.RESULT_OK, new Intent().putExtra("username", contactAdapter.getItem(position).getUsername()));
        finish();
    }

}
