/*
 * Holds one set of scan and backtest parameters: period, start value, shift, lower and upper
 * bounds, stop loss, take profit, trailing stop, max loss, an enabled flag, an item list with min
 * and max counts, a title and a Period. The setters store values exactly as given and nothing is
 * checked, so a rule like lowerBound <= upperBound or minCount <= maxCount is not kept here. The
 * fields are package-private, so classes in this package can read and write them without the
 * accessors.
 */
package com.quadetec.android.quadetec.data.backtest;

import com.quadetec.android.quadetec.data.cache.Period;

import java.util.List;

public class ScanSettings {
	int period;
	float startValue;
	int shift;
	float lowerBound;
	float upperBound;
	float stopLoss;
	float takeProfit;
	float trailingStop;
	float maxLoss;
	boolean enabled;
	/**
	 * sortIndex has a setter but no getter, so outside this package it can only be written.
	 */
	int sortIndex;
	/**
	 * Raw List with no element type. getItems returns this same reference and setItems stores the
	 * caller's list, so any change made through either one is seen by every holder.
	 */
	List items;
	int minCount;
	int maxCount;
	String title;
	Period options;
	
	public void setSortIndex(int i){
		sortIndex = i;
	}
	public Period getOptions(){
		return options;
	}
	public void setOptions(Period options){
		this.options = options;
	}
	public String getTitle(){
		return title;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public List getItems(){
		return items;
	}
	public void setItems(List list){
		this.items = list;
	}
	public int getMinCount(){
		return minCount;
	}
	public void setMinCount(int minCount){
		this.minCount = minCount;
	}
	public int getMaxCount(){
		return maxCount;
	}
	public void setMaxCount(int maxCount){
		this.maxCount = maxCount;
	}
	public float getStartValue() {
		return startValue;
	}
	public void setStartValue(float startValue) {
		this.startValue = startValue;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int period) {
		this.period = period;
	}
	public int getShift() {
		return shift;
	}
	public void setShift(int shift) {
		this.shift = shift;
	}
	public float getUpperBound() {
		return upperBound;
	}
	public void setUpperBound(float upperBound) {
		this.upperBound = upperBound;
	}
	public float getLowerBound() {
		return lowerBound;
	}
	public void setLowerBound(float lowerBound) {
		this.lowerBound = lowerBound;
	}
	public float getStopLoss() {
		return stopLoss;
	}
	public void setStopLoss(float stopLoss) {
		this.stopLoss = stopLoss;
	}
	public float getTakeProfit() {
		return takeProfit;
	}
	public void setTakeProfit(float takeProfit) {
		this.takeProfit = takeProfit;
	}
	public float getTrailingStop() {
		return trailingStop;
	}
	public void setTrailingStop(float trailingStop) {
		this.trailingStop = trailingStop;
	}
	public float getMaxLoss() {
		return maxLoss;
	}
	public void setMaxLoss(float maxLoss) {
		this.maxLoss = maxLoss;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	

}
