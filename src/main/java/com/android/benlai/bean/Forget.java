/*
 * Bundles login-related data into one Serializable object: a ForgetPassWord, a showEmail string, a
 * login type, a register type and a list of third parties. The one-argument constructor sets only
 * forget and leaves every other field null until its setter runs.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Forget implements Serializable {

	/**
	 * The fixed serialVersionUID keeps stored instances readable after compatible field changes;
	 * changing the number makes older data fail to deserialize.
	 */
	private static final long serialVersionUID = 591351413694727148L;
	private ForgetPassWord forget;
	private String showEmail;
	private LoginType loginType;
	private RegisterType registerType;

	/**
	 * The field is typed as ArrayList rather than List, so callers must supply that exact
	 * implementation, and the getter returns the stored list itself.
	 */
	private ArrayList<ThirdParty> thirdParty;
	
	public Forget() {
		super();
	}

	public Forget(ForgetPassWord forget) {
		super();
		this.forget = forget;
	}

	public ForgetPassWord getForget() {
		return forget;
	}

	public void setForget(ForgetPassWord forget) {
		this.forget = forget;
	}

	public String getShowEmail() {
		return showEmail;
	}

	public void setShowEmail(String showEmail) {
		this.showEmail = showEmail;
	}

	public LoginType getLoginType() {
		return loginType;
	}

	public void setLoginType(LoginType loginType) {
		this.loginType = loginType;
	}

	public RegisterType getRegisterType() {
		return registerType;
	}

	public void setRegisterType(RegisterType registerType) {
		this.registerType = registerType;
	}

	public ArrayList<ThirdParty> getThirdParty() {
		return thirdParty;
	}

	public void setThirdParty(ArrayList<ThirdParty> thirdParty) {
		this.thirdParty = thirdParty;
	}

}
