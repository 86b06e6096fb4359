/*
 * Plain data holder for a referral response, with one getter and setter per field and no other
 * logic.
 */
package com.game.dialog.bean;

public class ReferalReponse {

	/**
	 * statusCode and transactionstatus start at -1, so a value never set differs from 0.
	 */
	private int statusCode = -1;
	/**
	 * String fields start as empty strings rather than null.
	 */
	private String Description = "";
	private String RecipientsID = "";
	private int NumberOfCoinsAwardedToSender = 0;
	private String SocialNetworkType = "";
	private int transactionstatus = -1;
	/**
	 * Despite its name, List holds a single String, not a collection.
	 */
	private String List = "";

	public int getStatusCode() {
		return this.statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getDescription() {
		return this.Description;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	public String getRecipientsID() {
		return this.RecipientsID;
	}

	public void setRecipientsID(String RecipientsID) {
		this.RecipientsID = RecipientsID;
	}

	public int getNumberOfCoinsAwardedToSender() {
		return this.NumberOfCoinsAwardedToSender;
	}

	public void setNumberOfCoinsAwardedToSender(int NumberOfCoinsAwardedToSender) {
		this.NumberOfCoinsAwardedToSender = NumberOfCoinsAwardedToSender;
	}

	public String getSocialNetworkType() {
		return this.SocialNetworkType;
	}

	public void setSocialNetworkType(String SocialNetworkType) {
		this.SocialNetworkType = SocialNetworkType;
	}

	public int getTransactionstatus() {
		return this.transactionstatus;
	}

	public void setTransactionstatus(int transactionstatus) {
		this.transactionstatus = transactionstatus;
	}

	public String getList() {
		return this.List;
	}

	public void setList(String list) {
		this.List = list;
	}

}
