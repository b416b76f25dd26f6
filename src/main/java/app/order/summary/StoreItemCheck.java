/*
 * Order summary entry of type 4 for one store item, filled from the order's item list by check or
 * from a stop's item list by checkStop; both take the item position as an Integer parameter and
 * throw otherwise.
 */
package app.order.summary;

import com.garrefen.library.model.Order;
import com.garrefen.library.model.RouteStop;
import com.garrefen.library.model.store.StoreItem;
import com.garrefen.library.model.store.TempItem;

public class StoreItemCheck implements OrderCheck {
    private StoreItem item;
    private boolean first;
    private String currency;
    /**
     * Boxed, but only ever assigned FALSE or a boolean expression, so it is never null.
     */
    private Boolean nearEnd = Boolean.FALSE; //the 2nd or end - 1 element in items list
    private double itemsPrice = 0;
    private int penultimateIndex = 0;
    private TempItem tempItem = null;

    public void check(Order order, Object parameter) {
        if (!(parameter instanceof Integer)) {
            throw new RuntimeException("Require position of Item");
        } else {
            int index = (int) parameter;
            this.item = order.getItems().get(index);
            // With five items, nearEnd is true at index 1 and index 4, and penultimateIndex below
            // becomes 3.
            nearEnd = index == 1 || index == order.getItems().size() - 1;
            first = index == 0;
            currency = order.getCurrency();
            itemsPrice = order.getItemsPrice();
            penultimateIndex = order.getItems().size() - 2;
            tempItem = order.getTempItem();
        }
    }

    public void checkStop(Order order, RouteStop stop, Object parameter) {
        if (!(parameter instanceof Integer)) {
            throw new RuntimeException("Require position of Item");
        } else {
            int index = (int) parameter;
            // When the stop has no items, item, nearEnd and penultimateIndex keep their earlier
            // values while price, first and currency still update; tempItem is not set on this
            // path.
            if (stop.getItems() != null) {
                this.item = stop.getItems().get(index);
                nearEnd = index == 1 || index == stop.getItems().size() - 1;
                penultimateIndex = stop.getItems().size() - 2;
            }
            itemsPrice = stop.getItemsPrice();
            first = index == 0;
            currency = order.getCurrency();
        }
    }

    @Override
    public int getType() {
        return 4;
    }

    public String getCurrency() {
        return currency;
    }

    public StoreItem getItem() {
        return item;
    }

    public double getItemsPrice() {
        return itemsPrice;
    }

    public Boolean getNearEnd() {
        return nearEnd;
    }

    public TempItem getTempItem() {
        return tempItem;
    }

    public int getPenultimateIndex() {
        return penultimateIndex;
    }

    public boolean isFirst() {
        return first;
    }
}
