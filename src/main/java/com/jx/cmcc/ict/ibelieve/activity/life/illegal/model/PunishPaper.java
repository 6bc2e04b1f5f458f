/*
 * Public string fields for one penalty notice, set and read directly with no validation.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal.model;

public class PunishPaper {
	
	public String paperId,
					vehicleNumber,
					identityCard,
					address,
					illegalCode,
					illegalAction,
					licenseRelease,
					vehicleType,
					illegalTime;
			

}
