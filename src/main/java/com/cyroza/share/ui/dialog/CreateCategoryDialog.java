/*
 * Shows an app-wide singleton dialog that asks for a showcase name, checks it, and on confirm
 * posts a create request to the server. Callers set the manager id, store id and success callback
 * first, because the request reads them when the confirm button is pressed, not when the dialog
 * opens. The same instance holds these fields and the context for every caller, so the most recent
 * setter call or show wins. Only a server reply that is a success reaches the callback, together
 * with the name that was sent.
 */
package com.cyroza.share.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.cyroza.gomi.R;

import com.cyroza.share.base.view.CustomDialog;
import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.entity.response.CreateCategoryResponse;
import com.cyroza.share.task.CreateCategoryTask;
import com.cyroza.share.widget.SpecialTextWatcher;

/**
 * @Description: 橱窗创建弹出
 */
public class CreateCategoryDialog {
    /**
     * Created eagerly at class load. Its package-visible fields are shared by every dialog that
     * getInstance hands out.
     */
    private static CreateCategoryDialog mInstance=new CreateCategoryDialog();
    String managerID,storeID;
    SuccessCallBack mCallBack;
    Context mContext;
    String categoryName;
    private CreateCategoryDialog(){}

    public static CreateCategoryDialog getInstance(){
        return mInstance;
    }

    public void setCallback(SuccessCallBack callback){
        mCallBack=callback;
    }
    public void setManagerID(String managerID){
        this.managerID=managerID;
    }
    public void setStoreID(String storeID){
        this.storeID=storeID;
    }

    /**
     * 展示创建橱窗item
     * @param context
     */
    public void showCreateCategoryItem(Context context){
        // Overwrites the shared context. Later toasts and requests use the context passed to the
        // most recent show.
        mContext=context;
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogLayout = inflater.inflate(R.layout.create_category_dialog, null);
        dialogLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final EditText mEdit = (EditText) dialogLayout.findViewById(R.id.create_category_edit);
        // 限制特殊字符
        mEdit.addTextChangedListener(new SpecialTextWatcher());
        builder.setContentView(dialogLayout);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The real confirm handling is attached straight to the button view after create(). A
        // failed check then returns and leaves the dialog open, and only a valid name reaches
        // cancel().
        builder.setPositiveButton("确定", null);
        final CustomDialog dialog=builder.create();
        dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mEdit != null) {
                    // The name is trimmed first, so input that is only spaces counts as empty.
                    String categoryName = mEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(categoryName)) {
                        CustomToast.showCustomToast(mContext, "请输入橱窗名称", false, null,
                                Toast.LENGTH_SHORT);
                        return;
                    }
                    // The limit counts UTF-16 chars after trimming. "  abcdefghijk " trims to 11
                    // chars and is refused, while 10 chars pass.
                    if (categoryName.length()>10){
                        CustomToast.showCustomToast(mContext, "名字太长了", false, null,
                                Toast.LENGTH_SHORT);
                        return;
                    }
                    connectCreateCategory(categoryName);
                    dialog.cancel();
                }
            }
        });
        dialog.show();

        // Runs on the main looper 500 ms after show(), so focus and the soft keyboard are
        // requested once the dialog is up.
        Handler  mHandler= new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEdit, 0);
            }
        };
        mHandler.sendEmptyMessageDelayed(0,500);
    }

    /**
     * 联网创建橱窗
     * @param name
     */
    final void connectCreateCategory(final String name){
        // Also stored in the field; each request's onPost reports its own name to the callback,
        // so a second call before the first task answers does not change the first one's name.
        categoryName =name;
        CreateCategoryTask createCategoryTask = new CreateCategoryTask(mContext){
            @Override
            public void onPost(boolean isSuccess, CreateCategoryResponse createCategoryResponse, String s) {
                super.onPost(isSuccess, createCategoryResponse, s);
                // Three outcomes. A success status calls back with this request's name. A
                // transport success with StatusCode CATEGORY_OVERRUN shows a toast. Any other
                // failure does nothing here beyond super.onPost.
                if(isSuccess&&createCategoryResponse.isStatusSuccess(CreateCategoryDialog.this.mContext)){
                    if (mCallBack != null) {
                        mCallBack.handler(createCategoryResponse, name);
                    }
                }else if(isSuccess&&"CATEGORY_OVERRUN".equals(createCategoryResponse.StatusCode)){
                    CustomToast.showCustomToast(CreateCategoryDialog.this.mContext, "橱窗数量过多", false, null,
                            Toast.LENGTH_SHORT);
                }
            }
        };
        // Sends the manager and store ids as set at this moment. They stay null if the setters
        // were never called.
        createCategoryTask.setParames(managerID,storeID,categoryName);
        createCategoryTask.connect_post(mContext);
    }

    /**
     * @Description: 回调
     */
    public interface SuccessCallBack {
        public void handler(CreateCategoryResponse createCategoryResponse, String name);
    }
}
