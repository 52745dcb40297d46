/*
 * Holds two independent lists, hotlist of CityInfo and list of SiteAreaInfo, each stored and
 * returned by reference without copying.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class SiteDetailInfo implements Serializable {

	private static final long serialVersionUID = 362801070900706997L;

	private List<CityInfo> hotlist;
	private List<SiteAreaInfo> list;

	public List<CityInfo> getHotlist() {
		return hotlist;
	}

	public void setHotlist(List<CityInfo> hotlist) {
		this.hotlist = hotlist;
	}

	public List<SiteAreaInfo> getList() {
		return list;
	}

	public void setList(List<SiteAreaInfo> list) {
		this.list = list;
	}

}
