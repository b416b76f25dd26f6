/*
 * Order summary entry of type 7 for one route stop. check takes the stop index as an Integer
 * parameter and derives from the order the stop, its matching requests, the arrived and
 * edit-required flags, path validity, currency and the isCodPending result; selection, arrival and
 * note can then be changed through setters.
 */
package app.order.summary;

import app.util.OrderUtils;

import api.request.ServiceRequest;

import com.garrefen.library.model.Order;
import com.garrefen.library.model.RouteStop;
import com.garrefen.library.model.payment.PaymentMethod;

import java.util.ArrayList;

public class StopCheck implements OrderCheck {

    private RouteStop stop;
    private ServiceRequest request;
    private ArrayList<ServiceRequest> requests;
    private int stopIndex; //stop index in path
    private double distance;
    private boolean validPath;
    private boolean lastStop;
    private boolean selected;
    private boolean arrived;
    private boolean hasStore;
    private String note;
    private String currency;
    private boolean notifyPackageReturn = false;
    private boolean enabled = true;
    private boolean addressEditRequired = false;
    private boolean infoEditRequired = false;
    private boolean matched = false;
    public boolean rideOrRental = false;
    private float rating = 0;

    public void check(Order order, Object parameter) {
        // Any non-Integer parameter, null included, throws; an index outside the path throws from
        // the list lookup.
        if (!(parameter instanceof Integer)) {
            throw new RuntimeException("Position of stop point is required");
        } else {
            stopIndex = (int) parameter;
            // With three stops, only index 2 is the last stop.
            lastStop = order.getPath().size() - 1 == stopIndex;
            stop = order.getPath().get(stopIndex);
            if (order.getRequests() != null) {
                // Keeps the first request at this stop that is both a delivery option and quantity
                // selectable; if none matches, the field keeps its earlier value.
                for (ServiceRequest serviceRequest : order.getRequests()) {
                    if (serviceRequest.getPathIndex() == stopIndex
                            && serviceRequest.isDeliveryOption()
                            && serviceRequest.isQuantitySelectable()) {
                        request = serviceRequest;
                        break;
                    }
                }
            }
            notifyPackageReturn = order.isNotifyPackageReturn() && "COMPLETED".equals(order.getStatus()) && order.hasFailedStopPoint();
            // Arrival is left unchanged for ASSIGNING; ACCEPTED marks only stop 0, and other
            // statuses never mark stop 0.
            if (!"ASSIGNING".equals(order.getStatus())) {
                if ("ACCEPTED".equals(order.getStatus())) {
                    setArrived(stopIndex == 0);
                } else {
                    if (stopIndex == 0) {
                        setArrived(false);
                    } else {
                        // Stop 2 counts as arrived when it has no status and stop 1 has one; stop
                        // 1 needs only its own missing status, since its predecessor is stop 0.
                        boolean arrived = stop.getStatus() == null && (order.getPath().get(stopIndex - 1).getStatus() != null
                                || stopIndex - 1 == 0);
                        setArrived(arrived); //setup arrived
                    }
                }
            }
            if ("ASSIGNING".equals(order.getStatus())
                    || "ACCEPTED".equals(order.getStatus())
                    || "IDLE".equals(order.getStatus())
                    || "PAYING".equals(order.getStatus())) {
                infoEditRequired = !stop.isEditedInfo();
                // Address editing is required only outside ACCEPTED and only for paths of at most
                // two stops.
                if (!"ACCEPTED".equals(order.getStatus()) && order.getPath().size() <= 2) {
                    addressEditRequired = !stop.isEditedAddress();
                }
            }
            // Either of these two payment methods clears the address requirement, overriding the
            // check above.
            if (PaymentMethod.MOMO == order.getPaymentMethod() || PaymentMethod.ZALOPAY == order.getPaymentMethod()) {
                addressEditRequired = false;
            }
            distance = order.getDistance();
            try {
                // Exactly one entry makes the path valid; a null list throws NullPointerException
                // here and is also treated as valid.
                validPath = order.getPathValid().size() == 1;
            } catch (NullPointerException ex) {
                validPath = true;
            }
            hasStore = order.getStoreId() > 0;
            currency = order.getCurrency();
            // Collects every request at this stop; when the order has no requests, the list keeps
            // its earlier value, null on a fresh instance.
            if (order.getRequests() != null && order.getRequests().size() > 0) {
                requests = new ArrayList<>();
                for (ServiceRequest aRequest : order.getRequests()) {
                    if (aRequest.getPathIndex() == stopIndex) {
                        requests.add(aRequest);
                    }
                }
            }

            matched = OrderUtils.isCodPending(order, stop);
            rideOrRental = order.isRide() || order.isRental();
        }
    }

    public double getDistance() {
        return distance;
    }

    public float getRating() {
        return rating;
    }

    public int getStopIndex() {
        return stopIndex;
    }

    public ArrayList<ServiceRequest> getRequests() {
        return requests;
    }

    public RouteStop getStop() {
        return stop;
    }

    public boolean isMatched() {
        return matched;
    }

    @Override
    public int getType() {
        return 7;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isValidPath() {
        return validPath;
    }

    public boolean isArrived() {
        return arrived;
    }

    public boolean isNotifyPackageReturn() {
        return notifyPackageReturn;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
