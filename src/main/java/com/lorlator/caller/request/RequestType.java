package com.lorlator.caller.request;

/**
 *         持有请求类型
 */
public enum RequestType {
    /**
     * FORM selects formClient and is also the fallback for any other type.
     */
    FORM, // 表单提交
    MUTIPART; // multipart/form-data
}
