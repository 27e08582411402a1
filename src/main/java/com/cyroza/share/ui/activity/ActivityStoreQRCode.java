/*
 * Shows a shop's QR code card and lets the user save it to the gallery. onCreate reads the shop
 * URL, names, icon and sex code from the intent extras, or falls back to fixed defaults, binds the
 * views, then fills them and encodes the URL into a QR bitmap whose side depends on screen
 * density. The save button captures the whole info layout through its drawing cache, not just the
 * QR bitmap. It passes that capture to saveImageToGallery, which writes a PNG, inserts it into
 * MediaStore, requests a media scan and deletes the PNG on success.
 */
package com.cyroza.share.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.gomi.R;

import com.cyroza.Common.c.a;
import com.cyroza.Common.c.h;
import com.cyroza.Common.image.GImage;
import com.cyroza.share.app.AppGlobal;
import com.cyroza.share.base.UIBaseActivity;
import com.cyroza.share.base.utils.QRCode_Create;
import com.cyroza.share.base.view.ImageViewCircle;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 店铺二维码界面
 */
public class ActivityStoreQRCode extends UIBaseActivity implements
		View.OnClickListener {

	/**
	 * Container whose rendered drawing cache becomes the saved image, so everything laid out
	 * inside it ends up in the PNG.
	 */
	private LinearLayout mly_qrcode_info;

	/**店铺icon*/
	private ImageViewCircle mQRCode_meshop_icon;
	/**店铺名称*/
	private TextView mqrcode_shopname;
	/**店主*/
	private TextView qrcode_shopkeeper;
	/**性别*/
	private ImageView qrcode_shopkeeper_sex;
	/**二维码*/
	private ImageView qrcode_shop_qrcode;
	/**店铺URL*/
	String mShopUrl = "";
	/**店铺名称*/
	String mShopName = "";
	/**店主名称*/
	String MShopkeeperName = "";
	/**店铺头像*/
	String mShopIcon = "";
	/**店主性别*/
	int mShopKeeperSex = 1;
	/**
	 * Set only when QR encoding succeeds; stays null if createQRCode throws WriterException.
	 */
	Bitmap qrCodeBitmap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_store_qrcode);
		// The order matters: setViewVaule reads the fields filled by initData and writes into the
		// views looked up by initView.
		initData();
		initView();
		setViewVaule();


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	private void initData() {
		// With no extras the hard-coded defaults below are used and mShopIcon keeps its initial
		// empty string, so the default icon is shown; with extras, any missing string key leaves
		// its field null.
		if (getIntent()!=null && getIntent().getExtras()!=null){
			Bundle bundle = getIntent().getExtras();

			mShopUrl = bundle.getString("SHOPURL");
			mShopName = bundle.getString("SHOPNAME");
			MShopkeeperName = bundle.getString("SHOPKEEPERNAME");
			mShopIcon = bundle.getString("SHOPICON");
			// A missing sex key falls back to 1, the value setViewVaule maps to the male icon.
			mShopKeeperSex = bundle.getInt("SHOPKEEPERSEX",1);
		}else {
			mShopUrl = "http://www.shop.example";
			mShopName = "小店";
			MShopkeeperName = "店主";
			mShopKeeperSex = 1;
		}
	}

	private void initView() {
		TextView mTitleText = (TextView) findViewById(R.id.commom_top_title_center_tv);
		mTitleText.setText(getString(R.string.shopQRCode_title));

		Button btn_titleLeft = (Button) findViewById(R.id.common_top_title_left_btn);
		btn_titleLeft.setText(getString(R.string.back));
		// Both title buttons share this activity as listener; onClick tells them apart by view id.
		btn_titleLeft.setOnClickListener(this);

		Button btn_titleRight = (Button)findViewById(R.id.commom_top_title_right_btn);
		btn_titleRight.setText(getString(R.string.save));
		btn_titleRight.setOnClickListener(this);

		mly_qrcode_info = (LinearLayout) findViewById(R.id.ly_qrcode_info);
		mQRCode_meshop_icon = (ImageViewCircle) findViewById(R.id.qrcode_meshop_icon);
		mqrcode_shopname = (TextView) findViewById(R.id.qrcode_shopname);
		qrcode_shopkeeper = (TextView) findViewById(R.id.qrcode_shopkeeper);
		qrcode_shopkeeper_sex = (ImageView) findViewById(R.id.qrcode_shopkeeper_sex);
		qrcode_shop_qrcode = (ImageView) findViewById(R.id.qrcode_shop_qrcode);
	}

	private void setViewVaule() {
		mqrcode_shopname.setText(mShopName);
		qrcode_shopkeeper.setText(MShopkeeperName);
		// Only 1 and 2 pick an icon; any other value leaves the ImageView with whatever the layout
		// gives it.
		if (1 == mShopKeeperSex){
			qrcode_shopkeeper_sex.setImageResource(R.drawable.ic_sex_man);
		}else if(2 == mShopKeeperSex){
			qrcode_shopkeeper_sex.setImageResource(R.drawable.ic_sex_woman);
		}

		// TextUtils.isEmpty covers both null and an empty string, so a missing icon extra also
		// gets the default drawable.
		if (!TextUtils.isEmpty(mShopIcon)){
			GImage.displayImage(mShopIcon,mQRCode_meshop_icon, AppGlobal.getInstance().getOptions(R.drawable.gomi_icon));
		}else{
			mQRCode_meshop_icon.setImageResource(R.drawable.gomi_icon);
		}

		String contents = mShopUrl;
		int widthPix = 250; //默认250

		// 根据分辨率来设置
		float density = h.getDensity(this);
		// Example: a density of 2.5 fails the first test and passes the second, giving 290 pixels;
		// a value of 3.1 or more matches no branch and keeps 250.
		if (density < 2.1) {
			widthPix = 250;
		} else if (density < 2.6) {
			widthPix = 290;
		} else if (density < 3.1) {
			widthPix = 330;
		}

		// If encoding fails the exception is only printed, the QR ImageView stays empty and
		// qrCodeBitmap stays null.
		try {
			qrCodeBitmap = QRCode_Create.createQRCode(contents, widthPix);
			qrcode_shop_qrcode.setImageBitmap(qrCodeBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.common_top_title_left_btn){
			finish();
		}else if (v.getId() == R.id.commom_top_title_right_btn){
			// Enabling the drawing cache makes getDrawingCache render the layout as it currently
			// appears; a null result means nothing is saved and no toast is shown.
			mly_qrcode_info.setDrawingCacheEnabled(true);
			Bitmap bitmap = mly_qrcode_info.getDrawingCache();
			if (bitmap!=null){
				//保存为本地图片
				boolean saved = saveImageToGallery(ActivityStoreQRCode.this,bitmap,mShopName+"店铺二维码");
				if (saved){
					showToast("店铺二维码已保存到相册中");
				}else{
					showToast("店铺二维码保存失败");
				}
			}
		}
	}

	/**
	 * bitmap 保存到系统相册中
	 * @param context 上下文
	 * @param bmp bitmap 文件
	 * @param bmpName bitmap 本地文件名
	 */
	public boolean saveImageToGallery(Context context,Bitmap bmp,String bmpName) {

		// Bad arguments return false before any directory or file is touched.
		if (context == null || bmp == null || bmpName == null || TextUtils.isEmpty(bmpName)){
			a.e(TAG,"参数有误，bitmap 保存到系统相册中出错 context= " + context + "  bmp = "+bmp + "  bmpName = " + bmpName);
			return false;
		}
		// 首先保存图片
		File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
		// mkdir creates only this one directory under external storage and its result is not
		// checked, so a failure surfaces as FileNotFoundException below.
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = bmpName+".png";
		File file = new File(appDir, fileName);
		try {
			// PNG is lossless and ignores the quality value of 100; any write error returns false
			// before the gallery insert is attempted.
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// 其次把文件插入到系统图库
		try {
			// A failed insert returns false, and the PNG in appDir is kept.
			if (MediaStore.Images.Media.insertImage(context.getContentResolver(),
					file.getAbsolutePath(), fileName, null) == null) {
				return false;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		// 最后通知图库更新
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
		// The PNG is deleted only after MediaStore.insertImage has stored its own copy, so the
		// gallery entry survives; the scan broadcast just before still names this temporary path.
		if (file.exists()){
			file.delete();
		}

		return true;
	}

}
