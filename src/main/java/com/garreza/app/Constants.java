/*
 * Shared integer codes in two groups, WHAT_ and REQ_CODE_, with values unique within each group.
 */
package com.garreza.app;

public class Constants {

	public static final int WHAT_LOGIN_SUCCEED = 0;
	public static final int WHAT_LOGIN_ERROR = 1;
	public static final int WHAT_SEEK_MINUTE = 2;
	/**
	 * The first three WHAT_ codes use 0 to 2, while these start at 1000, so the two sets never
	 * share a value.
	 */
	public static final int WHAT_SUCCESS = 1000;
	public static final int WHAT_FAILURE = 1001;
	public static final int WHAT_PROFILE = 1002;
	
	public static final int REQ_CODE_LOGIN = 100;
	public static final int REQ_CODE_POST = 101;
	public static final int REQ_CODE_CAPTURE_IMAGE = 102;
	public static final int REQ_CODE_CHOOSE_IMAGE = 103;
	public static final int REQ_CODE_DELETE_IMAGE = 104;
	
}
