/*
 * Gathers typed references to twenty-seven views under a RelativeLayout root, including a button,
 * five image views, a plain divider view, a progress bar, a recycler list, a nested scroll view,
 * eight labels and several RelativeLayout containers. inflate builds the tree from a layout
 * resource and hands its root to bind. bind checks each child ID in a fixed order and returns a
 * new instance only when all are present. The first absent ID stops the checks and is named in a
 * NullPointerException, and no instance is created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ScrollableContentBinding {
    /**
     * Root of the bound tree; bind casts the view it receives to RelativeLayout, and getRoot hands
     * it back.
     */
    private final RelativeLayout rootView;

    public final AppCompatButton actionButton;

    public final AppCompatImageView firstImage;

    public final AppCompatImageView secondImage;

    public final AppCompatImageView thirdImage;

    public final AppCompatImageView fourthImage;

    /**
     * Declared as plain View, so any view type under its ID is accepted; it is the one field bind
     * stores without a cast.
     */
    public final View divider;

    public final ProgressBar progressBar;

    public final AppCompatTextView titleText;

    public final RelativeLayout topPanel;

    public final RelativeLayout bottomPanel;

    public final AppCompatImageView closeImage;

    /**
     * Found by ID like the rest. bind does not configure it, so setting an adapter or layout
     * manager is left to callers.
     */
    public final RecyclerView recyclerView;

    /**
     * Another RelativeLayout child; bind only requires it to exist and leaves its visibility as
     * inflated.
     */
    public final RelativeLayout emptyPanel;

    public final AppCompatTextView labelOne;

    public final AppCompatTextView labelTwo;

    public final AppCompatTextView labelThree;

    public final AppCompatTextView labelFour;

    public final AppCompatTextView labelFive;

    public final AppCompatTextView labelSix;

    public final AppCompatTextView labelSeven;

    public final AppCompatTextView labelEight;

    /**
     * A NestedScrollView found among the descendants; it is separate from the root, which is a
     * RelativeLayout.
     */
    public final NestedScrollView scrollView;

    public final RelativeLayout panelOne;

    public final RelativeLayout panelTwo;

    public final RelativeLayout panelThree;

    public final RelativeLayout panelFour;

    public final LinearLayout contentLayout;

    /**
     * Parameter order matches the lookup order in bind. Many parameters share a type, including
     * eight text views and four relative layouts in a row, so a reordered argument list would
     * still compile yet mix up the fields.
     */
    private ScrollableContentBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton actionButton, @NonNull AppCompatImageView firstImage,
            @NonNull AppCompatImageView secondImage, @NonNull AppCompatImageView thirdImage,
            @NonNull AppCompatImageView fourthImage, @NonNull View divider,
            @NonNull ProgressBar progressBar, @NonNull AppCompatTextView titleText,
            @NonNull RelativeLayout topPanel, @NonNull RelativeLayout bottomPanel,
            @NonNull AppCompatImageView closeImage, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout emptyPanel, @NonNull AppCompatTextView labelOne,
            @NonNull AppCompatTextView labelTwo, @NonNull AppCompatTextView labelThree,
            @NonNull AppCompatTextView labelFour, @NonNull AppCompatTextView labelFive,
            @NonNull AppCompatTextView labelSix, @NonNull AppCompatTextView labelSeven,
            @NonNull AppCompatTextView labelEight, @NonNull NestedScrollView scrollView,
            @NonNull RelativeLayout panelOne, @NonNull RelativeLayout panelTwo,
            @NonNull RelativeLayout panelThree, @NonNull RelativeLayout panelFour,
            @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.divider = divider;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.closeImage = closeImage;
        this.recyclerView = recyclerView;
        this.emptyPanel = emptyPanel;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.scrollView = scrollView;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollableContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so parent only supplies layout parameters. addView
        // adds the root to parent when attachToParent is true, and bind always reads from this
        // root.
        View root = inflater.inflate(2131559087, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollableContentBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup; the labeled block below relies on it still being set
        // when a lookup breaks out.
        int id;
        missingId: {
            id = 2131362094;
            // findChildViewById walks the root's children and searches within each, so the root's
            // own ID is never matched. A hit of the wrong class makes this cast throw
            // ClassCastException.
            AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131363102;
            AppCompatImageView firstImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = 2131363106;
            AppCompatImageView secondImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = 2131363107;
            AppCompatImageView thirdImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = 2131363111;
            AppCompatImageView fourthImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (fourthImage == null) {
                break missingId;
            }

            id = 2131363161;
            // No cast here: the result is kept as the View the lookup returns, so only absence can
            // make this step fail.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131363194;
            // Bound as ProgressBar, so a subclass under this ID also passes the cast.
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131363469;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363507;
            RelativeLayout topPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            id = 2131363509;
            RelativeLayout bottomPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = 2131363513;
            // closeImage has the same type as the four image fields above; only its ID sets it
            // apart.
            AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = 2131363573;
            // Presence is the only check; the list reaches the caller in whatever state the layout
            // gave it.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131363885;
            RelativeLayout emptyPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyPanel == null) {
                break missingId;
            }

            id = 2131364299;
            // Eight text-view lookups follow in a row; when one is missing, the ones after it are
            // never searched.
            AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = 2131364334;
            AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = 2131364335;
            AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = 2131364336;
            AppCompatTextView labelFour = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = 2131364358;
            AppCompatTextView labelFive = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = 2131364359;
            AppCompatTextView labelSix = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            id = 2131364407;
            AppCompatTextView labelSeven = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSeven == null) {
                break missingId;
            }

            id = 2131364448;
            AppCompatTextView labelEight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelEight == null) {
                break missingId;
            }

            id = 2131364509;
            // Found like any other child; the later lookups still search from rootView, not from
            // inside this scroll view.
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131364521;
            // Four RelativeLayout lookups follow, and each must succeed for the next to run.
            RelativeLayout panelOne = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelOne == null) {
                break missingId;
            }

            id = 2131364524;
            RelativeLayout panelTwo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelTwo == null) {
                break missingId;
            }

            id = 2131364527;
            RelativeLayout panelThree = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelThree == null) {
                break missingId;
            }

            id = 2131364529;
            RelativeLayout panelFour = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (panelFour == null) {
                break missingId;
            }

            // Last lookup: getting past this null check means all twenty-seven children were
            // found.
            id = 2131364530;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the root is not a RelativeLayout, even
            // after every child was found.
            return new ScrollableContentBinding((RelativeLayout) rootView, actionButton,
                    firstImage, secondImage, thirdImage, fourthImage, divider, progressBar,
                    titleText, topPanel, bottomPanel, closeImage, recyclerView, emptyPanel,
                    labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven,
                    labelEight, scrollView, panelOne, panelTwo, panelThree, panelFour, contentLayout
            );
        }
        // Reached only by a break. If actionButton through titleText are found but topPanel is
        // missing, id holds 2131363507 and the exception message carries that resource's name; the
        // views after it are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
