/*
 * Carries a payment's merchant id, token, description and amount as an immutable object assembled
 * through ResultBuilder. Callers chain setters on a builder from newBuilder and call build, which
 * copies the builder's four fields into final fields. Changing the builder afterwards does not
 * affect results already built.
 */
package app.payment2;

public class PaymentResult {

    private final String merchantId;
    private final String paymentToken;
    private final String description;
    private final String amount;

    public static ResultBuilder newBuilder() {
        return new ResultBuilder();
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    /**
     * Private, so build is the only way to create one; fields left unset on the builder arrive as
     * null, and none of the four values is checked.
     */
    private PaymentResult(ResultBuilder builder) {
        this.merchantId = builder.getMerchantId();
        this.paymentToken = builder.getPaymentToken();
        this.description = builder.getDescription();
        this.amount = builder.getAmount();
    }

    public static final class ResultBuilder {

        private String merchantId;
        private String paymentToken;
        private String description;
        private String amount;

        /**
         * Each call creates a new, independent result from the builder's current values, so one
         * builder can produce several results.
         */
        public PaymentResult build() {
            return new PaymentResult(this);
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getPaymentToken() {
            return paymentToken;
        }

        public ResultBuilder setMerchantId(String merchantId) {
            this.merchantId = merchantId;
            return this;
        }

        public ResultBuilder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public ResultBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ResultBuilder setPaymentToken(String paymentToken) {
            this.paymentToken = paymentToken;
            return this;
        }

        private ResultBuilder() {
        }
    }
}
