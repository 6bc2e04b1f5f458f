/*
 * Keeps the pager's dot indicators in step with the current page. On selection, the dot at
 * position modulo the page count gets the active drawable and every other dot the inactive one.
 * While scrolling, the fragment's updateIndicator gets the position and offset, and the indicator
 * layout is redrawn.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;

class PageChangeListener2 implements ViewPager.OnPageChangeListener {
   final LifeModuleFragment owner;
   final ArrayList pages;

   PageChangeListener2(LifeModuleFragment owner, ArrayList pages) {
      super();
      this.owner = owner;
      this.pages = pages;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageSelected(int position) {
      for(int index = 0; index < this.pages.size(); ++index) {
         // The modulo wraps positions past the page count. With 3 pages, position 4 lights dot 1.
         if(index == position % this.pages.size()) {
            this.owner.indicators[index].setImageDrawable(this.owner.getResources().getDrawable(2130837540));
         } else {
            this.owner.indicators[index].setImageDrawable(this.owner.getResources().getDrawable(2130837539));
         }
      }

   }

   @Override
   public void onPageScrolled(int position, float offset, int offsetPixels) {
      this.owner.updateIndicator(position, offset);
      this.owner.indicatorLayout.invalidate();
   }
}
