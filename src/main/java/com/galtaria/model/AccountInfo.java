/*
 * Plain holder for one row of the account table (tid, key index, key tid and save time), filled by
 * AccountDao.
 */
package com.galtaria.model;

import java.util.Date;

public final class AccountInfo {
    private String tid;
    // 秘钥索引
    private String keyIndex;
    private String keyTid;
    // 保存日期
    private Date date;

    public AccountInfo() {
        super();
    }

    public final String getTid() {
        return tid;
    }

    public final void setTid(String tid) {
        this.tid = tid;
    }

    public final String getKeyIndex() {
        return keyIndex;
    }

    public final String getKeyTid() {
        return keyTid;
    }

    public final void setKeyTid(String keyTid) {
        this.keyTid = keyTid;
    }

    public final void setKeyIndex(String keyIndex) {
        this.keyIndex = keyIndex;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

}
