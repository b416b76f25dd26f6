/*
 * Order summary entry holding one remark text, with the source chosen by the type given to the
 * constructor. For type 6 check takes the customer remarks, for any other type the admin note, and
 * it stores the store note either way.
 */
package app.order.summary;

import app.util.TextViewUtils;

import com.garrefen.library.model.Order;

import api.error.NotFoundException;

public class RemarkCheck implements OrderCheck {
    private boolean ready = false;
    private String remarks;
    private String storeNote;
    private int type;
    private boolean enabled = true;

    public RemarkCheck(int type) {
        this.type = type;
    }

    public void check(Order order, Object parameter) throws NotFoundException {
        // Type 6 fails only if photos, remarks and store note are all empty, so an order with only
        // photos passes with null or empty remarks.
        if (type == 6
                && (order.getPhotos() == null || order.getPhotos().isEmpty())
                && TextViewUtils.isNullOrEmpty(order.getRemarks())
                && TextViewUtils.isNullOrEmpty(order.getStoreNote())) {
            throw new NotFoundException("Remark is not found");
        } else if (type == 23 && TextViewUtils.isNullOrEmpty(order.getAdminNote())) {
            throw new NotFoundException("Remark is not found");
        } else {
            if (type == 6) {
                this.remarks = order.getRemarks();
            } else {
                this.remarks = order.getAdminNote();
            }
            this.storeNote = order.getStoreNote();
        }
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Only type 6 is tested; "Gate 4" matches because it holds a digit, while "Front gate" does
     * not.
     */
    public boolean hasDigitsInRemarks() {
        if (type == 6) {
            if (!TextViewUtils.isNullOrEmpty(remarks)) {
                return remarks.matches(".*\\d+.*");
            } else {
                return false;
            }
        }
        return false;
    }
}
