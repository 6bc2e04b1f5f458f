/*
 * Maps vehicle type codes to Chinese display names and back, using eight code constants and the
 * carNames array, whose positions line up with the constants in declaration order. Both lookups
 * fall back to the small-car entry, so an unknown code gives carNames[1] and an unknown name gives
 * CAR_SMALL.
 */
package com.jx.cmcc.ict.ibelieve.model.life;

public class CarTypeBean {

	public final static String CAR_BIG = "01";// 大型汽车
	public final static String CAR_SMALL = "02";// 小型汽车
	public final static String CAR_FOREIGN = "06";// 外籍汽车
	public final static String CAR_MOTO = "07";// 两、三轮摩托车
	public final static String CAR_MOTO_LIGHT = "08";// 轻便摩托车
	public final static String CAR_AGRICULTRUE_TRUCK = "13";// 农用运输车
	public final static String CAR_TRACTOR = "14";// 拖拉机
	public final static String CAR_TRAILER = "15";// 挂车

	public static final String[] carNames = { "大型汽车", "小型汽车", "外籍汽车",
			"两、三轮摩托车", "轻便摩托车", "农用运输车", "拖拉机", "挂车" };

	public static String getCarNameByCode(String carTypeCode) {
		String carName;
		// Switching on a null code throws NullPointerException. For example, "07" picks
		// carNames[3], and passing that name to getCarTypeCodeByName returns "07" again.
		switch (carTypeCode) {
		case CAR_BIG:
			carName = carNames[0];
			break;
		case CAR_SMALL:
			carName = carNames[1];
			break;
		case CAR_FOREIGN:
			carName = carNames[2];
			break;
		case CAR_MOTO:
			carName = carNames[3];
			break;
		case CAR_MOTO_LIGHT:
			carName = carNames[4];
			break;
		case CAR_AGRICULTRUE_TRUCK:
			carName = carNames[5];
			break;
		case CAR_TRACTOR:
			carName = carNames[6];
			break;
		case CAR_TRAILER:
			carName = carNames[7];
			break;
		default:
			carName = carNames[1];// 没找到的默认为小型汽车
			break;
		}
		return carName;
	}

	public static String getCarTypeCodeByName(String carTypeName) {
		// Starting at CAR_SMALL means a null or unmatched name fails every equals test and returns
		// "02".
		String carCode = CAR_SMALL;
		if (carNames[0].equals(carTypeName)) {
			carCode = CAR_BIG;
		} else if (carNames[1].equals(carTypeName)) {
			carCode = CAR_SMALL;
		} else if (carNames[2].equals(carTypeName)) {
			carCode = CAR_FOREIGN;
		} else if (carNames[3].equals(carTypeName)) {
			carCode = CAR_MOTO;
		} else if (carNames[4].equals(carTypeName)) {
			carCode = CAR_MOTO_LIGHT;
		} else if (carNames[5].equals(carTypeName)) {
			carCode = CAR_AGRICULTRUE_TRUCK;
		} else if (carNames[6].equals(carTypeName)) {
			carCode = CAR_TRACTOR;
		} else if (carNames[7].equals(carTypeName)) {
			carCode = CAR_TRAILER;
		}
		return carCode;
	}
}
