package gateway

/**
 * The gateway a payment request goes through (payment/PaymentRequest.kt holds it); the request
 * reads no member of it.
 */
class PaymentGateway
