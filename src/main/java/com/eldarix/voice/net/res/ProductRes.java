/*
 * Holds the product list the server returns. Each entry carries an id, name, price and
 * description, all read through getters.
 */
package com.eldarix.voice.net.res;

import java.util.List;

/**
 * {"list": [{"id": 1, "name": ..., "price": 18.0, "productDesc": ...}]}
 */
public class ProductRes {

    private List<Product> list;

    public List<Product> getList() {
        return list;
    }

    public static class Product {

        private int id;

        private String name;

        /**
         * This is parsed as a double, so a price such as 18.0 keeps its decimal part.
         */
        private double price;

        private String productDesc;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public String getProductDesc() {
            return productDesc;
        }
    }
}
