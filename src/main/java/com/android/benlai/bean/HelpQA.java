/*
 * Stores one help question and its answer, with an order number, a status, a system number and a
 * position index, each as a plain field with a getter and setter.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class HelpQA implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible field changes, as
     * long as this value itself is not altered.
     */
    private static final long serialVersionUID = 145941556495828447L;


    private String QuestionContent,//问题内容
            AnswerContent,//回复内容
            OrderNum,//获取订单号
            Status,
            SysNo;
    /**
     * pos is the only non-String field. As an int it reads 0 until set.
     */
    private int pos;

    public String getQuestionContent() {
        return QuestionContent;
    }

    public void setQuestionContent(String questionContent) {
        QuestionContent = questionContent;
    }

    public String getAnswerContent() {
        return AnswerContent;
    }

    public void setAnswerContent(String answerContent) {
        AnswerContent = answerContent;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }


    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSysNo() {
        return SysNo;
    }

    public void setSysNo(String sysNo) {
        SysNo = sysNo;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

}
