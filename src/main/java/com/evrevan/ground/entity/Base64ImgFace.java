/*
 * Carries one face image as an input stream, together with the person and option values sent with
 * it. setImgByte and setImgStream write the same field, so whichever is called last wins.
 */
package com.evrevan.ground.entity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Base64ImgFace {
	private InputStream imgStream;
	private boolean useUFaceCloud;
	private String personGuid;
	private Integer validLevel;
	private Byte type;


	public Integer getValidLevel() {
		return validLevel;
	}

	public void setValidLevel(Integer validLevel) {
		this.validLevel = validLevel;
	}

	/**
	 * The same stream instance is returned on every call, so a reader that drains it leaves
	 * nothing for the next reader unless the stream is reset.
	 */
	public InputStream getImgStream() {
		return imgStream;
	}

	/**
	 * Wraps the array without copying it, so later changes to the array show in the stream; a null
	 * array throws NullPointerException.
	 */
	public void setImgByte(byte[] imgByte) {
		this.imgStream = new ByteArrayInputStream(imgByte);
	}

	public void setImgStream(InputStream imgStream) {
		this.imgStream = imgStream;
	}

	public boolean isUseUFaceCloud() {
		return useUFaceCloud;
	}

	public void setUseUFaceCloud(boolean useUFaceCloud) {
		this.useUFaceCloud = useUFaceCloud;
	}

	public String getPersonGuid() {
		return personGuid;
	}

	public void setPersonGuid(String personGuid) {
		this.personGuid = personGuid;
	}
	
	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

}
