/*
 * Holds the values of one auth reply in package-private fields that AuthClient.parseResponse sets
 * directly; other code reads them through the getters. The strings start as "", so writers that
 * encode them send an empty field rather than fail. reset returns the fields to their defaults and
 * drops the authority object, and getAuthority then makes a fresh one with default rights.
 */
package com.quadetec.android.quadetec.data.client;

public class AuthInfo {

	final AuthClient owner;

	String serviceHost;
	String queryHost;

	String token;
	String tokenExpiredTime;
	String systemTime;

	int servicePort;
	int queryPort;
	AuthorityInfo authority;

	String quota;
	String check;
	/**
	 * check and serviceDueDate start null but become "" after reset.
	 */
	String serviceDueDate;

	boolean hasAccount;

	public AuthInfo(AuthClient owner) {
		this.owner = owner;
		this.serviceHost = "";
		this.queryHost = "";
		this.token = "";
		this.tokenExpiredTime = "";
		this.systemTime = "";
		this.quota = "";
		hasAccount = false;
	}

	public String getServiceHost() {
		return serviceHost;
	}

	public int getServicePort() {
		return servicePort;
	}

	public String getQueryHost() {
		return queryHost;
	}

	public int getQueryPort() {
		return queryPort;
	}

	public String getToken() {
		return token;
	}

	public String getTokenExpiredTime() {
		return tokenExpiredTime;
	}

	public String getSystemTime() {
		return systemTime;
	}

	public boolean hasAccount() {
		return hasAccount;
	}

	/**
	 * Made when first asked for, with the owner passed on so its getPopupType can reach the
	 * activity.
	 */
	public AuthorityInfo getAuthority() {
		if (authority == null) {
			authority = new AuthorityInfo(owner);
		}
		return authority;
	}

	public void reset() {
		serviceHost = "";
		servicePort = 0;
		queryHost = "";
		queryPort = 0;
		token = "";
		tokenExpiredTime = "";
		systemTime = "";
		authority = null;
		quota = "";
		check = "";
		serviceDueDate = "";
		hasAccount = false;
	}

}
