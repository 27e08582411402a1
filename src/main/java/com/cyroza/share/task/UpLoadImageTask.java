/*
 * Uploads one image file to AppURI.SERVER_UPLOAD_IMAGE_URL as a GTask with an UpLoadImageResponse
 * reply. setImageData must run first: it keeps the File and a lower-cased hash from c.md5OfFile.
 * buildParams combines that hash with AppConfig.CLIENT_SIGNATUREKEY to form the sign sent beside
 * the file. connect_post checks the network and either shows a toast or hands the task to
 * GHttp.post. The start, progress and finish callbacks drive the progress dialog when one is
 * present.
 */
package com.cyroza.share.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.cyroza.Common.b.c;
import com.cyroza.Common.b.d;
import com.cyroza.Common.c.a;
import com.cyroza.Common.c.h;
import com.cyroza.Common.http.GHttp;
import com.cyroza.Common.http.GTask;
import com.cyroza.share.base.app.AppConfig;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.view.CustomToast;
import com.cyroza.share.entity.response.UpLoadImageResponse;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class UpLoadImageTask extends GTask<UpLoadImageResponse>{
    private final String TAG=getClass().getSimpleName();
    private String fileMD5;
    private File file;
    private ProgressDialog progress;

    public UpLoadImageTask(Context context){
        super(context);
        mShowProgress=true;
    }

    @Override
    protected void buildParams(RequestParams params) {
        try {
            // Example: a file hash "abc" gives sign = d.md5("abc" + CLIENT_SIGNATUREKEY). If
            // setImageData was never called, the text "null" is hashed in place of the file hash.
            String dateToMd5=fileMD5  +AppConfig.CLIENT_SIGNATUREKEY;
            String sign= d.md5(dateToMd5, "utf-8");
            if(! TextUtils.isEmpty(sign)){
                params.put("sign",sign);//服务器用sign验证上传的图片
                a.i(TAG, "md5 >>>" + sign);
            }
            params.put("UploadImage",file);
            a.i(TAG, "uploadImage:"+ params.toString());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean checkConnectStatus(Context context) {
        boolean isOpenNet=true;
        if(!h.isNetworkConnected(context)){
            isOpenNet=false;
            showCantConnectInfo(context);
        }else{
            isOpenNet=true;
        }
        return isOpenNet;
    }

    public void connect_post(Context context){
        if(!checkConnectStatus(context)) return;
        GHttp.getHttp(context).post(context,this);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if(progress!=null){
            progress.cancel();
        }
    }

    @Override
    public void onProgress(int bytesWrittern, int totalSize) {
        super.onProgress(bytesWrittern, totalSize);
        if(progress!=null){
            // Example: 512 of 2048 bytes sets the max to 2048, shows the dialog if it is hidden,
            // and sets progress to 512. Once the bytes written equal the total, the dialog is
            // cancelled.
            if(bytesWrittern!=totalSize){
                if(!progress.isShowing()){
                    progress.setMax(totalSize);
                    progress.show();
                }
                progress.setProgress(bytesWrittern);
            }else{
                progress.cancel();
            }
        }
    }


    protected void showCantConnectInfo(Context context){
        CustomToast.showCustomToast(context,"请检查网络");
    }

    @Override
    public void onStart() {
        super.onStart();
        if(progress!=null){
            progress.show();
        }
    }

    @Override
    public Class<UpLoadImageResponse> getTClass() {
        return UpLoadImageResponse.class;
    }

    @Override
    public String getURL() {
        return AppURI.SERVER_UPLOAD_IMAGE_URL;
    }

    public void setImageData(String path){
        file=new File(path);

        fileMD5= c.md5OfFile(path).toLowerCase();
        a.i(TAG, "fileMd5:" + fileMD5);
    }
}
