/*
 * Lets the user pick one of a store's showcases, or create one, and add a product to it with an
 * optional comment. onCreate reads the store, topic, product and sku ids plus the title and image
 * from the intent, shows the product, and loads the store's showcases with the first one selected.
 * Confirming sends one of two requests depending on whether a topic id was given. added then
 * finishes with result 100, SUCCESS and the incoming product_index when the server reports
 * success.
 */
package com.cyroza.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.b;
import com.cyroza.Common.image.GImage;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.response.BaseResponse;
import com.cyroza.share.bean.BeanAddShowCase;
import com.cyroza.share.entity.response.AddTopicByProductResponse;
import com.cyroza.share.entity.response.AddTopicResponse;
import com.cyroza.share.entity.response.CreateCategoryResponse;
import com.cyroza.share.entity.response.SelectAllCategoryListResponse;
import com.cyroza.share.entity.response.SelectAllCategoryListResponse$CategoryListData;
import com.cyroza.share.task.AddTopicByProductTask;
import com.cyroza.share.task.AddTopicTask;
import com.cyroza.share.task.SelectAllCategoryListTask;
import com.cyroza.share.ui.dialog.CreateCategoryDialog;
import com.cyroza.share.ui.home.adapter.AdapterAddShowCase;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 加至Me店：选择橱窗（或新建橱窗），把商品加进去，返回 SUCCESS 和 product_index
 */
public class AddMeshopActivity extends UIBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    AdapterAddShowCase adapter;
    EditText edit_comments;
    /**
     * Read from the intent and returned unchanged in the result intent under product_index.
     */
    int productIndex;
    String storeId;
    String topicId;
    String productId;
    String skuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meshop);
        Intent intent = getIntent();
        productIndex = intent.getIntExtra("product_index", 0);
        storeId = intent.getStringExtra("StoreId");
        // A missing or empty StoreId extra falls back to the store id held by AppGlobal.
        if (TextUtils.isEmpty(storeId)) {
            storeId = AppGlobal.getInstance().getUserStoreID();
        }
        // A null or empty topicId later selects the add-by-product request instead of the
        // add-topic request.
        topicId = intent.getStringExtra("TopicId");
        productId = intent.getStringExtra("ProductId");
        skuId = intent.getStringExtra("SkuId");

        ((TextView) findViewById(R.id.addmeshop_product_title)).setText(intent.getStringExtra("ProductTitle"));
        GImage.displayImage(intent.getStringExtra("ProductImgUrl"), (ImageView) findViewById(R.id.addmeshop_product_image),
                AppGlobal.getOptions(R.drawable.product_default_big));
        edit_comments = (EditText) findViewById(R.id.addmeshop_comments_edit);
        ListView listView = (ListView) findViewById(R.id.addmeshop_showcase_list);
        adapter = new AdapterAddShowCase(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.common_top_title_left_btn).setOnClickListener(this);
        findViewById(R.id.addmeshop_newcase_bt).setOnClickListener(this);
        findViewById(R.id.addmeshop_sure_bt).setOnClickListener(this);
        loadShowCases();
    }

    private void loadShowCases() {
        SelectAllCategoryListTask task = new SelectAllCategoryListTask(this) {
            @Override
            public void onPost(boolean success, SelectAllCategoryListResponse response, String msg) {
                super.onPost(success, response, msg);
                // All four checks must pass; otherwise the list is left as it was and nothing is
                // shown here.
                if (success && response != null && response.isStatusSuccess(AddMeshopActivity.this) && response.ResultData != null) {
                    // Showcases are sorted by the natural order of CategoryListData before being
                    // mapped to rows.
                    Collections.sort(response.ResultData);
                    ArrayList<BeanAddShowCase> list = new ArrayList<BeanAddShowCase>();
                    for (SelectAllCategoryListResponse$CategoryListData data : response.ResultData) {
                        list.add(new BeanAddShowCase(data.CategoryId, data.CategoryName, getString(R.string.addmeshop_total, data.TopicTotal)));
                    }
                    adapter.refresh(list);
                    // The first row starts selected, so confirming without tapping a row adds the
                    // product to that showcase.
                    adapter.selectPosition(0);
                }
            }
        };
        task.setStoreId(storeId);
        // The store id must be set before the GET request is sent, since the task carries it.
        task.connect_get(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectPosition(position);
    }

    @Override
    public void onClick(View view) {
        // Back is tested before the fast-click guard, so a quick tap on back still closes the
        // screen.
        if (view.getId() == R.id.common_top_title_left_btn) {
            finish();
        } else if (b.isFastDoubleClick()) {
            return;
        } else if (view.getId() == R.id.addmeshop_newcase_bt) {
            showCreateCategory();
        } else if (view.getId() == R.id.addmeshop_sure_bt) {
            addToShowCase();
        }
    }

    private void showCreateCategory() {
        CreateCategoryDialog dialog = CreateCategoryDialog.getInstance();
        dialog.setManagerID(AppGlobal.getInstance().getUserProfileID());
        dialog.setStoreID(storeId);
        dialog.setCallback(new CreateCategoryDialog.SuccessCallBack() {
            @Override
            public void handler(CreateCategoryResponse response, String name) {
                showToast("橱窗创建成功");
                // The new showcase is appended with a count of 0, using ResultData as its id. It
                // is marked as new and selected by that id.
                adapter.addBeanAddShowCase(new BeanAddShowCase(response.ResultData, name, getString(R.string.addmeshop_total, 0)));
                adapter.setNewBeanID(response.ResultData);
                adapter.selectId(response.ResultData);
            }
        });
        dialog.showCreateCategoryItem(this);
    }

    private void addToShowCase() {
        BeanAddShowCase showCase = adapter.getSelectBean();
        // With nothing selected, only a toast is shown and no request is sent.
        if (showCase == null) {
            showToast("请选择橱窗");
            return;
        }
        String managerId = AppGlobal.getInstance().getUserProfileID();
        String categoryId = String.valueOf(showCase.getId());
        String comments = edit_comments.getText().toString().trim();
        // With no topic id the product is added by manager, store, category, product and sku ids.
        // Otherwise the existing topic is added to the chosen showcase.
        if (TextUtils.isEmpty(topicId)) {
            AddTopicByProductTask task = new AddTopicByProductTask(this) {
                @Override
                public void onPost(boolean success, AddTopicByProductResponse response, String msg) {
                    super.onPost(success, response, msg);
                    added(success, response);
                }
            };
            task.setIDS(managerId, storeId, categoryId, productId, skuId);
            task.setComments(comments);
            task.connect_post(this);
        } else {
            AddTopicTask task = new AddTopicTask(this) {
                @Override
                public void onPost(boolean success, AddTopicResponse response, String msg) {
                    super.onPost(success, response, msg);
                    added(success, response);
                }
            };
            // Manager and store ids must be decimal strings here, because Long.parseLong throws
            // NumberFormatException on anything else, null included.
            task.setIDS(Long.parseLong(managerId), Long.parseLong(storeId), categoryId, topicId);
            task.setComments(comments);
            task.connect_post(this);
        }
    }

    /**
     * Both request paths end here. On any failure nothing happens in this method and the screen
     * stays open.
     */
    final void added(boolean success, BaseResponse response) {
        if (success && response != null && response.isStatusSuccess(this)) {
            showToast("已加至Me店");
            Intent intent = new Intent();
            intent.putExtra("SUCCESS", true);
            intent.putExtra("product_index", productIndex);
            // ActivityShowCaseWebView checks only the SUCCESS extra of this result, not the code
            // 100.
            setResult(100, intent);
            finish();
        }
    }
}
