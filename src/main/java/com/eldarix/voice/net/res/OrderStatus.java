/*
 * Wraps one order's numeric status under a nested order object, so callers read it through
 * getOrder().getStatus().
 */
package com.eldarix.voice.net.res;

/**
 * {"order": {"status": 1}}: 1 waiting, 2 paid, 3 refunded, 4 closed.
 */
public class OrderStatus {

    private Order order;

    public Order getOrder() {
        return order;
    }

    public static class Order {

        private int status;

        public int getStatus() {
            return status;
        }
    }
}
