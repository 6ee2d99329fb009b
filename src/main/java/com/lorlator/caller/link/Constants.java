/*
 * Holds the shared keys and settings for the push service: intent mode values, alarm interval,
 * default push server address, protocol values and broadcast action prefixes.
 */
package com.lorlator.caller.link;

public class Constants {
     
	 public final static String MODE="MODE";
	 
	 public final static String HEART_BEAT_MODE="HEART_BEAT";
		   
	  public final static String RE_START_MODE="RE_START"; 
	  
	  /**
	   * In milliseconds: 180000 ms is 3 minutes between heartbeat alarms.
	   */
	  public final static int WAKEUP_INTERVAL=180000;
	  
	  public static final String PP_HOST = "203.0.113.10";
	  public static final int PP_PORT = 9361;
	  public static final int VERSION = 1;
	  public static final int APP_CALLER_TYPE = 32;
	
	  public static final String ORDER_HAS_BEEN_ROBBED_ACTION="com.lorlator.caller.order_has_been_robbed";
	  public static final String ORDER_SIGN_FOR_ACTION="com.lorlator.caller.order_sign_for_action";
	  public static final String ORDER_PICK_UP_GOODS_ACTION="com.lorlator.caller.order_pick_up_goods_action";
}
