/*
 * Carries an update note and an app download link as plain strings; it is Serializable without a
 * declared serialVersionUID, so the JVM derives one.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class UpdateVersion implements Serializable {

	private String updateNote;
	private String appDownloadUrl;

	public String getAppDownloadUrl() {
		return appDownloadUrl;
	}

	public void setAppDownloadUrl(String appDownloadUrl) {
		this.appDownloadUrl = appDownloadUrl;
	}

	public String getUpdateNote() {
		return updateNote;
	}

	public void setUpdateNote(String updateNote) {
		this.updateNote = updateNote;
	}

}
