/*
 * Formats a life account into a result string, filling the caller's buffer.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

public interface AccountInfoFormatter {
    // 格式化账户信息
    String format(LifeAccount account, StringBuffer toSet);
}
