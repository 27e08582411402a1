package com.cyroza.share.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.image.GImage;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.dao.UserInfoDao;
import com.cyroza.share.base.response.BaseResponse;
import com.cyroza.share.entity.response.UpLoadImageResponse;
import com.cyroza.share.entity.response.UpdateStoreInfoResponse;
import com.cyroza.share.entity.response.UpdateStoreNameResponse;
import com.cyroza.share.task.UpLoadImageTask;
import com.cyroza.share.task.UpdateStoreInfoTask;
import com.cyroza.share.task.UpdateStoreNameTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 编辑店铺：头像、店铺名称、昵称、店铺介绍
 */
public class ActivityEditStore extends UIBaseActivity implements View.OnClickListener {

    private static final int PICK_IMAGE = 1;

    private ImageView mFaceImg;
    private EditText mStoreNameEdit;
    private EditText mNickNameEdit;
    private EditText mDescriptionEdit;
    /** 当前头像地址，上传新头像后换成新地址 */
    private String mFaceImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_store);

        ((TextView) findViewById(R.id.commom_top_title_center_tv)).setText(getString(R.string.editstore_title));
        findViewById(R.id.common_top_title_left_btn).setOnClickListener(this);
        Button saveButton = (Button) findViewById(R.id.commom_top_title_right_btn);
        saveButton.setText(getString(R.string.save));
        saveButton.setOnClickListener(this);

        mFaceImg = (ImageView) findViewById(R.id.editstore_face_img);
        mFaceImg.setOnClickListener(this);
        mStoreNameEdit = (EditText) findViewById(R.id.editstore_storename_edit);
        mNickNameEdit = (EditText) findViewById(R.id.editstore_nickname_edit);
        mDescriptionEdit = (EditText) findViewById(R.id.editstore_description_edit);

        UserInfoDao userInfoDao = UserInfoDao.getInstance();
        userInfoDao.getUserInfo(AppGlobal.getInstance().getUserProfileID());
        mStoreNameEdit.setText(userInfoDao.getUserStoreName());
        mNickNameEdit.setText(userInfoDao.getUserNickName());
        mDescriptionEdit.setText(userInfoDao.getUserDescription());
        mFaceImageUrl = AppGlobal.getInstance().getUserFaceImageUrl();
        showFace();
    }

    private void showFace() {
        int def = "1".equals(UserInfoDao.getInstance().getUserSex()) ? R.drawable.shop_boy_headicon : R.drawable.shop_girl_headicon;
        GImage.displayImage(mFaceImageUrl, mFaceImg, AppGlobal.getOptions(def));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_top_title_left_btn) {
            finish();
        } else if (id == R.id.commom_top_title_right_btn) {
            save();
        } else if (id == R.id.editstore_face_img) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PICK_IMAGE == requestCode && RESULT_OK == resultCode && data != null && data.getData() != null) {
            uploadFace(data.getData());
        }
    }

    /**
     * 把选中的图片复制到缓存目录后上传
     */
    private void uploadFace(Uri uri) {
        File file = new File(getCacheDir(), "face_upload.jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            showToast("读取图片失败");
            return;
        }

        UpLoadImageTask task = new UpLoadImageTask(this) {
            @Override
            public void onPost(boolean result, UpLoadImageResponse response, String error) {
                super.onPost(result, response, error);
                if (result && response.isStatusSuccess(ActivityEditStore.this) && !TextUtils.isEmpty(response.ResultData)) {
                    mFaceImageUrl = response.ResultData.split("\\|")[0];
                    showFace();
                }
            }
        };
        task.setImageData(file.getPath());
        task.connect_post(this);
    }

    private void save() {
        final String storeName = mStoreNameEdit.getText().toString().trim();
        final String nickName = mNickNameEdit.getText().toString().trim();
        final String description = mDescriptionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(storeName)) {
            showToast("请输入店铺名称");
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            showToast("请输入昵称");
            return;
        }
        String managerId = AppGlobal.getInstance().getUserProfileID();
        String storeId = AppGlobal.getInstance().getUserStoreID();
        final UserInfoDao userInfoDao = UserInfoDao.getInstance();

        // 只改了店铺名称时用 UpdateStoreName，否则用 UpdateStoreInfo
        boolean onlyName = TextUtils.equals(nickName, userInfoDao.getUserNickName())
                && TextUtils.equals(description, "" + userInfoDao.getUserDescription())
                && TextUtils.equals(mFaceImageUrl, AppGlobal.getInstance().getUserFaceImageUrl());
        if (onlyName) {
            UpdateStoreNameTask task = new UpdateStoreNameTask(this) {
                @Override
                public void onPost(boolean result, UpdateStoreNameResponse response, String error) {
                    super.onPost(result, response, error);
                    saved(result, response, storeName, nickName, description);
                }
            };
            task.setManagerID(managerId);
            task.setStoreID(storeId);
            task.setStoreName(storeName);
            task.connect_post(this);
        } else {
            UpdateStoreInfoTask task = new UpdateStoreInfoTask(this) {
                @Override
                public void onPost(boolean result, UpdateStoreInfoResponse response, String error) {
                    super.onPost(result, response, error);
                    saved(result, response, storeName, nickName, description);
                }
            };
            task.setParams(managerId, storeId, storeName, nickName);
            if (!TextUtils.isEmpty(mFaceImageUrl)) {
                task.setImageURL(mFaceImageUrl);
            }
            task.setDescription(description);
            task.connect_post(this);
        }
    }

    /**
     * 保存成功后更新本地的用户信息，Me店页面回来时显示新的店名和头像
     */
    final void saved(boolean result, BaseResponse response, String storeName, String nickName, String description) {
        if (result && response.isStatusSuccess(this)) {
            UserInfoDao userInfoDao = UserInfoDao.getInstance();
            userInfoDao.setUserStoreName(storeName);
            userInfoDao.setUserNickName(nickName);
            userInfoDao.setUserDescription(description);
            userInfoDao.setUserFaceImageUrl(mFaceImageUrl);
            AppGlobal.getInstance().saveUserFaceImageUrl(mFaceImageUrl);
            showToast("店铺修改成功");
            finish();
        }
    }
}
