package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model;

import java.util.ArrayList;

/**
 * 问卷调查bean
 */
public class Questionnaire {

		/**问卷调查ID*/
	   public String questionnaireID="";
	   /**问卷调查内容*/
      public String questionnaireContent="";
  	  /**选项*/
  	  public ArrayList<Choice> choices = new ArrayList<Choice>();
  	  
}
