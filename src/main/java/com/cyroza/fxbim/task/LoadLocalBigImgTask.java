/*
 * Loads a local image file into a PhotoView off the main thread, scaled to the given width and
 * height. onPreExecute shows the progress bar only when the file reports a nonzero rotation
 * degree. onPostExecute always hides the bar and shows the view afterwards. A decoded bitmap is
 * stored in the shared image cache under its path, while a failed decode falls back to a bundled
 * drawable that is not cached.
 */
package com.cyroza.fxbim.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.util.ImageUtils;
import com.cyroza.fxbim.R;
import com.cyroza.fxbim.utils.ImageCache;
import com.cyroza.fxbim.widget.photoview.PhotoView;

public class LoadLocalBigImgTask extends AsyncTask<Void,Void,Bitmap>{

	private PhotoView photoView=null;
	private String path=null;
	private Context context=null;
	private ProgressBar pb;
	private int width=0;
	private int height=0;
	public LoadLocalBigImgTask(Context context, String path,
			PhotoView photoView, ProgressBar pb, int width, int height){
		this.context=context;
		this.path=path;
		this.photoView=photoView;
		this.pb=pb;
		this.width=width;
		this.height=height;
	}
	@Override
	protected Bitmap doInBackground(Void... params) {
		// This may return null, which onPostExecute replaces with the fallback drawable.
		return ImageUtils.decodeScaleImage(path, width, height);
	}
	
	@Override
	protected void onPostExecute(Bitmap image) {
		super.onPostExecute(image);
		pb.setVisibility(View.INVISIBLE);
		photoView.setVisibility(View.VISIBLE);
		
		if(image!=null){
			ImageCache.getInstance().put(path, image);
		}else{
			image=BitmapFactory.decodeResource(context.getResources(), R.drawable.signin_local_gallry);
		}
		photoView.setImageBitmap(image);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		int degree=ImageUtils.readPictureDegree(path);
		if(degree!=0){
			pb.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.INVISIBLE);
		}else{
			pb.setVisibility(View.INVISIBLE);
			photoView.setVisibility(View.VISIBLE);
		}
		
	}

}
