/*
 * Runs a long-lived Android service that keeps a UDP push link to a server open and turns pushed
 * order events into local broadcasts and status-bar notifications. onCreate builds the wake lock,
 * starts the link and schedules a repeating RTC_WAKEUP alarm aimed at AlarmReceiver.
 * onStartCommand then acts on the MODE extra: HEART_BEAT sends a heartbeat and RE_START rebuilds
 * the link, each under the wake lock. Bound clients receive the same link object through
 * UDPPPLinkBinder. Pushed messages arrive in the listener set in initUDPPPLink, which calls one
 * handler per message type. Each handler parses a JSON PushMessageBean and builds a notification
 * from it.
 */
package com.lorlator.caller.link;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerApplication;
import com.lorlator.caller.bean.PushMessageBean;
import com.lorlator.caller.orderform.OrderDetailActivity;
import com.lorlator.caller.orderform.OrderFormActivity;
import com.lorlator.link.receiver.AlarmReceiver;
import com.lorlator.pplink.PPLink;
import com.lorlator.pplink.UDPPPLink;
import com.lorlator.pplink.message.PPBaseMessage;
import com.lorlator.pplink.message.PPSimpleHeartbeat;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CallerService extends Service {
    /**
     * Partial wake lock that keeps the CPU running while a heartbeat or a link rebuild is in
     * progress.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * The one push link; initUDPPPLink creates it once and later calls stop and restart the same
     * object.
     */
    private UDPPPLink ppLink;
    private int heartbeatCount;
    private UDPPPLinkBinder udpppLinkBinder=new UDPPPLinkBinder();

    /**
     * Kept so the repeating alarm's PendingIntent stays reachable after initHartBeatAlarm.
     */
    protected PendingIntent sender;
     

	/**
     * 锁屏、唤醒相关
     */

    @Override
    public void onCreate() {
        super.onCreate();

        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK keeps only the CPU awake; ON_AFTER_RELEASE asks that the screen stay
        // lit a little longer after release.
        wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "CallerService");

        // The link is started before the alarm is set, so the first heartbeat alarm finds ppLink
        // already built.
        initUDPPPLink();
        initHartBeatAlarm();
    }
 
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	 
        // A START_STICKY service can be restarted with a null intent, and that case falls through
        // to START_STICKY without doing anything.
        if(intent != null) {
            String mode = intent.getStringExtra(Constants.MODE);
            if(mode != null) { 
               
            	 if (mode.equals(Constants.HEART_BEAT_MODE)) {         
		                // heartbeatCount counts heartbeat commands only, not restarts.
		                heartbeatCount += 1;
		                Log.d(UDPPPLink.TAG, "唤醒次数：" + heartbeatCount + " 发送：" + ppLink.getSentPackNum() + " 接收：" + ppLink.getReceivePackNum());

		                // Acquire only when not held, so one releaseWakeLock call balances it.
		                if(wakeLock != null && !wakeLock.isHeld()) {
		                    wakeLock.acquire();
		                }
		                try {
		                    ppLink.heartbeat();
		                } catch(Exception e) {
		                    // A failed heartbeat still returns START_STICKY, and the finally block
		                    // releases the wake lock before the return takes effect.
		                    return START_STICKY;
		                } finally {
		                    releaseWakeLock();
		                }
		            }

		            // The two mode strings differ, so at most one of these branches runs per
		            // command.
		            if(mode.equals(Constants.RE_START_MODE)) {
		                Log.d(UDPPPLink.TAG, "重置网络环境：" + heartbeatCount);
		                if(wakeLock != null && !wakeLock.isHeld()) {
		                    wakeLock.acquire();
		                }

		                try {
		                    // Rebuilds the link under the wake lock; a failure returns
		                    // START_STICKY after the lock is released.
		                    initUDPPPLink();
		                } catch(Exception e) {
		                    return START_STICKY;
		                } finally {
		                    releaseWakeLock();
		                }
		            } 
                
            }
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Releases the wake lock and stops the link; an exception from stop is swallowed so
        // teardown always finishes.
        super.onDestroy();
        releaseWakeLock();
        if(ppLink != null) {
            try {
                ppLink.stop();
            } catch(Exception e) {
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bound client receives the same binder, and getPPLink returns whatever link is
        // current, including one that was rebuilt.
        return udpppLinkBinder;
    }
    
    public class UDPPPLinkBinder extends Binder{
        public UDPPPLink getPPLink(){
            return ppLink;
        }
    }

    private void releaseWakeLock() {
        if(wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
    private void initUDPPPLink() {
        // On a rebuild the existing object is stopped and reused with its original address, so a
        // changed pushHost or pushPort takes effect only once a new service instance creates the
        // link.
        if(ppLink != null) {
            ppLink.stop();
        } else {
            // caller.xml "pushHost" / "pushPort" point the link at another push server than Constants'.
            SharedPreferences settings = getSharedPreferences("caller.xml", Context.MODE_PRIVATE);
            // Address and port come from the private caller.xml preferences and fall back to the
            // Constants values when a key is absent.
            ppLink = new UDPPPLink(new InetSocketAddress(settings.getString("pushHost", Constants.PP_HOST),
                    settings.getInt("pushPort", Constants.PP_PORT)), Constants.APP_CALLER_TYPE);
        }

        // The sender and listener are registered again on each rebuild, replacing the earlier ones
        // on the reused link.
        ppLink.setHeartbeatSender(new PPLink.HeartbeatSender() {
            @Override
            public PPBaseMessage heartbeat() {
            	 String memberId = ((CallerApplication) getApplication()).memberId;

                // Returns no heartbeat until the application holds a memberId of exactly 32
                // characters; an empty or differently sized id yields null.
                if (TextUtils.isEmpty(memberId) || memberId.length() != 32) {
                    return null;
                }
                return new PPSimpleHeartbeat(Constants.VERSION, Constants.APP_CALLER_TYPE, memberId);
            }
        });

        ppLink.setPPLinkListener(new PPLink.PPLinkPushMessageListener() {
			
			@Override
			public void onReceive(int msgType, int msgId, String message) {
				 // Types 1 to 4 each go to their own handler; any other type is ignored.
				 switch (msgType) {
                 case 0x1:
                     handleBeenRobbed(msgId, message);
                     break;
                 case 0x2:
                     handleOrderSignFor(msgId, message);
                     break;
                 case 0x3:
                     handlePickUpGoods(msgId, message);
                     break;
                 case 0x4:
                     handleAutoCacleOrder(msgId,message);
                     break;
			 }
				
			}
		});

        try {
            // A start failure is only logged, and the service keeps running so a later RE_START
            // command can try again.
            ppLink.start();
            Log.d(UDPPPLink.TAG, "定位服务已启动");
        } catch(Exception e) {
            Log.e(UDPPPLink.TAG, "定位服务启动失败", e);
        }
    }

    private void initHartBeatAlarm() {
        Intent intent =new Intent(this, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every onCreate,
        // so setRepeating replaces the earlier alarm and does not add a second one.
        sender = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
        // The first alarm fires immediately, then every WAKEUP_INTERVAL milliseconds, waking the
        // device if it is asleep.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                Constants.WAKEUP_INTERVAL, sender);

    }
   

    
//  发单者被抢单

  void handleBeenRobbed(int msgId,String message){ 
	  try { 
		  // A message whose JSON parses to null is dropped with no broadcast and no notification.
		  PushMessageBean pushMessageBean = JSONArray.parseObject(message, PushMessageBean.class); 
		  LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		  String orderNo="";
		  if (pushMessageBean!=null) { 
			   if (pushMessageBean.getParams()!=null&&pushMessageBean.getParams().size()>0) {
					orderNo=pushMessageBean.getParams().get(0).getOrderNo();
			  } 
				// The action is the constant with the order number appended, so with orderNo "A1"
				// a receiver must register for the robbed action followed by "A1"; an empty
				// orderNo leaves just the constant.
				Intent intent = new Intent(Constants.ORDER_HAS_BEEN_ROBBED_ACTION+orderNo);
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("msg", pushMessageBean.getMsg());
				mLocalBroadcastManager.sendBroadcast(intent); 
				
		        NotificationManager notificationManager=  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		        Notification notification = new Notification(); 
		        Intent notificationIntent = new Intent(this, OrderDetailActivity.class);
		        notificationIntent.putExtra("id", orderNo); 
		        // msgId is the request code, so each message gets its own PendingIntent, and
		        // FLAG_ONE_SHOT makes the intent usable only once.
		        notification.contentIntent = PendingIntent.getActivity(this, msgId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
			    RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.customer_notification_layout);
			     contentView.setTextViewText(R.id.title, pushMessageBean.getTitle()); 
			     contentView.setTextViewText(R.id.content,pushMessageBean.getMsg());
			     // The notification shows the time the message was handled, not any time carried
			     // in the message.
			     contentView.setTextViewText(R.id.time,formatToday(new Date())); 
			     notification.contentView=contentView;
	             notification.defaults = Notification.DEFAULT_ALL;
			     notification.flags |= Notification.FLAG_AUTO_CANCEL;
			     notification.flags |= Notification.FLAG_SHOW_LIGHTS;
			     notification.icon = R.drawable.ic_caller_launcher; 
			     notification.when = System.currentTimeMillis();
			     notification.tickerText = pushMessageBean.getMsg();
			     // Notifying with msgId means a later message with the same id replaces this
			     // notification and does not add another.
			     notificationManager.notify(msgId, notification); 
		  } 
	} catch (Exception e) {
		e.printStackTrace();
	} 
  }
 
//  承运者已签收
  
  void handleOrderSignFor(int msgId,String message){
	  try {
		PushMessageBean pushMessageBean = JSONArray.parseObject(message, PushMessageBean.class); 
		if (pushMessageBean!=null) { 
			String orderNo=orderNo(pushMessageBean);
			// A broadcast carrying only the per-order action, with no extras.
			Intent intent = new Intent(Constants.ORDER_SIGN_FOR_ACTION+orderNo);
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
			
	        NotificationManager notificationManager=  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	        Notification notification = new Notification(); 
	        Intent notificationIntent = new Intent(this, OrderFormActivity.class);
	        // Sign-for opens the order list activity with an "orderNo" extra, whereas the other
	        // handlers open the detail activity with an "id" extra.
	        notificationIntent.putExtra("orderNo", orderNo);  
	        notification.contentIntent = PendingIntent.getActivity(this, msgId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		    RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.customer_notification_layout);
		     contentView.setTextViewText(R.id.title, pushMessageBean.getTitle()); 
		     contentView.setTextViewText(R.id.content,pushMessageBean.getMsg());
		     contentView.setTextViewText(R.id.time,formatToday(new Date())); 
		     notification.contentView=contentView;
             notification.defaults = Notification.DEFAULT_ALL;
		     notification.flags |= Notification.FLAG_AUTO_CANCEL;
		     notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		     notification.icon = R.drawable.ic_caller_launcher; 
		     notification.when = System.currentTimeMillis();
		     notification.tickerText = pushMessageBean.getMsg();
		     notificationManager.notify(msgId, notification); 
		}  
		
	} catch (JSONException e) {
		e.printStackTrace();
	} 
  }
  
//  发单者正确拿货
  
  void handlePickUpGoods(int msgId,String message){
	  try {
		PushMessageBean pushMessageBean = JSONArray.parseObject(message, PushMessageBean.class); 
		if (pushMessageBean!=null) { 
			String orderNo=orderNo(pushMessageBean);
			Intent intent = new Intent(Constants.ORDER_PICK_UP_GOODS_ACTION+orderNo);
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
			
	        NotificationManager notificationManager=  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	        Notification notification = new Notification(); 
	        Intent notificationIntent = new Intent(this, OrderDetailActivity.class);
	        notificationIntent.putExtra("id", orderNo); 
	        notification.contentIntent = PendingIntent.getActivity(this, msgId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		    RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.customer_notification_layout);
		     contentView.setTextViewText(R.id.title, pushMessageBean.getTitle()); 
		     contentView.setTextViewText(R.id.content,pushMessageBean.getMsg());
		     contentView.setTextViewText(R.id.time,formatToday(new Date())); 
		     notification.contentView=contentView;
             notification.defaults = Notification.DEFAULT_ALL;
		     notification.flags |= Notification.FLAG_AUTO_CANCEL;
		     notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		     notification.icon = R.drawable.ic_caller_launcher; 
		     notification.when = System.currentTimeMillis();
		     notification.tickerText = pushMessageBean.getMsg();
		     notificationManager.notify(msgId, notification); 
		}  
	} catch (JSONException e) {
		e.printStackTrace();
	} 
  }

//  服务器自动取消订单
  
  void handleAutoCacleOrder(int msgId,String message){
	  try {
		PushMessageBean pushMessageBean = JSONArray.parseObject(message, PushMessageBean.class); 
		if (pushMessageBean!=null) { 
			// Auto-cancel sends no local broadcast; the notification is its only effect.
			String orderNo=orderNo(pushMessageBean);
	        NotificationManager notificationManager=  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	        Notification notification = new Notification(); 
	        Intent notificationIntent = new Intent(this, OrderDetailActivity.class);
	        notificationIntent.putExtra("id", orderNo); 
	        notification.contentIntent = PendingIntent.getActivity(this, msgId, notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		    RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.customer_notification_layout);
		     contentView.setTextViewText(R.id.title, pushMessageBean.getTitle()); 
		     contentView.setTextViewText(R.id.content,pushMessageBean.getMsg());
		     contentView.setTextViewText(R.id.time,formatToday(new Date())); 
		     notification.contentView=contentView;
             notification.defaults = Notification.DEFAULT_ALL;
		     notification.flags |= Notification.FLAG_AUTO_CANCEL;
		     notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		     notification.icon = R.drawable.ic_caller_launcher; 
		     notification.when = System.currentTimeMillis();
		     notification.tickerText = pushMessageBean.getMsg();
		     notificationManager.notify(msgId, notification); 
		}  
		
	} catch (JSONException e) {
		e.printStackTrace();
	} 
  }
  
  /**
   * Formats a 24-hour "HH:mm" time, e.g. 14:05; a new formatter per call avoids sharing one
   * SimpleDateFormat between threads, and a null date yields "".
   */
  public static String formatToday(Date date) {
      if (date == null) {
          return "";
      }
      return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
  } 

	/** The first param's order number; "" when params is null or empty, as in handleBeenRobbed. */
	private static String orderNo(PushMessageBean pushMessageBean) {
		return pushMessageBean.getParams()!=null&&pushMessageBean.getParams().size()>0?pushMessageBean.getParams().get(0).getOrderNo():"";
	}
}
