/*
 * Handles one custom broadcast action by branching on an integer extra. A value of 0 registers the
 * stored profile ID with the backend and then logs that ID into the chat SDK. A value of 1 copies
 * the local database profile into the chat user cache, and 2 logs the chat user out. Any other
 * value does nothing, including the default -1 when the extra is absent. The outcome of the login
 * is kept in the SDK helper's model: the flag and the saved chat ID are set on success and cleared
 * on error.
 */
package com.cyroza.fxbim.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.cyroza.fxbim.IMSDKHelper;
import com.cyroza.fxbim.domain.User;
import com.cyroza.fxbim.manager.EMUserManager;
import com.cyroza.fxbim.task.IMRegisterTask;
import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.base.bean.BeanDBUserInfo;
import com.cyroza.share.base.dao.UserInfoDao;
import com.cyroza.share.base.response.BaseResponse;

public class IMReceiverBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if ("com.cyroza.android.intent.ACTION_IM_PROCESS".equals(intent.getAction())) {
            int byteData = intent.getIntExtra("BROADCAST_TO_MEIXIN_BYTE",-1);
            if(byteData == 0){
                // This is an empty string when no profile ID is stored, and it is still sent as
                // ManagerId and used as the chat username.
                final String staffId = AppShare.getStringValue(context,"profileID", "");
                IMRegisterTask registerTask = new IMRegisterTask(context){

                    @Override
                    public void onPost(boolean isSuccess, BaseResponse result, String errorMsg) {
                        // The chat login is tried only when the register request succeeds at the
                        // transport level and the response status also reports success; otherwise
                        // no login state is touched.
                        if(isSuccess && result.isStatusSuccess()){
                            EMUserManager.getInstance().setApplicationContext(context);
                            EMChatManager.getInstance().login(staffId, "YOUR_IM_PASSWORD", new EMCallBack() {//回调
                                @Override
                                public void onSuccess() {
                                    EMLog.d(" ", "用户登陆成功");
                                    IMSDKHelper.getInstance().getImsdkModel().setImLogin(true);
                                    IMSDKHelper.getInstance().getImsdkModel().saveHXId(staffId);
                                    EMUserManager.getInstance().setApplicationContext(context);
                                    // Contacts are pulled from the server only after a successful
                                    // login, once the model already holds the new chat ID.
                                    EMUserManager.getInstance().syncUserContactFromServer(context);
                                }
                                @Override
                                public void onProgress(int progress, String status) {

                                }

                                @Override
                                public void onError(final int code, final String message) {
                                    IMSDKHelper.getInstance().getImsdkModel().setImLogin(false);
                                    IMSDKHelper.getInstance().getImsdkModel().saveHXId("");
                                }
                            });
                        }
                    }
                };
                // Runs with neither a progress display nor an error display, so a failed
                // registration just leaves the chat login untouched.
                registerTask.mShowProgress = false;
                registerTask.mShowError = false;
                registerTask.addParam("ManagerId", staffId);
                // The login above starts only from onPost, after this POST returns.
                registerTask.connect_post(context);
            } else if(byteData == 1){
                String loginId = AppShare.getStringValue(context,"profileID", "");
                BeanDBUserInfo beanDBUserInfo = UserInfoDao.getInstance().getUserInfo(loginId);
                // Without a local profile row, the chat user cache is left unchanged.
                if(beanDBUserInfo != null) {
                    User user = EMUserManager.getInstance().getUserByName(loginId);
                    // An unknown user gets a fresh entry keyed by the login ID, so the update
                    // below either creates the entry or overwrites it.
                    if (user == null) {
                        user = new User();
                        user.setUsername(loginId);
                    }
                    user.setShopName(beanDBUserInfo.getUserStoreName());
                    user.setNick(beanDBUserInfo.getUserNickName());
                    user.setAvatorUrl(beanDBUserInfo.getUserFaceImageUrl());
                    user.setSex(Integer.parseInt(beanDBUserInfo.getUserSex()));
                    EMUserManager.getInstance().updateLocalUser(user);
                }
            } else if(byteData == 2){
                EMUserManager.getInstance().logout();
            }
        }
    }
}
