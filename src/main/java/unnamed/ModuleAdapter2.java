/*
 * A grid adapter that shows the fragment's module list and supports drag reordering. The adapter
 * and DragCallback share the same owner.modules list, so moveItem changes what getView draws next.
 * Each cell shows a title, an icon and an optional subtitle badge. Icon and badge are chosen by
 * whether extra1 is "1" (server module) or "0" (local module). A module with a description also
 * gets a corner label, which is kept in the container's tag and reused across recycled cells. The
 * last position cannot be dragged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.widget.LabelView;

class ModuleAdapter2 extends BaseAdapter implements ItemStateProvider {
   final LifeModuleFragment owner;

   ModuleAdapter2(LifeModuleFragment owner) {
      super();
      this.owner = owner;
   }

   /**
    * Removes the item at from and reinserts it at to, so the items in between shift by one. Moving
    * 0 to 2 in [A,B,C,D] gives [B,C,A,D]. Equal positions do nothing. An out-of-range index throws
    * inside the try and is ignored, with no refresh.
    */
   public void moveItem(int from, int to) {
      if(from != to) {
         try {
            Object item = this.owner.modules.remove(from);
            this.owner.modules.add(to, item);
            this.notifyDataSetChanged();
         } catch (Exception e) {
            ;
         }
      }

   }

   @Override
   public int getCount() {
      // A null list counts as empty, so the grid shows no cells before modules is set.
      int count = 0;
      if(this.owner.modules != null) {
         count = this.owner.modules.size();
      }

      return count;
   }

   @Override
   public Object getItem(int position) {
      Object item = null;
      if(this.owner.modules != null) {
         item = this.owner.modules.get(position);
      }

      return item;
   }

   @Override
   public long getItemId(int position) {
      // The position doubles as the id, so an item's id changes when it moves.
      return (long)position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ModuleViewHolder2 holder;
      // A recycled view is reused only if it is a LinearLayout. Otherwise a new cell and holder
      // are inflated and the holder is stored in the tag.
      if(convertView == null || !(convertView instanceof LinearLayout)) {
         convertView = View.inflate(this.owner.getActivity(), 2130903301, null);
         holder = new ModuleViewHolder2(this.owner);
         holder.icon = (ImageView)convertView.findViewById(2131493636);
         holder.title = (TextView)convertView.findViewById(2131492929);
         holder.subtitle = (TextView)convertView.findViewById(2131493982);
         convertView.setTag(holder);
      } else {
         holder = (ModuleViewHolder2)convertView.getTag();
      }

      try {
         // The list is read by position at each step. A position that no longer exists throws, the
         // error is printed, and the cell is returned as far as it was bound.
         if(((LifeModule)this.owner.modules.get(position)).getExtra1() != null && ((LifeModule)this.owner.modules.get(position)).getExtra1().equals("1")) {
            // server module: the icon is loaded from its image URL
            try {
               // With a non-empty image URL the loader fills the icon, using the fallback image
               // while loading and on error. Otherwise the view's request is cancelled and the
               // icon is cleared to the fallback background.
               if(((LifeModule)this.owner.modules.get(position)).getTag() != null && !"".equals(((LifeModule)this.owner.modules.get(position)).getTag())) {
                  ImageLoader3.with(this.owner.getActivity()).load(((LifeModule)this.owner.modules.get(position)).getTag()).placeholder(2130838145).error(2130838145).into(holder.icon);
               } else {
                  ImageLoader3.with(this.owner.getActivity()).cancelRequest(holder.icon);
                  holder.icon.setImageDrawable(null);
                  holder.icon.setBackgroundResource(2130838145);
               }
            } catch (Exception e) {
               holder.icon.setBackgroundResource(2130838145);
            }

            try {
               // The badge shows only when visible is "1". ModuleListResponseHandler sets that on
               // server modules newly added to storage.
               if(this.owner.modules.get(position) != null && ((LifeModule)this.owner.modules.get(position)).getVisible() != null && ((LifeModule)this.owner.modules.get(position)).getVisible().equals("1")) {
                  holder.subtitle.setVisibility(0);
               } else {
                  holder.subtitle.setVisibility(8);
               }
            } catch (Exception e) {
               holder.subtitle.setVisibility(8);
            }
         } else if(((LifeModule)this.owner.modules.get(position)).getExtra1() != null && ((LifeModule)this.owner.modules.get(position)).getExtra1().equals("0")) {
            // local module: the image field holds a drawable resource id
            try {
               // Integer.valueOf throws on a non-numeric tag, which falls back to the default
               // background.
               holder.icon.setImageResource(Integer.valueOf(((LifeModule)this.owner.modules.get(position)).getTag()));
            } catch (Exception e) {
               holder.icon.setBackgroundResource(2130838145);
            }

            // Local modules take the badge setting from the DAO rather than from the module
            // itself.
            if(this.owner.moduleDao.isNewBadgeEnabled()) {
               holder.subtitle.setVisibility(0);
            } else {
               holder.subtitle.setVisibility(8);
            }
         }

         // A module whose extra1 is neither "0" nor "1" skips the icon and badge steps but still
         // gets its title and label.
         holder.title.setText(((LifeModule)this.owner.modules.get(position)).getTitle() != null?((LifeModule)this.owner.modules.get(position)).getTitle():"");
         // A non-empty description adds a corner label to the container. The label is kept on the
         // container and reused, and hidden when the cell has no description.
         LinearLayout container = (LinearLayout)convertView.findViewById(2131493981);
         Object previous = container != null ? container.getTag() : null;
         if(previous instanceof LabelView) {
            ((LabelView)previous).setVisibility(8);
         }
         if(((LifeModule)this.owner.modules.get(position)).getDescription() != null && !((LifeModule)this.owner.modules.get(position)).getDescription().equals("")) {
            if(container != null) {
               if(previous instanceof LabelView) {
                  LabelView label = (LabelView)previous;
                  label.setText(((LifeModule)this.owner.modules.get(position)).getDescription());
                  label.setVisibility(0);
                  return convertView;
               }
               LabelView label = new LabelView(this.owner.getActivity());
               label.setText(((LifeModule)this.owner.modules.get(position)).getDescription());
               label.setBackgroundColor(-1499549);
               // The new label sits in the container's top-right corner. Storing it in the tag
               // lets the next bind of this view reuse it instead of adding another.
               label.setTargetView(container, 4, CornerPosition.RIGHT_TOP);
               container.setTag(label);
               return convertView;
            }
         }

         return convertView;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return convertView;
   }

   @Override
   public boolean isItemMovable(int position) {
      boolean movable;
      // The last position is fixed, and nothing moves when the list is null. With five modules,
      // positions 0 to 3 are movable and 4 is not.
      if(this.owner.modules != null && position != this.owner.modules.size() - 1) {
         movable = true;
      } else {
         movable = false;
      }

      return movable;
   }
}
