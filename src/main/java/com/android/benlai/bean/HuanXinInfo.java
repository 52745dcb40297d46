/*
 * Holds an account record: user and customer numbers, an id and password pair, create and update
 * times, a service address, a tip, and a separate status int. Every field is a plain value with a
 * getter and setter, and nothing is checked or converted.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class HuanXinInfo implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized copies readable across compatible changes only
     * while this value stays the same.
     */
    private static final long serialVersionUID = 5445268405202749758L;

    /**
     * "data":{
     * "SysNo":100000004,
     * "CustomerSysNo":1000000024,
     * "CreateTime":"2016-08-11 16:59:26",
     * "LastUpdateTime":"2016-08-11 16:59:26"
     * }
     * "status":1
     */
    private int SysNo,//	Int	当前登陆用户id
            CustomerSysNo;//	Int	客户系统编号
    private String EasemobId,//	String	环信id
            EasemobPassword,//	String	环信密码
            CreateTime,//	String	创建时间
            LastUpdateTime,//	String	最后更新时间
            soboturl,//	String	访问的商服地址
            Tip;//	String	重要提示

    /**
     * In the sample, status sits beside the data object rather than inside it, yet this bean keeps
     * it as one more field. As an int it reads 0 when absent.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSoboturl() {
        return soboturl;
    }

    public void setSoboturl(String soboturl) {
        this.soboturl = soboturl;
    }

    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }

    /**
     * SysNo and CustomerSysNo are ints. The sample's CustomerSysNo of 1000000024 fits below the
     * int limit of 2147483647, but a number above that limit would not fit.
     */
    public int getSysNo() {
        return SysNo;
    }

    public void setSysNo(int sysNo) {
        SysNo = sysNo;
    }

    public int getCustomerSysNo() {
        return CustomerSysNo;
    }

    public void setCustomerSysNo(int customerSysNo) {
        CustomerSysNo = customerSysNo;
    }

    public String getEasemobId() {
        return EasemobId;
    }

    public void setEasemobId(String easemobId) {
        EasemobId = easemobId;
    }

    public String getEasemobPassword() {
        return EasemobPassword;
    }

    public void setEasemobPassword(String easemobPassword) {
        EasemobPassword = easemobPassword;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        LastUpdateTime = lastUpdateTime;
    }
}
