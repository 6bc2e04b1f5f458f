package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model;

/**
 * 测速记录bean
 */
public class TestHistory {
  /** 测速地点*/
  public String position="";
  /** 获得金票数*/
  public String goldticket="0";
  /** 测速时间*/
   public String testtime="0";
  /** 下载速度*/
  public String httpdown="0";
  /**用户id*/
  public String userid="0";
}
