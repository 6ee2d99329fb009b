/*
 * Keeps a UDP link to one server for a given appType. start() opens an AsyncDatagramSocket and
 * sends a heartbeat, while heartbeat() and getLoc() ask their supplier objects for a message and
 * send its bytes. Incoming datagrams are decoded by PPCodec and handed to the push or location
 * listener. sendMessage is the one send path: it reopens the socket when none is open or when
 * nothing has been received for longer than timeOutTime. The receive callback and sendMessage
 * share lastReceiveTime and the packet counters, and the heartbeat that start() sends is skipped
 * if no HeartbeatSender has been set yet.
 */
package com.lorlator.pplink;

import android.util.Log;

import com.lorlator.pplink.message.PPBaseMessage;
import com.lorlator.pplink.message.PPCodec;
import com.lorlator.pplink.message.PPGetLocHeartbeatACK;
import com.lorlator.pplink.message.PPHeader;
import com.lorlator.pplink.message.PPPushMessage;
import com.lorlator.pplink.scoket.AsyncDatagramSocket;
import com.lorlator.pplink.scoket.AsyncServer;
import com.lorlator.pplink.scoket.ByteBufferList;
import com.lorlator.pplink.scoket.DataEmitter;
import com.lorlator.pplink.scoket.callback.DataCallback;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

public class UDPPPLink {
    public static final String TAG = "[UDPPPLink]";

    /**
     * Set after each successful send, and -1 until the first one.
     */
    private long lastSentTime;
    /**
     * Time of the last datagram received, in milliseconds. sendMessage reconnects when this is
     * more than timeOutTime old.
     */
    private long lastReceiveTime;
    /**
     * Milliseconds of receive silence tolerated before a send rebuilds the socket: 480000 (eight
     * minutes) unless a value is passed to the constructor.
     */
    private int timeOutTime;
    /**
     * 发包数
     */
    private long sentPackNum;
    /**
     * 收包量
     */
    private long receivePackNum;
    /**
     * 当前包apptype
     */
    private int appType;

    /**
     * Gates heartbeat(). start() sets it and stop() clears it, but getLoc() never reads it.
     */
    private boolean isStart;

    /**
     * Null until the first connectDatagram, and replaced on every reconnect.
     */
    private AsyncDatagramSocket asyncDatagramSocket;
    private PPLink.PPLinkLocListener ppLinkLocListener;
    private PPLink.PPLinkPushMessageListener ppLinkPushMessageListener;
    private PPLink.HeartbeatSender heartbeatSender;
    private PPLink.GetLocRequest ppLinkGetLocRequest;

    /**
     * 连接的服务器
     */
    protected InetSocketAddress ppHost;

    public UDPPPLink(InetSocketAddress ppHost, int appType) {
        this.lastSentTime = -1;
        this.lastReceiveTime = -1;
        this.sentPackNum = 0;
        this.receivePackNum = 0;
        this.isStart = true;
        this.ppHost = ppHost;
        this.appType = appType;
        this.timeOutTime = PPLink.DEFAULT_TIMEOUT_TIME_TRY_CONNECTION_AGAIN;
        // Counting from construction means the first send reconnects only because no socket is
        // open, not because of the timeout. This overwrites the -1 set above.
        lastReceiveTime = System.currentTimeMillis();
    }

    /**
     * Same as the other constructor, but with a caller-chosen reconnect timeout in milliseconds.
     */
    public UDPPPLink(InetSocketAddress ppHost, int appType, int timeOutTime) {
        this.lastSentTime = -1;
        this.lastReceiveTime = -1;
        this.sentPackNum = 0;
        this.receivePackNum = 0;
        this.isStart = true;
        this.ppHost = ppHost;
        this.appType = appType;
        this.timeOutTime = timeOutTime;
        lastReceiveTime = System.currentTimeMillis();
    }


    /**
     * 设置pplink监听
     *
     * @param ppLinkLocListener 实时位置监听
     */
    public void setPPLinkLocListener(PPLink.PPLinkLocListener ppLinkLocListener) {
        this.ppLinkLocListener = ppLinkLocListener;
    }

    /**
     * 设置pplink监听
     *
     * @param ppLinkPushMessageListener push消息监听
     */
    public void setPPLinkListener(PPLink.PPLinkPushMessageListener ppLinkPushMessageListener) {
        this.ppLinkPushMessageListener = ppLinkPushMessageListener;
    }

    public void setHeartbeatSender(PPLink.HeartbeatSender heartbeatSender) {
        this.heartbeatSender = heartbeatSender;
    }

    public void setPpLinkGetLocRequest(PPLink.GetLocRequest ppLinkGetLocRequest) {
        this.ppLinkGetLocRequest = ppLinkGetLocRequest;
    }

    /**
     * 关闭连接
     */
    private void disconnect() {
        try {
            // Only an open socket is closed. Any exception from close or disconnect is logged and
            // swallowed, so a reconnect can go ahead.
            if (isAsyncDatagramSocketAvailable()) {
                asyncDatagramSocket.close();
                asyncDatagramSocket.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "asyncDatagramSocket close: error ", e);
        }
    }

    /**
     * Synchronized so that concurrent callers replace the socket one at a time.
     */
    private synchronized void connectDatagram() throws Exception {
        Log.d(TAG, "connection form Host:" + ppHost.toString());
        // Drops the previous socket, if any, before the new one takes its place.
        this.disconnect();
        asyncDatagramSocket = AsyncServer.getDefault().connectDatagram(ppHost);
        asyncDatagramSocket.setDataCallback(new DataCallback() {
            @Override
            public void onDataAvailable(DataEmitter emitter, ByteBufferList bb) {
                // The receipt time and count are updated before decoding. Even a datagram that
                // fails to decode, or is later filtered out by appType, resets the send timeout.
                lastReceiveTime = System.currentTimeMillis();
                receivePackNum++;
                try {
                    // Decode failures, such as an unknown mode, are logged here and never reach
                    // handlerMessage.
                    handlerMessage(PPCodec.decode(bb.getAll()));
                } catch (Exception e) {
                    Log.e(TAG, "Received Message Decode Error", e);
                }
            }
        });
    }

    /**
     * 处理从服务器收到的信息
     *
     * @param msg 收到的消息
     */
    private void handlerMessage(PPBaseMessage msg) {
        Log.d(TAG, "Received Message " + msg);
        // A message is dropped when its appType is neither 0 nor this link's appType.
        if (msg.getAppType() != 0 && msg.getAppType() != appType) return;
        // Only push messages and location answers are acted on. Any other decoded mode, such as a
        // heartbeat ACK, is logged above and then ignored.
        switch (msg.getMode()) {
            case PPHeader.MODE_PUSH_MESSAGE:
                PPPushMessage pushMessage = (PPPushMessage) msg;
                // The push is acknowledged through sendMessage before the listener runs, so an ACK
                // goes out even when no listener is set.
                sendMessage(msg.ACK());
                if (ppLinkPushMessageListener != null)
                    ppLinkPushMessageListener.onReceive(pushMessage.getMsgType(), pushMessage.getMsgId(), pushMessage.getMsg());
                break;
            case PPHeader.MODE_GET_LOC_ACK:
                PPGetLocHeartbeatACK ppGetLocHeartbeatACK = (PPGetLocHeartbeatACK) msg;
                if (ppLinkLocListener != null)
                    ppLinkLocListener.onLocReceive(ppGetLocHeartbeatACK.getId(), ppGetLocHeartbeatACK.getLon(), ppGetLocHeartbeatACK.getLat());
                break;
        }
    }

    /**
     * 重新启动链接
     *
     * @throws Exception
     */
    public void start() throws Exception {
        // If connectDatagram throws, the exception reaches the caller and no heartbeat is sent,
        // while isStart stays true.
        isStart = true;
        this.connectDatagram();
        heartbeat();
    }

    /**
     * 关闭链接
     */
    public void stop() {
        // Clearing isStart first makes later heartbeat() calls return without sending.
        isStart = false;
        this.disconnect();
    }

    /**
     * 是不是有可用链接
     **/
    private boolean isAsyncDatagramSocketAvailable() {
        return asyncDatagramSocket != null && asyncDatagramSocket.isOpen();
    }

    private void sendMessage(ByteBuffer byteBuffer) {
        try {
            // Example: with the default 480000 ms, a send made 540000 ms after the last receipt
            // rebuilds the socket first. connectDatagram does not reset lastReceiveTime, so later
            // sends keep reconnecting until a datagram arrives.
            long delay = (System.currentTimeMillis() - lastReceiveTime);
            Log.d(TAG, "发送接收延迟时间差：" + delay + " 毫秒");
            if (!isAsyncDatagramSocketAvailable() || delay > timeOutTime) {
                connectDatagram();
            }
            // lastSentTime and sentPackNum change only when send returns normally. Connect and
            // send failures are logged at debug level and the message is dropped.
            asyncDatagramSocket.send(ppHost, byteBuffer);
            this.lastSentTime = System.currentTimeMillis();
            sentPackNum++;
        } catch (Exception e) {
            Log.d(TAG, "send error", e);
        }
    }

    /**
     * 获得发包数
     *
     * @return 发包数
     */
    public long getSentPackNum() {
        return sentPackNum;
    }

    /**
     * 获得收包数
     *
     * @return 收包数
     */
    public long getReceivePackNum() {
        return receivePackNum;
    }


    /**
     * 发心跳
     */
    public void heartbeat() {
        // The sender is called twice: once for this null check and again for the message that is
        // actually sent.
        if (!isStart || heartbeatSender == null || heartbeatSender.heartbeat() == null) {
            return;
        }
        Log.d(TAG, "heartbeat...ing");
        sendMessage(heartbeatSender.heartbeat().toByteBuffer());
    }

    /**
     * 请求下发实时位置
     */
    public void getLoc() {
        // This is not gated by isStart. As in heartbeat, the supplier is called once to check for
        // null and again to build the message that is sent.
        if (ppLinkGetLocRequest == null || ppLinkGetLocRequest.request() == null) {
            return;
        }
        Log.d(TAG, "getLoc...ing");
        sendMessage(ppLinkGetLocRequest.request().toByteBuffer());
    }

}
