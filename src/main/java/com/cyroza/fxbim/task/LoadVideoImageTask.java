/*
 * Loads a video message's thumbnail into a list row's ImageView and makes the image open the video
 * player. All inputs arrive as six positional execute arguments (thumbnail path, thumbnail URL,
 * ImageView, Activity, EMMessage, BaseAdapter) and are kept in fields for the UI-thread callbacks.
 * A thumbnail found on disk is decoded at 120x120, cached by path and given a click handler. When
 * the file is missing, the message is fetched again in the background and the adapter is refreshed
 * so the row can try again.
 */
package com.cyroza.fxbim.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.easemob.util.ImageUtils;
import com.cyroza.fxbim.ui.ShowVideoActivity;
import com.cyroza.fxbim.utils.CommonUtils;
import com.cyroza.fxbim.utils.ImageCache;

import java.io.File;

public class LoadVideoImageTask extends AsyncTask<Object,Void,Bitmap>{

	
	
	private ImageView iv=null;
	
	String thumbnailPath=null;
	String thumbnailUrl=null;
	Activity activity=null;
	EMMessage message=null;
	BaseAdapter adapter=null;
	public LoadVideoImageTask(){
	}
	
	@Override
	protected Bitmap doInBackground(Object... params) {
		// The casts depend on the exact argument order, and a wrong order fails here with
		// ClassCastException.
		thumbnailPath=(String)params[0];
		thumbnailUrl=(String)params[1];
		iv=(ImageView)params[2];
		activity=(Activity)params[3];
		message=(EMMessage)params[4];
		adapter=(BaseAdapter)params[5];
		
		File file=new File(thumbnailPath);
		Bitmap image=null;
		if(file.exists()){
			image=ImageUtils.decodeScaleImage(thumbnailPath, 120, 120);
		}else{
			image=null;
		}
		return image;
	}

	@Override
	protected void onPostExecute(Bitmap image) {
		super.onPostExecute(image);
		if(image!=null){
			iv.setImageBitmap(image);
			ImageCache.getInstance().put(thumbnailPath, image);
			iv.setClickable(true);
			iv.setTag(thumbnailPath);
			iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(thumbnailPath!=null){
						VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
						Intent intent = new Intent(activity, ShowVideoActivity.class);
						intent.putExtra("localpath", videoBody.getLocalUrl());
						intent.putExtra("secret", videoBody.getSecret());
						intent.putExtra("remotepath", videoBody.getRemoteUrl());
						
						// Opening a received video that has not been acknowledged marks it read
						// locally and sends a read receipt; if the receipt fails it is only
						// logged, and the player still opens.
						if (message != null && message.direct == EMMessage.Direct.RECEIVE
								&& !message.isAcked) {
							message.isAcked = true;
							try {
								EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						activity.startActivity(intent);
					}
					
				}
			});
			
		}else{
			// A refetch is tried only for failed or incoming messages while the network is
			// connected; in every other case the row stays without a thumbnail.
			if ((message.status == EMMessage.Status.FAIL || message.direct == EMMessage.Direct.RECEIVE) && CommonUtils.isNetWorkConnected(activity)){
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						EMChatManager.getInstance().asyncFetchMessage(message);
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						adapter.notifyDataSetChanged();
					}
				}.execute();
			}
		}
		
	}

}
