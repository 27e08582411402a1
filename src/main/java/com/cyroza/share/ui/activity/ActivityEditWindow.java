package com.cyroza.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.entity.response.UpdateCategoryNameResponse;
import com.cyroza.share.task.UpdateCategoryNameTask;
import com.cyroza.share.widget.SpecialTextWatcher;

/**
 * 修改橱窗名称和排序
 */
public class ActivityEditWindow extends UIBaseActivity implements View.OnClickListener {

    private EditText mNameEdit;
    private EditText mSortEdit;
    private String managerId;
    private String storeId;
    private long categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_window);

        Intent intent = getIntent();
        managerId = intent.getStringExtra("ManagerId");
        storeId = intent.getStringExtra("StoreId");
        categoryId = intent.getLongExtra("CategoryId", 0);

        ((TextView) findViewById(R.id.commom_top_title_center_tv)).setText(getString(R.string.editwindow_title));
        findViewById(R.id.common_top_title_left_btn).setOnClickListener(this);
        Button saveButton = (Button) findViewById(R.id.commom_top_title_right_btn);
        saveButton.setText(getString(R.string.save));
        saveButton.setOnClickListener(this);

        mNameEdit = (EditText) findViewById(R.id.editwindow_name_edit);
        mNameEdit.addTextChangedListener(new SpecialTextWatcher());
        mNameEdit.setText(intent.getStringExtra("CategoryName"));
        mSortEdit = (EditText) findViewById(R.id.editwindow_sort_edit);
        mSortEdit.setText(String.valueOf(intent.getLongExtra("Sort", 0)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_top_title_left_btn) {
            finish();
        } else if (v.getId() == R.id.commom_top_title_right_btn) {
            save();
        }
    }

    private void save() {
        String name = mNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入橱窗名称");
            return;
        }
        if (name.length() > 10) {
            showToast("名字太长了");
            return;
        }
        int sort;
        try {
            sort = Integer.parseInt(mSortEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            showToast("排序请输入数字");
            return;
        }

        UpdateCategoryNameTask task = new UpdateCategoryNameTask(this) {
            @Override
            public void onPost(boolean result, UpdateCategoryNameResponse response, String error) {
                super.onPost(result, response, error);
                if (result && response.isStatusSuccess(ActivityEditWindow.this)) {
                    showToast("橱窗修改成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
        task.setManagerId(managerId);
        task.setStoreId(storeId);
        task.setCategoryId(String.valueOf(categoryId));
        task.setCategoryName(name);
        task.setSort(sort);
        task.connect_post(this);
    }
}
