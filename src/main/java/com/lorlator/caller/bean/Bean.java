package com.lorlator.caller.bean;

import java.io.Serializable;

/**
 * Base of the list items. Serializable, so lists of them go through Parcel.writeList.
 */
public class Bean implements Serializable {
}
