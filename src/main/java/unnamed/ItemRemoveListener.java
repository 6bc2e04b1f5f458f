/*
 * Runs when an item is removed from LifeModuleFragment's module list at a given index. It sets the
 * module's favourite flag to "1" and new flag to "0", places it after the current favourites and
 * saves it. It then renumbers the remaining modules whose extra1 is "1", reloads the list and
 * refreshes the grid. Any exception is swallowed silently, so a bad index or a store failure stops
 * the work at that point.
 */
package unnamed;

class ItemRemoveListener implements ItemRemoveCallback {

    /**
     * Field lifeModuleFragment
     */
    final LifeModuleFragment lifeModuleFragment;

    /**
     * Constructor ItemRemoveListener creates a new ItemRemoveListener instance.
     *
     * @param lifeModuleFragment of type LifeModuleFragment
     */
    ItemRemoveListener(LifeModuleFragment lifeModuleFragment) {
        this.lifeModuleFragment = lifeModuleFragment;
    }

    @Override
    public void onItemRemoved(int index) {
        try {
            LifeModule lifeModule = (LifeModule) lifeModuleFragment.modules
                    .remove(index);
            // The new position is the size of the favourites list loaded now, e.g. with 3
            // favourites the module gets 3, the next slot.
            lifeModule.setPosition(Integer.valueOf(lifeModuleFragment.loadFavoriteModules()
                    .size()));
            lifeModule.setFavoriteFlag("1");
            lifeModule.setNewFlag("0");
            lifeModuleFragment.moduleStore.updateModule(lifeModule);

            // Positions become the list indices after the removal, so modules after the removed
            // one shift down by one. Null entries and modules whose extra1 is not "1" keep their
            // stored position.
            for (int i = 0; i < lifeModuleFragment.modules.size(); i++) {
                if (lifeModuleFragment.modules.get(i) == null) {
                    continue;
                }
                if ((((LifeModule) lifeModuleFragment.modules
                        .get(i)).getExtra1() == null)
                        || !((LifeModule) lifeModuleFragment.modules
                        .get(i)).getExtra1().equals("1")) {
                    continue;
                }
                ((LifeModule) lifeModuleFragment.modules
                        .get(i)).setPosition(Integer.valueOf(i));
                lifeModuleFragment.moduleStore.updateModule((LifeModule) lifeModuleFragment.modules
                        .get(i));
            }

            // The list is replaced by a fresh load that reflects the updates just saved.
            lifeModuleFragment.modules.clear();
            lifeModuleFragment.modules = lifeModuleFragment.loadModules();
            lifeModuleFragment.gridAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
