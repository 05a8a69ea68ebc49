/*
 * Holds the rights flags from the authority part of an auth reply. Eight of the getters return
 * true, whatever was stored, when the build is Q98S, density or any Quadetec variant and the
 * client is logged in; otherwise they return the stored flag. isKchart ignores the stored flag
 * outside the trading edition, and getPopupType maps the saved ad mode to a PopupType.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;

public class AuthorityInfo {

	final AuthClient owner;

	boolean inSession;

	boolean eodNewTarget;

	boolean eodCheckAll;

	boolean strategyAlert;

	boolean portRelateKline;

	boolean journalRelateKline;

	boolean pressSupport;

	/**
	 * Defaults to 1, so a reply without adv_on means ads.
	 */
	int advMode;

	boolean diyPattern;

	boolean kchart;

	public AuthorityInfo(AuthClient owner) {
		this.owner = owner;
		inSession = false;
		eodNewTarget = false;
		eodCheckAll = false;
		strategyAlert = false;
		portRelateKline = false;
		journalRelateKline = false;
		pressSupport = false;
		advMode = 1;
		diyPattern = false;
		kchart = false;
	}

	/**
	 * Each flag getter checks the same build and login condition, so changing which builds get
	 * full rights means editing all eight.
	 */
	public boolean isInSession() {

		if ((Quadetec.isQ98S() || Quadetec.density() || Quadetec
				.isQuadetecAny()) && Client.isLoggedIn()) {
			return true;
		} else {
			return inSession;
		}
	}

	public boolean isEodNewTarget() {

		if ((Quadetec.isQ98S() || Quadetec.density() || Quadetec
				.isQuadetecAny()) && Client.isLoggedIn()) {
			return true;
		} else {
			return eodNewTarget;
		}
	}

	public boolean isEodCheckAll() {

		if ((Quadetec.isQ98S() || Quadetec.density() || Quadetec
				.isQuadetecAny()) && Client.isLoggedIn()) {
			return true;
		} else {
			return eodCheckAll;
		}
	}

	public boolean isStrategyAlert() {

		if ((Quadetec.isQ98S() || Quadetec.density() || Quadetec
				.isQuadetecAny()) && Client.isLoggedIn()) {
			return true;
		} else {
			return strategyAlert;
		}
	}

	public boolean isPortRelateKline() {

		if ((Quadetec.isQ98S() || Quadetec.density() || Quadetec
				.isQuadetecAny()) && Client.isLoggedIn()) {
			return true;
		} else {
			return portRelateKline;
		}
	}

	public boolean isJournalRelateKline() {

		if ((Quadetec.isQ98S() || Quadetec.density() || Quadetec
				.isQuadetecAny()) && Client.isLoggedIn()) {
			return true;
		} else {
			return journalRelateKline;
		}
	}

	public boolean isPressSupport() {

		if ((Quadetec.isQ98S() || Quadetec.density() || Quadetec
				.isQuadetecAny()) && Client.isLoggedIn()) {
			return true;
		} else {
			return pressSupport;
		}
	}

	/**
	 * The mode saved in AppPreferences overrides the parsed value whenever an activity is
	 * available: 1 gives ADS, 2 gives MSG, and any other value NONE.
	 */
	public PopupType getPopupType() {

		if (owner.getActivity() != null) {
			advMode = AppPreferences.getInstance(owner.getActivity()).getAd();
		}

		if (advMode == 1) {
			return PopupType.ADS;
		} else if (advMode == 2) {
			return PopupType.MSG;
		} else {
			return PopupType.NONE;
		}
	}

	public boolean isDiyPattern() {

		if ((Quadetec.isQ98S() || Quadetec.density() || Quadetec
				.isQuadetecAny()) && Client.isLoggedIn()) {
			return true;
		} else {
			return diyPattern;
		}
	}

	/**
	 * Builds other than the trading edition always get the K chart, whatever the reply said.
	 */
	public boolean isKchart() {

		if (!Quadetec.isTradingEdition())
			return true;
		else
			return kchart;
	}
}
