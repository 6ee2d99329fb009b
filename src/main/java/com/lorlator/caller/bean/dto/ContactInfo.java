package com.lorlator.caller.bean.dto;

import java.io.Serializable;

/**
 * 表示一个个人联系人的数据结构
 */
public class ContactInfo implements Serializable{
}
