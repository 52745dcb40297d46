/*
 * Carries two HTTPS switch flags, one for the API address and one for the statistics address. Both
 * are Strings rather than booleans, so callers must compare their text.
 */
package com.android.benlai.bean;

public class NetworkSwitch {

  /**
   * 信息 ：接口地址是否切换到HTTPS
   */
  private String isHttpsOn;

  /**
   * 统计  ：统计地址是否切换到HTTPS
   */
  private String isStatHttpsOn;

  public String getIsHttpsOn() {
    return isHttpsOn;
  }

  public void setIsHttpsOn(String isHttpsOn) {
    this.isHttpsOn = isHttpsOn;
  }

  public String getIsStatHttpsOn() {
    return isStatHttpsOn;
  }

  public void setIsStatHttpsOn(String isStatHttpsOn) {
    this.isStatHttpsOn = isStatHttpsOn;
  }
}
