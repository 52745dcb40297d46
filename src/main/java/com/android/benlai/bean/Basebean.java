package com.android.benlai.bean;

import com.alibaba.fastjson.annotation.JSONField;

/** 
 *请求数据服务器返回数据的基类 
 */

public class Basebean {
	
    /**
     * 返回数据的错误信息 
     */
    private String error; 
    /**
     * 返回的数据 
     */
    private String data; 
    /**
     * 返回错误提示信息 
     */
    private String message;

    /**
     * Has no JSON name mapping. It holds an already parsed result for the caller.
     */
    private Object obj;
    
    /**
     * data holds the raw Value payload as a string, to be parsed again by the caller.
     */
    @JSONField(name = "Value") 
    public String getData() {
        return data;
    }
    @JSONField(name = "Value") 
    public void setData( String sContent ) {
        this.data = sContent;
    }
    /**
     * The Code key is read into error.
     */
    @JSONField(name = "Code") 
    public String getError() {
        return error;
    }
    @JSONField(name = "Code") 
    public void setError( String sError ) {
        this.error = sError;
    }
    @JSONField(name = "Msg") 
    public String getMessage() {
        return message;
    }
    @JSONField(name = "Msg") 
    public void setMessage( String sMessage ) {
        this.message = sMessage;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj( Object sObj ) {
        this.obj = sObj;
    }
}
