package com.android.benlai.bean;

/**
 * 取消订单原因
 */
public class CancelOrderReason {

	/**
	 * 是否被选中
	 */
	private boolean isChecked;
	/**
	 *编号
	 */
	private int sysNo;
	/**
	 *取消原因
	 */
	private String reason;
	
	
	/**
	 * @Method: isChecked 
	 * @Description: 是否被选中
	 */
	public boolean isChecked() {
		// The selection state is local UI state and does not come from the reason data.
		return isChecked;
	}
	
	/**
	 * @Method: setChecked 
	 * @param isChecked
	 * @Description: 设置是否被选中
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	/**
	 * @Method: getSysNo 
	 * @Description: 获取编号
	 */
	public int getSysNo() {
		// The number identifying the reason, which is sent back when cancelling.
		return sysNo;
	}
	/**
	 * @Method: setSysNo 
	 * @param sysNo
	 * @Description: 设置编号
	 */
	public void setSysNo(int sysNo) {
		this.sysNo = sysNo;
	}
	/**
	 * @Method: getReason 
	 * @Description: 获取取消原因
	 */
	public String getReason() {
		return reason;
	}
	/**
	 * @Method: setReason 
	 * @param reason
	 * @Description: 设置取消原因
	 */
	public void setReason(String reason) {
		this.reason = reason;
	}
	
	
	
}
