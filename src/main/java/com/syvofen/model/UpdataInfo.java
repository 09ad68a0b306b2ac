/*
 * Mutable holder for one update record: version name, description, download address, package name
 * and a numeric server version in staus. DownLoadManager reads url for the download. It falls back
 * to apkname plus ".apk" when the address path yields no file name.
 */
package com.syvofen.model;

/**
 * 版本更新信息 (Version, Description, Apkurl, Status)，由 DownLoadManager 下载 url 指向的安装包。
 */
public class UpdataInfo {
	private String versionName;// 版本名
	private String description;// 更新说明
	private String url;// 安装包地址
	private String apkname;// 安装包名
	private int staus;// 服务器版本号

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getApkname() {
		return apkname;
	}

	public void setApkname(String apkname) {
		this.apkname = apkname;
	}

	public int getStaus() {
		return staus;
	}

	public void setStaus(int staus) {
		this.staus = staus;
	}
}
