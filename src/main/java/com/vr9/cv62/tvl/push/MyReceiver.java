/*
 * Handles JPush broadcasts by switching on the intent action. Registration, custom message, rich
 * push and connection actions are only logged, and a received notification also sets
 * App.appNotifyType to 88. Opening a notification stores a shortened title, clears the saved url,
 * reads "url" and "go" from the extra JSON into preferences, sets App.appNotifyType and starts
 * SplashActivity or BrowserUrlActivity with the original extras. Any exception inside onReceive is
 * caught and dropped.
 */
package com.vr9.cv62.tvl.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.helper.Logger;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.SplashActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Empty catch at the end means any failure below ends the broadcast silently, with no log.
    	try{
	        // A missing extras bundle makes printBundle throw at once, and that is absorbed by the
	        // outer catch.
	        Bundle bundle = intent.getExtras();
	        Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
	        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
	            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
	            Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
	                        
	        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
	            Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
	            processCustomMessage(context, bundle);
	
	        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                App.appNotifyType = 88;
	            Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
	            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
	            Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
	
	        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
	            Log.d("hhc", "用户点击打开了极光通知");
                String notifyTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                // A title of five or more characters is cut to its first five; shorter titles stay
                // whole, e.g. "Hi!" is kept as is.
                if (notifyTitle !=null && notifyTitle.length() > 4) {
                    notifyTitle = notifyTitle.substring(0,5);
                }
                // A null or empty title leaves the previously stored notifyTitle in place.
                if (notifyTitle !=null && !notifyTitle.equals("")) {
                    PreferenceUtil.put("notifyTitle",notifyTitle);
                }

                // Default for an open; raised to 2 below only when a url is present.
                App.appNotifyType = 1;

                // A url left by an earlier notification must not open for this one.
                PreferenceUtil.put("notifyUrl", "");
                // Both stay empty unless the JSON supplies them, which sends the open to
                // SplashActivity.
                String notifyUrl = "";
                String notifyGo = "";
                String notifyExtra = bundle.getString("cn.jpush.android.EXTRA");
                try {
                    if (notifyExtra !=null && !notifyExtra.equals("")) {
                        JSONObject jsonObject = new JSONObject(notifyExtra);
                        // getString throws when "url" is missing, jumping to the catch: go and
                        // isLocalNotify are then skipped and notifyUrl stays empty.
                        String url = jsonObject.getString("url");
                        if (!url.equals("")) {
                            PreferenceUtil.put("notifyUrl",url);
                            notifyUrl = url;
                        }

                        // "go" is optional, so it is read only when the key is present.
                        if (jsonObject.has("go")) {
                            notifyGo = jsonObject.getString("go");
                        }
                        // Unlike notifyUrl, an absent or empty "go" does not clear a stored
                        // notifyGo.
                        if (!notifyGo.equals("")) {
                            PreferenceUtil.put("notifyGo",notifyGo);
                        }
                        // Only reached once the extra JSON has been parsed; set for every such open,
                        // the app's own notifications from NotificationUtil included.
                        PreferenceUtil.put("isLocalNotify",false);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }


                // Non-empty url: type 2 and BrowserUrlActivity for any go value, empty included,
                // except "appBrowser", which goes back to type 1 and SplashActivity.
                if (!notifyUrl.equals("")) {
                    App.appNotifyType = 2;
                    Intent i = null;
                    if (notifyGo.equals("appBrowser")) {
                        App.appNotifyType = 1;
                        i = new Intent(context, SplashActivity.class);
                    } else if (notifyGo.equals("systemBrowser")) {
                        i = new Intent(context, BrowserUrlActivity.class);
                    } else if (notifyGo.equals("alipay")) {
                        i = new Intent(context, BrowserUrlActivity.class);
                    } else if (notifyGo.equals("weChat")) {
                        i = new Intent(context, BrowserUrlActivity.class);
                    } else {
                        i = new Intent(context, BrowserUrlActivity.class);
                    }

                    // The full original extras travel along, so the started screen can read the
                    // JPush fields itself.
                    i.putExtras(bundle);
                    // NEW_TASK is required when starting an activity from a receiver's
                    // non-activity context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    context.startActivity(i);
                } else {
                    Intent i;
                    // Without a url the app is simply opened at its splash screen.
                    i = new Intent(context, SplashActivity.class);
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
	        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
	            Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
	        	
	        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
	        	// Defaults to false when the extra is absent.
	        	boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
	        	Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
	        } else {
	        	Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
	        }
    	} catch (Exception e){
    		
    	}

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one log line per key: the notification id as an int, the connection flag as a
        // boolean, the extra JSON expanded per inner key, and anything else through get.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
            	// An empty extra is skipped with an info log instead of failing the JSON parse.
            	if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
            		Logger.i(TAG, "This message has no Extra data");
            		continue;
            	}
            	
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each inner key gets its own line under the outer key, e.g.
                        // {"url":"a","go":"b"} gives "key:cn.jpush.android.EXTRA, value: [url -
                        // a]" and a second line for go.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON is logged and the loop continues with the remaining
                    // keys.
                    Logger.e(TAG, "Get message extra JSON error!");
                }
            
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
