/*
 * Shows a toast with a custom layout holding an optional image and a text line, placed at the
 * bottom centre with an offset scaled to screen height.
 */
package com.cyroza.share.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.share.base.R;

public class CustomToast {
	
	public static void showCustomToast(Context context, String title){
		// The short form shows text only, with the long duration.
		showCustomToast(context, title,false,null,Toast.LENGTH_LONG);
	}
	
	public static void showCustomToast(Context context, String title,boolean isHaveImage,Drawable drawable,int length){
		View view = LayoutInflater.from(context).inflate(R.layout.custom_lowerdialog,null);
		ImageView iv = (ImageView)view.findViewById(R.id.imageview_toast);
		if(!isHaveImage)
		{
			iv.setVisibility(View.GONE);
		}
		else
		{
			iv.setVisibility(View.VISIBLE);
		}
		// The drawable is applied only when the image is shown and non-null; with a null drawable
		// the view is made visible but nothing is set here.
		if(isHaveImage&&drawable!=null)
		{
			iv.setBackgroundDrawable(drawable);
		}
		// The display height drives the offset below; the title is concatenated with an empty
		// string, so a null title shows as the text null.
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		((TextView)view.findViewById(R.id.textview_toast)).setText(""+title);

		Toast toast = new Toast(context);
		// Integer math multiplies before dividing: a 1900-pixel-high display gives 254*1900/950 =
		// 508 pixels above the bottom.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 254*display.getHeight()/950);
		toast.setDuration(length);
		toast.setView(view);

		toast.show();
	}
	
}
