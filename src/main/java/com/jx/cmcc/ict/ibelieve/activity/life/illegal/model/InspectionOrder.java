/*
 * Plain holder for an inspection order's details, kept as public strings with no checks, so
 * callers read and write the fields directly.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal.model;

public class InspectionOrder {
	
	public String orderCode,
					createTime,
					name,
					carType,
					carNum,
					appointDate,
					linkphone,
					linkman,
					address,
					stationId,
					rounded,
					fourStarFee,
					threeStarFee,
					serviceFee,
					picb,
					totalCash,
					payCash,
					customerId,
					serviceContent,
					refundId;

}
