/*
 * Order summary entry for the customer of an order: check copies name, profile id, status, ratings
 * and app name, and getType reports 1 when ratingByDriver is above zero and 0 otherwise. Selected
 * rating and submitted flag are held for callers through setters.
 */
package app.order.summary;

import app.util.AndroidUtils;

import com.garrefen.library.model.Order;

import api.error.NotFoundException;

public class UserInfoCheck implements OrderCheck {
    private String facebookId;
    private String userName;
    private String status;
    private int ratingByDriver;
    private int selectedRating;
    private boolean ratingSubmitted;
    private boolean hasFewRatings;
    private double userRating;
    private String appName;

    public UserInfoCheck() {

    }

    public void check(Order order, Object parameter) throws NotFoundException {
        // A null name becomes the empty string, so getUserName does not return null after check.
        if (order.getUserName() == null) {
            userName = "";
        } else {
            userName = order.getUserName();
        }
        facebookId = order.getUserFacebookId();
        status = order.getStatus();
        ratingByDriver = order.getRatingByDriver();
        userRating = order.getUserRating();
        // Fewer than five ratings counts as few, so 4 gives true and 5 gives false.
        hasFewRatings = order.getUserNumRating() < 5 ? true : false;
        // Each check clears the submitted flag.
        ratingSubmitted = false;
        appName = order.getAppName();
    }

    @Override
    public int getType() {
        if (ratingByDriver > 0) {
            return 1;
        }
        return 0;
    }

    public int getRatingByDriver() {
        return ratingByDriver;
    }

    public String getFacebookUrl() {
        return AndroidUtils.facebookAvatarUrl(facebookId);
    }

    public String getUserName() {
        return userName;
    }

    public int getSelectedRating() {
        return selectedRating;
    }

    public String getStatus() {
        return status;
    }

    public double getUserRating() {
        return userRating;
    }

    /**
     * Null-safe, case-insensitive comparison of the app name with a fixed name.
     */
    public boolean isLalaApp() {
        return appName != null && appName.equalsIgnoreCase("Lala");
    }

    public boolean isFewRatings() {
        return hasFewRatings;
    }

    public boolean isRatingSubmitted() {
        return ratingSubmitted;
    }

    public void setSelectedRating(int selectedRating) {
        this.selectedRating = selectedRating;
    }

    public void setRatingSubmitted(boolean ratingSubmitted) {
        this.ratingSubmitted = ratingSubmitted;
    }
}
