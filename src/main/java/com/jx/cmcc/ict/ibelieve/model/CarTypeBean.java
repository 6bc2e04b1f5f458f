/*
 * Maps vehicle-type codes to Chinese names and back, using the eight code constants and the
 * parallel carNames array. Both lookups fall back to the small-car entry ("02") when they find no
 * match.
 */
package com.jx.cmcc.ict.ibelieve.model;

public class CarTypeBean {
	public static final String CAR_BIG="01";
	public static final String CAR_SMALL="02";
	public static final String CAR_FOREIGN="06";
	public static final String CAR_MOTO="07";
	public static final String CAR_MOTO_LIGHT="08";
	public static final String CAR_AGRICULTRUE_TRUCK="13";
	public static final String CAR_TRACTOR="14";
	public static final String CAR_TRAILER="15";
	/**
	 * The order must follow the constants above: index 0 pairs with "01" and index 7 with "15".
	 * Reordering it would silently swap names in both methods.
	 */
	public static final String [] carNames={"大型汽车","小型汽车","外籍汽车","两、三轮摩托车","轻便摩托车","农用运输车","拖拉机","挂车"};
	/**
	 * A switch on a String throws NullPointerException when code is null. Any other unknown code,
	 * such as "03", falls through to default and returns carNames[1].
	 */
	public static String getCarNameByCode(String code){
		String name="";
		switch (code) {
		case CAR_BIG:
			name=carNames[0];
			break;
		case CAR_SMALL:
			name=carNames[1];
			break;
		case CAR_FOREIGN:
			name=carNames[2];
			break;
		case CAR_MOTO:
			name=carNames[3];
			break;
		case CAR_MOTO_LIGHT:
			name=carNames[4];
			break;
		case CAR_AGRICULTRUE_TRUCK:
			name=carNames[5];
			break;
		case CAR_TRACTOR:
			name=carNames[6];
			break;
		case CAR_TRAILER:
			name=carNames[7];
			break;
		default:
			name=carNames[1];
			break;
		}
		return name;
	}
	/**
	 * Calls equals on the array element, so a null or unknown name does not throw and keeps the
	 * preset "02".
	 */
	public static String getCarTypeCodeByName(String name){
		String code="02";
		if (carNames[0].equals(name)) {
			code=CAR_BIG;
		}else if (carNames[1].equals(name)) {
			code=CAR_SMALL;
		}else if (carNames[2].equals(name)) {
			code=CAR_FOREIGN;
		}else if (carNames[3].equals(name)) {
			code=CAR_MOTO;
		}else if (carNames[4].equals(name)) {
			code=CAR_MOTO_LIGHT;
		}else if (carNames[5].equals(name)) {
			code=CAR_AGRICULTRUE_TRUCK;
		}else if (carNames[6].equals(name)) {
			code=CAR_TRACTOR;
		}else if (carNames[7].equals(name)) {
			code=CAR_TRAILER;
		}
		return code;
	}
}
