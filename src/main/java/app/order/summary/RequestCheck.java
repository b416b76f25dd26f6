/*
 * Order summary entry for one service request: setup copies the request, its number as distance
 * and the order's currency, and getType reports 17 for store orders and 3 otherwise. Approval,
 * cancellation and note flags change only through setters.
 */
package app.order.summary;

import api.request.ServiceRequest;

import com.garrefen.library.model.Order;

public class RequestCheck implements OrderCheck {
    private ServiceRequest request;
    private boolean approved;
    private boolean cancelled;
    private boolean noteRequired;
    private int distance;
    private String currency;
    private boolean storeOrder;

    public RequestCheck() {

    }

    public void setup(Order order, ServiceRequest request) {
        // With either argument null nothing is copied, so storeOrder stays false and getType gives
        // 3.
        if (request != null && order != null) {
            this.request = request;
            this.distance = (int) request.getNum();
            this.currency = order.getCurrency();
            // A store id of zero or less counts as a non-store order.
            storeOrder = order.getStoreId() > 0;
        }
    }

    @Override
    public int getType() {
        if (storeOrder) {
            return 17;
        } else {
            return 3;
        }
    }

    public String getCurrency() {
        return currency;
    }

    public ServiceRequest getRequest() {
        return request;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isNoteRequired() {
        return noteRequired;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setNoteRequired(boolean noteRequired) {
        this.noteRequired = noteRequired;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
