/*
 * Serializable feedback record holding its creation time, content and reply, two other text
 * fields, and four ints, each with a getter and setter.
 */
package com.syvofen.model;

import java.io.Serializable;

public class FeedBackInfo implements Serializable {
	/**
	 * Every field is a String or int, so the whole object can go through Java serialization.
	 */
	private String Createtime, FbContent, ReplyContent, custom, custom_server;
	/**
	 * Status and staus are separate fields with their own accessors: setStatus writes only Status,
	 * and setStaus writes only staus.
	 */
	private int Status, UserId, staus, Id;

	public String getFbContent() {
		return FbContent;
	}

	public void setFbContent(String fbContent) {
		FbContent = fbContent;
	}

	public String getCreatetime() {
		return Createtime;
	}

	public void setCreatetime(String createtime) {
		Createtime = createtime;
	}

	public String getReplyContent() {
		return ReplyContent;
	}

	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getCustom_server() {
		return custom_server;
	}

	public void setCustom_server(String custom_server) {
		this.custom_server = custom_server;
	}

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public int getStaus() {
		return staus;
	}

	public void setStaus(int staus) {
		this.staus = staus;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

}
