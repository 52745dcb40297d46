/*
 * Carries a points-redemption summary: point counts as ints alongside matching money-worth values
 * as floats, plus a message and an enable flag, all set and read through plain accessors with no
 * checks tying counts to worths.
 */
package com.android.benlai.bean;

import java.io.Serializable;

public class ScoreInfo implements Serializable {

	/**
	 * Fixed serialization id: changing it makes previously serialized instances fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6476058696173812568L;
	/**
	 * Counts and their worth fields are stored independently, so nothing here keeps minScore at or
	 * below maxScore or recomputes a worth when its count changes.
	 */
	private int CanUseScore;
	private int minScore;
	private int maxScore;
	private int total;
	/**
	 * Worths are floats, so amounts like 0.1 are not exact and sums can drift; round or format
	 * before display or comparison.
	 */
	private float minScoreWorth;
	private float maxScoreWorth;
	private int UsedScore;
	private float UsedScoreWorth;
	private float CanUseScoreWorth;
	private float totalWorth;
	private String message;
	/**
	 * A string flag, not a boolean, so its accepted values are set by whoever fills it.
	 */
	private String enableScore;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCanUseScore() {
		return CanUseScore;
	}

	public void setCanUseScore(int canUseScore) {
		CanUseScore = canUseScore;
	}

	public int getMinScore() {
		return minScore;
	}

	public void setMinScore(int minScore) {
		this.minScore = minScore;
	}

	public int getMaxScore() {
		return maxScore;
	}

	public void setMaxScore(int maxScore) {
		this.maxScore = maxScore;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public float getMinScoreWorth() {
		return minScoreWorth;
	}

	public void setMinScoreWorth(float minScoreWorth) {
		this.minScoreWorth = minScoreWorth;
	}

	public float getMaxScoreWorth() {
		return maxScoreWorth;
	}

	public void setMaxScoreWorth(float maxScoreWorth) {
		this.maxScoreWorth = maxScoreWorth;
	}

	public float getUsedScoreWorth() {
		return UsedScoreWorth;
	}

	public void setUsedScoreWorth(float usedScoreWorth) {
		UsedScoreWorth = usedScoreWorth;
	}

	public float getCanUseScoreWorth() {
		return CanUseScoreWorth;
	}

	public void setCanUseScoreWorth(float canUseScoreWorth) {
		CanUseScoreWorth = canUseScoreWorth;
	}

	public float getTotalWorth() {
		return totalWorth;
	}

	public void setTotalWorth(float totalWorth) {
		this.totalWorth = totalWorth;
	}

	public int getUsedScore() {
		return UsedScore;
	}

	public void setUsedScore(int usedScore) {
		UsedScore = usedScore;
	}

	public String getEnableScore() {
		return enableScore;
	}

	public void setEnableScore(String enableScore) {
		this.enableScore = enableScore;
	}

}
