/*
 * Storage contract for GoldStealTarget rows, implemented by GoldStealTargetManager, with a lazily
 * read listing.
 */
package unnamed;

import de.greenrobot.dao.query.CloseableListIterator;

public interface GoldStealTargetRepository {

	CloseableListIterator<GoldStealTarget> listAll();
    void saveTarget(GoldStealTarget notice);
    void deleteByType(int noticeType);
}
