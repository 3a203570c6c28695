/*
 * Maps each reporting environment to the endpoint URL that ReportSender posts status reports to.
 */
package me.ele.upgrademanager.report;

/**
 * 上报运行环境
 */
public enum ReportEnv {

	PRODUCTION("http://report.example/ack"),
	ALPHA("http://report-alpha.example:8444/ack");

	private String url;

	ReportEnv(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}
}
