/*
 * Callback that receives a LifeAccount object when one is delivered.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

public interface LifeAccountListener{
	void onLifeAccount(LifeAccount account);
}
