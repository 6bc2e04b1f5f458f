/*
 * Pairs a task name with one of four progress states.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model;

public class Task {
	public enum State {
		WAITING, DOING, DONE, HADDONE
	}

	public String taskName;
	public State taskSate;
}
