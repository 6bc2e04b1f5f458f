package unnamed;

import com.jx.cmcc.ict.ibelieve.model.mine.SMSLocalModel;

import java.util.Comparator;

class SmsDateComparator2 implements Comparator {

	/**相应的适配器*/
	final SmsConversationAdapter adapter;
	
	SmsDateComparator2(SmsConversationAdapter adapter){
		this.adapter=adapter;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareByDate((SMSLocalModel)o1,(SMSLocalModel) o2);
	}

	/**
	 * 比较日期的早晚
	 * 
	 * @return 如果 sms1 日期比 sms2 早，就返回1,否则返回-1
	 */
	public int compareByDate( SMSLocalModel sms1, SMSLocalModel sms2 ){
		// Never returns 0, so equal dates still get an order. An earlier sms1 sorts after sms2,
		// which puts the newest first.
		if(TimeUtil.isBefore(sms1.date, sms2.date)) //如果sms1比sms2日期早一些
		{
			return 1;
		}else{
			return -1;
		}
	}
}
