package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches a row's views together with the owning adapter; getView stores one in each row's tag.
 */
public final class SmsViewHolder {
	
	final SmsConversationAdapter adapter;
	public SmsViewHolder(SmsConversationAdapter adapter){
		this.adapter=adapter;
	}

	/**短信地址*/
	public TextView conversationNumber;
	/**短信数*/
	public TextView msgCount;
	/**短信日期*/
	public TextView conversationDate;
	/**短信内容*/
	public TextView conversationText;
	/**选择按钮*/
	public CheckBox checkBox;
}
