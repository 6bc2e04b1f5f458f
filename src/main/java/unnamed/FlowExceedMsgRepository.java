/*
 * Storage contract for FlowExceedMsg rows, implemented by FlowExceedMsgManager, which looks them
 * up and deletes them by phone.
 */
package unnamed;

import java.util.List;

public interface FlowExceedMsgRepository {

	List<FlowExceedMsg> findMessagesByPhone(String phone);
	void deleteMessages(long id, String phone);
	void saveMessage(FlowExceedMsg FlowMsg);
	void addMessage(FlowExceedMsg flowMsg);
}
