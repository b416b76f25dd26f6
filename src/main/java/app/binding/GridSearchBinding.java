/*
 * Binds a layout rooted in a RelativeLayout: a GridView, a SwipeRefreshLayout, a RecyclerView, a
 * LinearLayout and an AhaSearchView. inflate builds the tree and hands it to bind. bind resolves
 * the five children in order and either returns a holder of final references or throws, naming the
 * first child that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrefen.library.widget.AhaSearchView;

import androidx.viewbinding.ViewBindings;

public final class GridSearchBinding {
   private final RelativeLayout rootView;

   public final GridView gridView;
   public final SwipeRefreshLayout refreshLayout;
   public final RecyclerView recyclerView;
   public final LinearLayout contentLayout;
   public final AhaSearchView searchView;

   private GridSearchBinding(RelativeLayout rootView, GridView gridView, SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, LinearLayout contentLayout, AhaSearchView searchView) {
      this.rootView = rootView;
      this.gridView = gridView;
      this.refreshLayout = refreshLayout;
      this.recyclerView = recyclerView;
      this.contentLayout = contentLayout;
      this.searchView = searchView;
   }

   public RelativeLayout getRootView() {
      return this.rootView;
   }

   public static GridSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout params during inflation. The root is attached afterwards
      // only when attachToParent is true, which then requires a non-null parent.
      View root = inflater.inflate(2131558708, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static GridSearchBinding bind(View rootView) {
      // id tracks the view being looked up so a missing one can be named in the exception
      int id = 2131362864;
      GridView gridView = (GridView)ViewBindings.findChildViewById(rootView, 2131362864);
      if (gridView != null) {
         id = 2131363726;
         // This ID value is the same one DetailContentBinding stores as refreshBottom, so both
         // layouts use one resource name for that refresh container.
         SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(rootView, 2131363726);
         if (refreshLayout != null) {
            id = 2131363908;
            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, 2131363908);
            if (recyclerView != null) {
               id = 2131363934;
               LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131363934);
               if (contentLayout != null) {
                  id = 2131363935;
                  AhaSearchView searchView = (AhaSearchView)ViewBindings.findChildViewById(rootView, 2131363935);
                  if (searchView != null) {
                     // Returned only when all five lookups succeeded. The root must be a
                     // RelativeLayout or the cast throws ClassCastException.
                     return new GridSearchBinding((RelativeLayout)rootView, gridView, refreshLayout, recyclerView, contentLayout, searchView);
                  }
               }
            }
         }
      }

      // getResourceName converts the recorded numeric ID to its resource name. For example, with
      // the grid and refresh container present but the RecyclerView absent, the message names the
      // RecyclerView's ID.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
