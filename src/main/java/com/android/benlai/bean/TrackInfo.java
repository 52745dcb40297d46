/*
 * Holds one tracking log entry, a log time kept as text and the log message, with plain accessors
 * and a fixed serialization id.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class TrackInfo implements Serializable {

	private static final long serialVersionUID = 8845542486289390333L;

	private String logTime;
	private String trackLog;

	public String getLogTime() {
		return logTime;
	}

	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}

	public String getTrackLog() {
		return trackLog;
	}

	public void setTrackLog(String trackLog) {
		this.trackLog = trackLog;
	}

}
