/*
 * Storage contract for LifeModule rows, implemented by LifeModuleManager: saving, listing by order
 * or isDesktop status, lookup and deletion by moduleId, and release through clear.
 */
package unnamed;

import java.util.List;

public interface LifeModuleRepository {

    void clear();

    void saveModule(LifeModule lifeModule);

    void insertModule(LifeModule lifeModule);

    List<LifeModule> loadAll();

    List<LifeModule> findByStatus(String isDesktop);

    List<LifeModule> listSorted();

    void addModule(LifeModule lifeModule);

    void deleteByAccount(String moduleId);

    LifeModule findFirstByAccount(String moduleId);

    boolean hasEnabledModule();
}
