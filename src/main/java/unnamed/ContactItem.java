/*
 * Plain row record of name, cellphone and count, filled by NotKnowTaListCallback and shown by
 * ContactAdapter2.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.communicate.NotKnowTaMarkAndReleaseActivity;

public class ContactItem {

	public ContactItem(NotKnowTaMarkAndReleaseActivity activity) {
		this.activity = activity;
	}

	final NotKnowTaMarkAndReleaseActivity activity;

	String name;

	String cellphone;

	String count;
}
