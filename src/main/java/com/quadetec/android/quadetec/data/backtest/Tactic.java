/*
 * One row of the Tactics table, as filled in by TacticsRepository.loadTactics: an id, name,
 * category, subtitle and body, plus the repository that built it.
 */
package com.quadetec.android.quadetec.data.backtest;

public class Tactic {
	/**
	 * Fixed when the object is built and never read in this class.
	 */
	final TacticsRepository owner;
	int id;
	String name;
	String category;
	String subtitle;
	String body;
	public Tactic(TacticsRepository repo){
		owner = repo;
	}
	/**
	 * id can be set but has no getter here.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String s) {
		name = s;
	}
	public void setCategory(String s) {
		category = s;
	}
	public void setSubtitle(String s){
		subtitle = s;
	}
	public void setBody(String s){
		body = s;
	}
	public String getName(){
		return name;
	}
	public String getCategory() {
		return category;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getBody(){
		return body;
	}
}
