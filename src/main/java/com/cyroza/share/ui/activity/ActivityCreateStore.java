/*
 * Collects store details, checks that the store name and nickname are not empty, and sends them
 * through CreateStoreWithUserInfoTask together with the current user's ID and face image. The
 * task's onPost accepts the result only when the response reports success and lists at least one
 * store. saveStore then writes each store to shared values and the user database and broadcasts
 * the change. Finally the activity returns result 100 with SUCCESS set to true.
 */
package com.cyroza.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.b;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.app.ParamsKey;
import com.cyroza.share.base.bean.BeanDBUserInfo;
import com.cyroza.share.base.dao.UserInfoDao;
import com.cyroza.share.entity.response.UserInfoResponse;
import com.cyroza.share.entity.response.UserInfoResponse$ResultData$Storeinfo;
import com.cyroza.share.task.CreateStoreWithUserInfoTask;

/**
 * 开店：填写店铺名称、昵称、性别、介绍，创建成功后保存店铺信息并返回 SUCCESS
 */
public class ActivityCreateStore extends UIBaseActivity implements View.OnClickListener {
    EditText edit_storename;
    EditText edit_nickname;
    EditText edit_description;
    RadioButton radio_boy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_store);
        edit_storename = (EditText) findViewById(R.id.createstore_storename_edit);
        edit_nickname = (EditText) findViewById(R.id.createstore_nickname_edit);
        edit_description = (EditText) findViewById(R.id.createstore_description_edit);
        radio_boy = (RadioButton) findViewById(R.id.createstore_boy_radio);
        Button button_goback = (Button) findViewById(R.id.common_top_title_left_btn);
        Button button_create = (Button) findViewById(R.id.createstore_create_bt);
        button_goback.setOnClickListener(this);
        button_create.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.common_top_title_left_btn) {
            finish();
        } else if (view.getId() == R.id.createstore_create_bt && !b.isFastDoubleClick()) {
            createStore();
        }
    }

    private void createStore() {
        // Both required texts are trimmed, so input made only of spaces counts as empty; the
        // description is optional and may be empty.
        String storeName = edit_storename.getText().toString().trim();
        String nickName = edit_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(storeName)) {
            showToast("请输入店铺名称");
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            showToast("请输入昵称");
            return;
        }
        CreateStoreWithUserInfoTask task = new CreateStoreWithUserInfoTask(this) {
            @Override
            public void onPost(boolean success, UserInfoResponse response, String msg) {
                super.onPost(success, response, msg);
                // Every check must pass: a successful request, a non-null response for which
                // isStatusSuccess holds, and a non-empty StoreList. A successful request that
                // fails any other check shows 开店失败. A failed request shows nothing beyond what the
                // base onPost does.
                if (success && response != null && response.isStatusSuccess(ActivityCreateStore.this)
                        && response.ResultData != null && response.ResultData.StoreList != null
                        && response.ResultData.StoreList.size() > 0) {
                    saveStore(response);
                    showToast("开店成功");
                    Intent intent = new Intent();
                    intent.putExtra("SUCCESS", true);
                    setResult(100, intent);
                    finish();
                } else if (success) {
                    showToast("开店失败");
                }
            }
        };
        // Throws NumberFormatException before any request is sent if the profile ID is null or not
        // a number.
        task.setManagerId(Long.parseLong(AppGlobal.getInstance().getUserProfileID()));
        task.setManagerNickName(nickName);
        // Sex is 1 when the boy option is checked and 2 otherwise.
        task.setManagerSex((byte) (radio_boy.isChecked() ? 1 : 2));
        task.setFaceImageUrl(AppGlobal.getInstance().getUserFaceImageUrl());
        task.setDescription(edit_description.getText().toString().trim());
        task.setStoreName(storeName);
        // All values are set on the task before connect_post is called.
        task.connect_post(this);
    }

    /**
     * 与登录时一样保存店铺信息，并通知美信更新自己的资料
     */
    private void saveStore(UserInfoResponse response) {
        String moblieNo = AppGlobal.getInstance().getUserMoblieNO();
        // Each store overwrites the same shared keys, so with two stores the second one's id,
        // description, title and link are what remain; the database gets one record per store.
        for (UserInfoResponse$ResultData$Storeinfo store : response.ResultData.StoreList) {
            AppShare.setStringValue(this, "storeid", store.StoreId);
            AppShare.setBooleanValue(this, "haveStore", true);
            // Without ShareInfo, the three share keys keep whatever values they held before.
            if (store.ShareInfo != null) {
                AppShare.setStringValue(this, "storedescription", store.ShareInfo.Description);
                AppShare.setStringValue(this, "storetitle", store.ShareInfo.Title);
                AppShare.setStringValue(this, "storesharelink", store.ShareInfo.ShareLink);
            }
            UserInfoDao.getInstance().addOrUpdateUserInfo(new BeanDBUserInfo(moblieNo, response.ResultData.FaceImageUrl,
                    response.ResultData.ManagerId, response.ResultData.NickName, response.ResultData.Sex, store.StoreId,
                    store.StoreName, store.Description, store.CreatedManagerId, store.CreatedTime));
        }
        // One broadcast is sent after the loop, however many stores there are.
        Intent intent = new Intent(ParamsKey.BROADCAST_TO_MEIXIN);
        intent.putExtra(ParamsKey.BROADCAST_TO_MEIXIN_TYPE, ParamsKey.BROADCAST_TO_MEIXIN_TYPE_CREATESTORE);
        sendBroadcast(intent);
    }
}
