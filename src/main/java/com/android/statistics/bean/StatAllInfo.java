package com.android.statistics.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计信息
 */

public class StatAllInfo {

    private String visitTime;//使用时长
    private String sessionId;//当前会话的跟踪ID，用以在会话持续时间内做追踪
    private DeviceInfo device;//设备信息
    public  int serialNo = 0;
    public  int pageSerial = 0;

    private List<MessageBase> messages;

    public StatAllInfo() {
        messages = new ArrayList<>();
    }

    public void addPageNub(){
        pageSerial ++ ;
    }

    public List<MessageBase> getMessages() {
        return messages;
    }

    /**
     * 保存PageMessage 注意要set 1、PageId   2、ReferrerId
     */
    public void addMessagesInfo(MessageBase messageBase,int num) {
        // The message serial starts at 1 after a reset and grows by one per stored message of
        // either kind.
        serialNo ++;
        messageBase.setSerialNo(""+serialNo);
        // With num 1 the message is tagged with the next page number, for a page message that is
        // stored before addPageNub runs; for example, pageSerial 3 gives pageId 4 and referrerId
        // 3.
        if(num==1) messageBase.setPageId(""+(pageSerial+1));
        else  messageBase.setPageId(""+pageSerial);
        // The referrer is the page before the tagged one, so the first page after clearAll gets
        // referrer "0" with num 1 and "-1" otherwise.
        messageBase.setReferrerId(""+(num==1 ? pageSerial : pageSerial-1));
        this.messages.add(messageBase);
    }
    /**
     * 保存EventAndTransactionMessage 注意要set 1、PageId
     */
    public void addMessagesInfo(MessageBase messageBase) {
        serialNo ++;
        messageBase.setSerialNo(""+serialNo);
        // Events and transactions are tied to the current page number without changing it.
        messageBase.setPageId(""+pageSerial);
        this.messages.add(messageBase);
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }

    public int getPageSerial() {
        return pageSerial;
    }

    public void setPageSerial(int pageSerial) {
        this.pageSerial = pageSerial;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void clearList(){
        // Only the message serial restarts; pageSerial is kept, so page numbering continues across
        // uploads.
        serialNo = 0;
        messages.clear();
    }

    /**
     * 清空所有数据
     */
    public void clearAll(){
        // Resets page numbering as well as the message list.
        pageSerial = 0;
        clearList();
    }
}
