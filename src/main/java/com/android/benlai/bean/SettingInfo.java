/*
 * Holds five feature switches as strings, four phrased as disabled and one as enabled, with plain
 * accessors and no parsing into booleans.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and stops earlier serialized copies from loading.
 */
public class SettingInfo implements Serializable {
	private String deeplinkDisabled;
	private String tingyunDisabled;
	private String talkingdataDisabled;
	private String rnModuleDisabled;
	private String newCookieSynEnabled;

	public String getDeeplinkDisabled() {
		return deeplinkDisabled;
	}

	public void setDeeplinkDisabled(String deeplinkDisabled) {
		this.deeplinkDisabled = deeplinkDisabled;
	}

	public String getTingyunDisabled() {
		return tingyunDisabled;
	}

	public void setTingyunDisabled(String tingyunDisabled) {
		this.tingyunDisabled = tingyunDisabled;
	}

	public String getTalkingdataDisabled() {
		return talkingdataDisabled;
	}

	public void setTalkingdataDisabled(String talkingdataDisabled) {
		this.talkingdataDisabled = talkingdataDisabled;
	}

	public String getRnModuleDisabled() {
		return rnModuleDisabled;
	}

	public void setRnModuleDisabled(String rnModuleDisabled) {
		this.rnModuleDisabled = rnModuleDisabled;
	}

	public String getNewCookieSynEnabled() {
		return newCookieSynEnabled;
	}

	public void setNewCookieSynEnabled(String newCookieSynEnabled) {
		this.newCookieSynEnabled = newCookieSynEnabled;
	}
}
