/*
 * Serializable bean for one push message, so it can be passed between screens in an intent. It
 * holds numeric ids and type codes, plus title, description and creation date as strings. None of
 * the setters validate their input.
 */
package com.syvofen.model;

import java.io.Serializable;

/**
 * 推送消息，字段来自推送 JSON (AppType, Description, Id, Pid, PushType, Status, Title, CreateTime)。
 * Status 为 0 表示未读。
 */
public class PushInfo implements Serializable {
	private int id;
	private int pid;
	private int apptype;
	private int pushtype;
	private int status;// 0 未读
	/**
	 * Title and description are stored as given, with no trimming or null checks.
	 */
	private String title;
	private String description;
	private String createtime;// yyyy-MM-dd

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getApptype() {
		return apptype;
	}

	public void setApptype(int apptype) {
		this.apptype = apptype;
	}

	public int getPushtype() {
		return pushtype;
	}

	public void setPushtype(int pushtype) {
		this.pushtype = pushtype;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
