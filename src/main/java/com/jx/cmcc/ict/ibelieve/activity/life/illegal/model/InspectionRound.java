package com.jx.cmcc.ict.ibelieve.activity.life.illegal.model;

/**
 * A booking round of the inspection detail screen; the screen keeps a list of them and clears it
 * before each day's query.
 */
public class InspectionRound {
}
