/*
 * Plain record of one payment option from the server's pay-type list: its code, display name and
 * type.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceTransportTicketOrderToPayActivity;

public class TicketPayType {
	final ServiceTransportTicketOrderToPayActivity activity;
	TicketPayType(ServiceTransportTicketOrderToPayActivity activity) {
		this.activity = activity;
	}
	
	public String code;
	public String name;
	public String type;
}
