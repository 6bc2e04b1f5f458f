/*
 * Orders modules by ascending sortOrder. A null order on either side, or any error, makes the pair
 * compare as equal.
 */
package unnamed;

import java.util.Comparator;

class ModuleOrderComparator implements Comparator {
   final LifeModuleFragment owner;

   ModuleOrderComparator(LifeModuleFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareByOrder((LifeModule)first, (LifeModule)second);
   }

   public int compareByOrder(LifeModule first, LifeModule second) {
      int result = 0;

      try {
         if(first.getSortOrder() != null && second.getSortOrder() != null) {
            // Subtraction gives the sign: orders 3 and 7 give -4, so 3 comes first.
            result = first.getSortOrder().intValue() - second.getSortOrder().intValue();
         }
      } catch (Exception e) {
         ;
      }

      return result;
   }
}
