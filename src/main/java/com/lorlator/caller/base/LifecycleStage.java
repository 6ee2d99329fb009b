/*
 * Six lifecycle stages, from CREATE through DESTORY, in callback order.
 */
package com.lorlator.caller.base;

public enum LifecycleStage {

    CREATE,

    START,

    RESUME,

    PAUSE,

    STOP,

    DESTORY;
}
