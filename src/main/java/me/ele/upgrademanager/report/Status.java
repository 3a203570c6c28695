/*
 * Upgrade stages reported to the server, each with the numeric code sent in the report's stat
 * field.
 */
package me.ele.upgrademanager.report;

public enum Status {

	REQUESTED(3),     // 发起请求
	DOWNLOAD(4),      // 开始下载
	DOWNLOADED(5),    // 下载完成
	INSTALL(6),       // 触发安装
	INSTALLED(7);     // 升级完成

	private int code;

	Status(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}
}
