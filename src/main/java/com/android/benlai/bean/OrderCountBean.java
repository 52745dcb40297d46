/*
 * Holds three order counters: all orders, orders awaiting receipt and orders awaiting payment.
 * Each starts at 0, so a bean whose setters are never called reports zero for every count.
 */
package com.android.benlai.bean;

public class OrderCountBean {
    private int allTotal = 0;
    private int waitingReceiveTotal = 0;
    private int waitingPayTotal = 0;

    public int getAllTotal() {
        return allTotal;
    }

    public void setAllTotal(int allTotal) {
        this.allTotal = allTotal;
    }

    public int getWaitingReceiveTotal() {
        return waitingReceiveTotal;
    }

    public void setWaitingReceiveTotal(int waitingReceiveTotal) {
        this.waitingReceiveTotal = waitingReceiveTotal;
    }

    public int getWaitingPayTotal() {
        return waitingPayTotal;
    }

    public void setWaitingPayTotal(int waitingPayTotal) {
        this.waitingPayTotal = waitingPayTotal;
    }

}
