/*
 * Binds a FrameLayout-rooted layout holding two LinearLayouts, a text view, a RecyclerView, a
 * ProgressBar and two SwipeRefreshLayouts. inflate creates the tree and delegates to bind. bind
 * resolves the seven children in a fixed order and builds the holder only when none is missing;
 * otherwise it throws with the first absent child's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class ListLoadingBinding {
   private final FrameLayout rootView;

   public final LinearLayout headerLayout;

   public final TextView titleText;

   public final RecyclerView recyclerView;

   public final LinearLayout footerLayout;

   public final ProgressBar progressBar;

   public final SwipeRefreshLayout refreshLayout;
   /**
    * Same type as refreshLayout, so only the argument order in the constructor and in bind's call
    * keeps the two apart.
    */
   public final SwipeRefreshLayout secondRefreshLayout;

   private ListLoadingBinding(FrameLayout rootView, LinearLayout headerLayout, TextView titleText, RecyclerView recyclerView, LinearLayout footerLayout, ProgressBar progressBar, SwipeRefreshLayout refreshLayout, SwipeRefreshLayout secondRefreshLayout) {
      this.rootView = rootView;
      this.headerLayout = headerLayout;
      this.titleText = titleText;
      this.recyclerView = recyclerView;
      this.footerLayout = footerLayout;
      this.progressBar = progressBar;

      this.refreshLayout = refreshLayout;
      this.secondRefreshLayout = secondRefreshLayout;
   }

   public FrameLayout getRootView() {
      return this.rootView;
   }

   public static ListLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent supplies layout params only; the root is attached below when attachToParent is
      // true, which then requires a non-null parent.
      View root = inflater.inflate(2131558719, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static ListLoadingBinding bind(View rootView) {
      // This ID and the text view's ID below are the same values DetailContentBinding uses for
      // rowOne and textTwo, so both layouts share those resource names.
      int id = 2131362590;
      LinearLayout headerLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362590);
      if (headerLayout != null) {
         id = 2131362595;
         TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, 2131362595);
         if (titleText != null) {
            id = 2131363487;
            RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, 2131363487);
            if (recyclerView != null) {
               id = 2131363658;
               LinearLayout footerLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131363658);
               if (footerLayout != null) {
                  id = 2131363661;
                  ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, 2131363661);
                  if (progressBar != null) {
                     id = 2131363727;
                     // The two refresh containers are resolved in sequence. If the first is
                     // missing, the second is never looked up and the message names the first.
                     SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(rootView, 2131363727);
                     if (refreshLayout != null) {
                        id = 2131363728;
                        SwipeRefreshLayout secondRefreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(rootView, 2131363728);
                        if (secondRefreshLayout != null) {
                           // A root that is not a FrameLayout fails the cast here, after every
                           // lookup has already succeeded.
                           return new ListLoadingBinding((FrameLayout)rootView, headerLayout, titleText, recyclerView, footerLayout, progressBar, refreshLayout,secondRefreshLayout);
                        }
                     }
                  }
               }
            }
         }
      }

      // id holds the value assigned just before the failed lookup; it is converted to its resource
      // name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
