/*
 * Storage contract for LifeAccount rows looked up by phone, implemented by LifeAccountManager;
 * clear releases the database resources.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

import java.util.List;

public interface LifeAccountRepository {
	
	public abstract void deleteAll();
	
	public abstract void deleteByPhone(String phone);
	
	public abstract List<LifeAccount> loadAll();
	
	public abstract void save(LifeAccount lifeAccount);
	
	public abstract void clear();
	
	public abstract LifeAccount findByPhone(String phone);
	public abstract boolean existsByPhone(String phone);
}
