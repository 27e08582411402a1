/*
 * Downloads the share image in the background, then opens the product share dialog on the main
 * thread. onPostExecute fills the link placeholders with the user's manager id, store id and
 * client id "4", then passes the product's description and title, the link and the bitmap to
 * DialogShare.
 */
package com.cyroza.share.ui.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.dao.UserInfoDao;
import com.cyroza.share.base.utils.BitmapUtil;
import com.cyroza.share.bean.BeanChoicenessProduct;
import com.cyroza.share.ui.dialog.DialogShare;

class AdapterChoicenessDownloadBimtapTask extends AsyncTask<String, Void, Bitmap> {

    private Context context;
    private String shareStr;
    final AdapterChoiceness adapter;
    private final BeanChoicenessProduct product;

    AdapterChoicenessDownloadBimtapTask(AdapterChoiceness choiceness, Context context, String str) {
        adapter = choiceness;
        product = choiceness.shareProduct;
        this.context = context;
        shareStr = str;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first argument is used; goDirectShare passes one URL.
        String handlerURL = params[0];
        Bitmap bm = BitmapUtil.getBitmap(context, handlerURL, null, true);
        return bm;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // The product is the one tapped when the task was made, though another may be current now.
        String shareLinkReal = product.getShareLink();

        String userCreatedManagerId = UserInfoDao.getInstance().getUserCreateManagerId();            //分享人ID
        String userStoreId = UserInfoDao.getInstance().getUserStoreId();                             //分享店铺ID
        // Falls back to the manager id in the user info found by the current profile id when the
        // stored one is empty.
        if (TextUtils.isEmpty(userCreatedManagerId)) {
            userCreatedManagerId = UserInfoDao.getInstance().getUserInfo(AppGlobal.getInstance().getUserProfileID())
                    .getUserCreatedManagerId();
        }
        // E.g. with manager id M9 and store id S2,
        // "?m=@StoreManagerId&s=@StoreId&c=@SharedClientId&u=@ShareManagerId" becomes
        // "?m=M9&s=S2&c=4&u=M9".
        shareLinkReal = shareLinkReal.replaceAll("@StoreManagerId", userCreatedManagerId).replaceAll("@StoreId", userStoreId).replaceAll("@SharedClientId", "4").replaceAll("@ShareManagerId", userCreatedManagerId);

        // Both branches open the same dialog; when getBitmap returned null it opens without an
        // image.
        if (result == null) {
            DialogShare.getDialogText(adapter.mActivity, true, product.getDescription(), product.getTitle(), shareLinkReal, null, DialogShare.ShareProduct).show();
        } else {
            DialogShare.getDialogText(adapter.mActivity, true, product.getDescription(), product.getTitle(), shareLinkReal, result, DialogShare.ShareProduct).show();
        }
    }
}
