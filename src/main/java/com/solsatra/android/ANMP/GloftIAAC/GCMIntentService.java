/*
 * Receives push messages, drops repeats by their id, and, when Prefs reports push as enabled,
 * turns a message into a notification and a broadcast. The message extras are copied into a JSON
 * string for the broadcast and into static fields of SimplifiedAndroidUtils that are set just
 * before generateNotification is called. When a registration id arrives, it is handed to native
 * code and stored.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftIAAC.PushNotification.Prefs;
import com.solsatra.android.ANMP.GloftIAAC.PushNotification.SimplifiedAndroidUtils;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Ids of recent messages, shared by every instance of the service; the first constructor
	 * creates it and later ones reuse it.
	 */
	static Vector<String> receivedIds;
	public GCMIntentService() { // must match sender_id
		super("YOUR_GCM_SENDER_ID");
	if (receivedIds == null)
		receivedIds = new Vector<String>();
	}
	

	@Override
	protected final void a() {

	}

	@Override
	protected final void onUnregistered(Context context) {
		GCMRegistrar.isRegisteredOnServer(context);

	}

	@Override
	protected final void onMessage(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null){
			try{
				String id=extras.getString("id");
				// A message without an id is dropped, and so is one whose id is already held; an
				// exception in this block is swallowed and processing goes on.
				if(id==null || receivedIds.contains(id)){
					return;
				}
				// Once six ids are held, the list is emptied before the new id is added, so it
				// then holds one, and an id seen before that clear can pass again.
				if(receivedIds.size()>5){
					receivedIds.clear();
				}
				receivedIds.add(id);

			}catch(Exception e){};

		if(Prefs.isEnabled(context)){

			// Every extra is copied into the JSON used for the broadcast; a value that can't be
			// put is skipped.
			Iterator<String> it= extras.keySet().iterator();
			JSONObject json = new JSONObject();
			while(it.hasNext()){
				String key = it.next();
				try{
					json.put(key, extras.get(key));
				}catch(Exception e){

				}
			}
			if (extras != null && !extras.isEmpty()) { // has effect of unparcelling
					// Bundle
					String subject = extras.getString("subject");
					String replyTo = extras.getString("reply_to");
					String titleExtra = extras.getString("title");
					String type = extras.getString("type");
					String body = extras.getString("body");
					String url= extras.getString("url");
					// When the subject is null or empty, it falls back to the title extra, then to
					// the default string resource.
					if (subject==null || subject.length()==0){
						if (titleExtra!=null && titleExtra.length()>0)
							subject=titleExtra;
						else
							subject=context.getString(R.string.push_default_subject);

					}
					// process the message type
					if (type!=null && body!=null && !SimplifiedAndroidUtils.isTypeBlock(type))
					{
						// Nothing from here on runs unless type and body are present and the type
						// is not blocked; a play message also gets its reply_to copied into the
						// extras as friend_id.
						if (type.equals("play") && replyTo!=null)
							extras.putString("friend_id", replyTo);

						// Each of the icon, image and sound fields is reset when its extra is
						// absent, so a value from an earlier message is not reused.
						if(extras.containsKey("customIcon"))
						{
							SimplifiedAndroidUtils.hasCustomIcon=true;
							SimplifiedAndroidUtils.customIcon=extras.getString("customIcon");
						}
						else
						{
							SimplifiedAndroidUtils.hasCustomIcon=false;
							SimplifiedAndroidUtils.customIcon=null;
						}

						if(extras.containsKey("image")){
							SimplifiedAndroidUtils.hasImage=true;
							SimplifiedAndroidUtils.image=extras.getString("image");
						}
						else
						{
							SimplifiedAndroidUtils.hasImage=false;
							SimplifiedAndroidUtils.image=null;
						}

						if(extras.containsKey("sound"))
						{
							SimplifiedAndroidUtils.hasSound=true;
							SimplifiedAndroidUtils.sound=extras.getString("sound");
						}
						else
						{
							SimplifiedAndroidUtils.hasSound=false;
							SimplifiedAndroidUtils.sound=null;
						}
						SimplifiedAndroidUtils.generateNotification(context, body, subject, type, SimplifiedAndroidUtils.getLaunchIntent(context, body, type,url, extras), extras);

						try
						{						
							// The broadcast carries all extras as one JSON string; a failure to
							// send it is ignored.
							Intent broadcast=new Intent("com.solsatra.android.ANMP.GloftIAAC_pushbroadcast");

							broadcast.putExtra("get_broadcast_push", json.toString());
							sendBroadcast(broadcast);						
						}
						catch(Exception e)
						{

						}						
					}
			}
		}
		}


	}

	@Override
	protected final void onRegistered(String regId) {
		// A null or empty id is ignored; otherwise the token is marked ready before the id goes to
		// native code and to the endpoint record.
		if(regId!=null && regId.length()>0){
		SimplifiedAndroidUtils.setTokenReady();
				SimplifiedAndroidUtils.nativeSendRegistrationData(regId);
				SimplifiedAndroidUtils.AddEndpointRecordToDB(regId);
		}

	}

	@Override
	protected final boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context,errorId);

	}

	@Override
	public final void b() {

	}

}
