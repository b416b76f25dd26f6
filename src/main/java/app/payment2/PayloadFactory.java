/*
 * Offers a builder that holds a single string value; its constructor is private, so newBuilder is
 * the only way to get one.
 */
package app.payment2;

public class PayloadFactory {

    public static PayloadBuilder newBuilder() {
        return new PayloadBuilder();
    }

    public static final class PayloadBuilder {

        private String value;

        private PayloadBuilder() {
        }


        public PayloadBuilder setValue(String value) {
            this.value = value;
            return this;
        }
    }
}
