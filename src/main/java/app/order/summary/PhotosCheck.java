/*
 * Order summary entry of type 5 holding an order's photo list; check keeps the order's list or
 * throws NotFoundException when it is null or empty, so getPhotos returns null until check
 * succeeds.
 */
package app.order.summary;

import com.garrefen.library.model.Order;

import java.util.List;

import api.error.NotFoundException;

public class PhotosCheck implements OrderCheck {
    private List<String> photos;

    public void check(Order order, Object parameter) throws NotFoundException {
        if (order.getPhotos() == null || order.getPhotos().size() == 0) {
            throw new NotFoundException("This order does not have images");
        } else {
            this.photos = order.getPhotos();
        }
    }

    @Override
    public int getType() {
        return 5;
    }

    public List<String> getPhotos() {
        return photos;
    }
}
