/*
 * Gives typed access to twenty children of a layout rooted in a LinearLayout: text views, rows, a
 * content frame, two SwipeRefreshLayouts, an action button, an icon and a RecyclerView. inflate
 * creates the view tree and passes it to bind. bind checks each child in a fixed sequence and
 * stops at the first one absent, so only a complete set reaches the private constructor. The
 * object holds nothing beyond these final references, so it stays valid as long as the views do.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

public final class DetailContentBinding {
   /**
    * Kept private; callers reach it through getRootView, which returns the instance given to bind.
    */
   private final LinearLayout rootView;

   public final AppCompatTextView titleView;

   public final FrameLayout contentFrame;

   public final AppCompatTextView subtitleText;

   public final TextView textOne;

   public final LinearLayout rowOne;

   public final TextView textTwo;

   public final LinearLayout rowTwo;

   public final AppCompatTextView textThree;

   /**
    * These two fields share a type, so the compiler cannot tell them apart. Their position in the
    * constructor's argument list alone decides which view lands in which field.
    */
   public final SwipeRefreshLayout refreshTop;
   public final SwipeRefreshLayout refreshBottom;

   public final AppCompatButton actionButton;

   public final LinearLayout actionRow;

   public final TextView textFour;

   public final ImageView iconView;

   public final LinearLayout iconRow;

   public final TextView textFive;

   /**
    * textEight sits between textFive and textSix here, in the constructor signature and in bind's
    * lookup sequence. All three are TextView, so reordering them in one place but not the others
    * would still compile yet bind the wrong views.
    */
   public final TextView textEight;

   public final TextView textSix;

   public final RecyclerView listView;

   public final TextView textSeven;

   /**
    * Arguments are positional, so bind must pass them in exactly this order.
    */
   private DetailContentBinding(LinearLayout rootView, AppCompatTextView titleView, FrameLayout contentFrame, AppCompatTextView subtitleText, TextView textOne, LinearLayout rowOne, TextView textTwo, LinearLayout rowTwo, AppCompatTextView textThree, SwipeRefreshLayout refreshTop, SwipeRefreshLayout refreshBottom, AppCompatButton actionButton, LinearLayout actionRow, TextView textFour, ImageView iconView, LinearLayout iconRow, TextView textFive, TextView textEight, TextView textSix, RecyclerView listView, TextView textSeven) {
      this.rootView = rootView;
      this.titleView = titleView;
      this.contentFrame = contentFrame;
      this.subtitleText = subtitleText;
      this.textOne = textOne;
      this.rowOne = rowOne;
      this.textTwo = textTwo;
      this.rowTwo = rowTwo;
      this.textThree = textThree;
      this.refreshTop = refreshTop;
      this.refreshBottom = refreshBottom;
      this.actionButton = actionButton;
      this.actionRow = actionRow;
      this.textFour = textFour;
      this.iconView = iconView;
      this.iconRow = iconRow;
      this.textFive = textFive;
      this.textEight = textEight;
      this.textSix = textSix;
      this.listView = listView;
      this.textSeven = textSeven;
   }

   public LinearLayout getRootView() {
      return this.rootView;
   }

   public static DetailContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout params here. The root joins it below when attachToParent
      // is true, which then requires a non-null parent.
      View root = inflater.inflate(2131558729, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   public static DetailContentBinding bind(View rootView) {
      // id is overwritten just before each lookup, so when the chain stops it holds the ID of the
      // child that came back null. For example, if titleView through rowTwo are found but
      // textThree is missing, id is left at textThree's value and no later lookup runs.
      int id = 2131362032;
      AppCompatTextView titleView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131362032);
      if (titleView != null) {
         id = 2131362388;
         FrameLayout contentFrame = (FrameLayout)ViewBindings.findChildViewById(rootView, 2131362388);
         if (contentFrame != null) {
            id = 2131362500;
            AppCompatTextView subtitleText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131362500);
            if (subtitleText != null) {
               id = 2131362589;
               TextView textOne = (TextView)ViewBindings.findChildViewById(rootView, 2131362589);
               if (textOne != null) {
                  id = 2131362590;
                  LinearLayout rowOne = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362590);
                  if (rowOne != null) {
                     id = 2131362595;
                     TextView textTwo = (TextView)ViewBindings.findChildViewById(rootView, 2131362595);
                     if (textTwo != null) {
                        id = 2131362657;
                        LinearLayout rowTwo = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131362657);
                        if (rowTwo != null) {
                           id = 2131363627;
                           AppCompatTextView textThree = (AppCompatTextView)ViewBindings.findChildViewById(rootView, 2131363627);
                           if (textThree != null) {
                              id = 2131363725;
                              SwipeRefreshLayout refreshTop = (SwipeRefreshLayout)ViewBindings.findChildViewById(rootView, 2131363725);
                              if (refreshTop != null) {
                                 id = 2131363726;
                                 // This ID value is the same one GridSearchBinding binds as its
                                 // refreshLayout, so both layouts share that resource name.
                                 SwipeRefreshLayout refreshBottom = (SwipeRefreshLayout)ViewBindings.findChildViewById(rootView, 2131363726);
                                 if (refreshBottom != null) {
                                    id = 2131363855;
                                    AppCompatButton actionButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, 2131363855);
                                    if (actionButton != null) {
                                       id = 2131363856;
                                       LinearLayout actionRow = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131363856);
                                       if (actionRow != null) {
                                          id = 2131363857;
                                          TextView textFour = (TextView)ViewBindings.findChildViewById(rootView, 2131363857);
                                          if (textFour != null) {
                                             id = 2131364093;
                                             ImageView iconView = (ImageView)ViewBindings.findChildViewById(rootView, 2131364093);
                                             if (iconView != null) {
                                                id = 2131364139;
                                                LinearLayout iconRow = (LinearLayout)ViewBindings.findChildViewById(rootView, 2131364139);
                                                if (iconRow != null) {
                                                   id = 2131364140;
                                                   TextView textFive = (TextView)ViewBindings.findChildViewById(rootView, 2131364140);
                                                   if (textFive != null) {
                                                      id = 2131364141;
                                                      // Looked up before textSix, matching its position in
                                                      // the constructor call below.
                                                      TextView textEight = (TextView)ViewBindings.findChildViewById(rootView, 2131364141);
                                                      if (textEight != null) {
                                                         id = 2131364142;
                                                         TextView textSix = (TextView)ViewBindings.findChildViewById(rootView, 2131364142);
                                                         if (textSix != null) {
                                                            id = 2131364164;
                                                            RecyclerView listView = (RecyclerView)ViewBindings.findChildViewById(rootView, 2131364164);
                                                            if (listView != null) {
                                                               id = 2131364298;
                                                               TextView textSeven = (TextView)ViewBindings.findChildViewById(rootView, 2131364298);
                                                               if (textSeven != null) {
                                                                  // Each cast assumes the view type declared in the
                                                                  // layout. A root that is not a LinearLayout throws
                                                                  // ClassCastException here, but only after all twenty
                                                                  // lookups succeed.
                                                                  return new DetailContentBinding((LinearLayout)rootView, titleView, contentFrame, subtitleText, textOne, rowOne, textTwo, rowTwo, textThree, refreshTop, refreshBottom, actionButton, actionRow, textFour, iconView, iconRow, textFive, textEight, textSix, listView, textSeven);
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null. getResourceName turns the numeric ID recorded
      // in id into its resource name, which the message reports.
      String missingId = rootView.getResources().getResourceName(id);
      // Callers never receive a partial binding; a layout lacking any required child always ends
      // in this exception.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
