/*
 * Checked exception for a host name that cannot be resolved; it carries only a message.
 */
package com.lorlator.pplink.scoket;

public class HostnameResolutionException extends Exception {
	public HostnameResolutionException(String detailMessage) {
		super(detailMessage);
	}
}
