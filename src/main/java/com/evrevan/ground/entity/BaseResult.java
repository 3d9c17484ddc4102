/*
 * Call outcome made of a result flag, a code string and a message. Constructors without a result
 * argument mark the call as succeeded.
 */
package com.evrevan.ground.entity;

public class BaseResult {
	public static final byte CALL_RESULT_FAILED = 0;
	public static final byte CALL_RESULT_SUCCEED = 1;

	protected byte result;
	protected String code;
	private String msg;

	/**
	 * Leaves result at 0, which equals CALL_RESULT_FAILED, with code and msg null.
	 */
	public BaseResult() {}
	public BaseResult(String code) {
		this.result = CALL_RESULT_SUCCEED;
		this.code = code;
		this.msg = "success";
	}

	public BaseResult(String code, String msg) {
		this.result = CALL_RESULT_SUCCEED;
		this.code = code;
		this.msg = msg;
	}

	/**
	 * msg is "success" whatever result is passed, including CALL_RESULT_FAILED.
	 */
	public BaseResult(byte result, String code) {
		this.result = result;
		this.code = code;
		this.msg = "success";
	}

	public BaseResult(byte result, String code, String msg) {
		this.result = result;
		this.code = code;
		this.msg = msg;
	}

	public byte getResult() {
		return result;
	}

	public void setResult(byte result) {
		this.result = result;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	/**
	 * Reads only the flag, never the code. Any byte other than 1, such as 2, counts as failure.
	 */
	public boolean isSuccess(){
		return this.result == CALL_RESULT_SUCCEED;
	}
}
