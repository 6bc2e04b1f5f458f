/*
 * Holds one network test record as public mutable fields with no behaviour. Apart from the int
 * _id, each field is a String preset to a placeholder such as "0", "none", "无", "未获取到" or an empty
 * string, so a field that is never assigned still reads as non-null.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model;

public class ResultEntity {
	public int _id;
	public String myinfojobid = "";// 测试人工号
	public String testtime = "0";// 测试时间
	public String url_time = "0";// 链接时延
	public String http_down = "0";// HTTP下载速率
	public String userphone = "";// 测试人手机号
	public String carrier_operator = "未获取到";// 运营商
	public String net_type = "none";// 网络制式
	public String signal = "none";// 场强
	public String cid = "0";
	public String lac_id = "0";
	public String device_id = "none";
	public String imsi = "none";// imsi
	public String imei = "none";// imei
	public String test_website = "";
	public String position = "无";// 测试地点
	public String space = "";// 残存空间
	public String jobid = "";// 模板工号
	public String latitude = "0";
	public String longitude = "0";
	public String placeid = "";
	public String sceneid = "";
	public String grouptype = "";
	public String city = "";
	public String area = "";
	public String phonetype = "";
	public String questionid = "";
	public String choiceid = "";
	public String token = "";
}
