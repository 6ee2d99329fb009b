package com.lorlator.pplink;

import com.lorlator.pplink.message.PPBaseMessage;
import com.lorlator.pplink.message.PPGetLocHeartbeat;

public class PPLink {

    /**
     * disconnect子系统发送超时，尝试重新连接的默认时间,毫秒 默认。 8分钟
     */
    public static final int DEFAULT_TIMEOUT_TIME_TRY_CONNECTION_AGAIN = 480000;

    /**
     * 实时位置回调
     */
    public static interface PPLinkLocListener {

        /**
         * 实时位置信息回调
         *
         * @param id  the receive id of the location
         * @param lon the place lng
         * @param lat the place lat
         */
        public void onLocReceive(String id, Double lon, Double lat);

    }

    /**
     * push消息回调
     */
    public static interface PPLinkPushMessageListener {

        /**
         * push消息回调
         *
         * @param msgType the message type
         * @param msgId   the message id
         * @param msg     the message content
         */
        public void onReceive(int msgType, int msgId, String msg);

    }

    /**
     * UDPPPLink.heartbeat sends nothing when this returns null.
     */
    public static interface HeartbeatSender {
        PPBaseMessage heartbeat();
    }

    /**
     * UDPPPLink.getLoc sends nothing when this returns null.
     */
    public static interface GetLocRequest {
        PPGetLocHeartbeat request();
    }

}
