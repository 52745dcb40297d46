/*
 * Carries the tracking service's settings: a status flag plus a session timeout in minutes, a
 * cached-message count and a transfer count, which start at 5, 30 and 10. The full constructor and
 * the three setters keep a value only when it is above zero, so zero or negative input leaves the
 * current value in place.
 */
package com.android.statistics.bean;

/**
 * 埋点服务配置信息
 */

public class StatConfigInfo {
    private int statusFlag;
    private int sessionInterval = 5;//session会话超时时间设置min
    private int maxMessageCount = 30; //缓存条数
    private int staPageCount = 10;//传输缓存

    public StatConfigInfo() {
    }

    public StatConfigInfo(int statusFlag) {
        this.statusFlag = statusFlag;
    }

    public StatConfigInfo(int statusFlag, int sessionInterval, int maxMessageCount, int staPageCount) {
        this.statusFlag = statusFlag;
        // For example new StatConfigInfo(1, 0, 50, -2) keeps sessionInterval 5 and staPageCount 10
        // and takes maxMessageCount 50.
        if(sessionInterval>0) this.sessionInterval = sessionInterval;
        if(maxMessageCount>0) this.maxMessageCount = maxMessageCount;
        if(staPageCount>0) this.staPageCount = staPageCount;
    }

    public int getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(int statusFlag) {
        this.statusFlag = statusFlag;
    }

    public int getSessionInterval() {
        return sessionInterval;
    }

    public void setSessionInterval(int sessionInterval) {
        if(sessionInterval>0) this.sessionInterval = sessionInterval;
    }

    public int getMaxMessageCount() {
        return maxMessageCount;
    }

    public void setMaxMessageCount(int maxMessageCount) {
        if(maxMessageCount>0) this.maxMessageCount = maxMessageCount;
    }

    public int getStaPageCount() {
        return staPageCount;
    }

    public void setStaPageCount(int staPageCount) {
        if(staPageCount>0) this.staPageCount = staPageCount;
    }
}
