/*
 * Holds state shared across the violation screens. A lazily created single instance carries the
 * current licence, vehicle and violation, plus day lists. Static flags are set and read by screens
 * to decide when to reload. IllegalMyVehicleActivity reloads car details while
 * isInspectStateUpdated is true, and it blocks inspection booking while unhandledIllegalCount is
 * above zero.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.DriverLicense;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;

import java.util.ArrayList;
import java.util.Date;

public class IllegalManager {

	private static String tag = "BasestationManager";
	private static IllegalManager instance;

	public static boolean isIllegalServiceNomal = true;
	// 是否已经添加驾驶证增值号码
	public static boolean isDriveLicenceBinded = false;

	// 是否需要刷新未处理的违章(请在修改违章const数据后执行)
	public static boolean isIllegalStateUpdated = false;

	// 是否需要刷新车辆状态(请在修改车辆const数据后执行)
	public static boolean isVechileStateUpdated = false;
	
	// 是否需要刷新年检状态
	public static boolean isInspectStateUpdated = false;
	
	// 需要处理的违章数量
	public static int unhandledIllegalCount = -1;

	/**
	 * IllegalCalenderActivity passes this list to its date picker.
	 */
	public ArrayList<Date> mVipDays = new ArrayList<Date>();
	
	public ArrayList<Date> mWorkDays = new ArrayList<Date>();
	
	public String notice;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static IllegalManager getInstance() {
		if (instance == null) {
			instance = new IllegalManager();
		}
		return instance;
	}

	private DriverLicense driverLicense;
	private Vehicle vehicle;
	private Illegal illegal;
	
	public DriverLicense getDriverLicense() {
		return driverLicense;
	}

	public void setDriverLicense(DriverLicense driverLicense) {
		this.driverLicense = driverLicense;
	}

	public Vehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	public Illegal getIllegal() {
		return illegal;
	}

	public void setIllegal(Illegal illegal) {
		this.illegal = illegal;
	}


	private void clearInstance() {
		instance = null;
	}
}
