package com.lorlator.caller;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
	/**
	 * Custom permission names declared by the app, exposed as string constants.
	 */
	public static final class permission {
		/**
		 * For push service.
		 */
		public static final String JPUSH_MESSAGE = "com.lorlator.caller.permission.JPUSH_MESSAGE";
	}
}
