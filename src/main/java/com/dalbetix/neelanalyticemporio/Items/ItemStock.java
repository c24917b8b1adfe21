/*
 * Holds one stock row as text fields read from the server. QTY is the only field that can change,
 * and it stays a string, which StockAdapter parses as an integer before each change.
 */
package com.dalbetix.neelanalyticemporio.Items;

public class ItemStock {

    private final String ITEMS, WEIGHT, SKU, CATEGORY, EAN, MRP;
    /**
     * Kept as a string, set back from the adapter after each plus or minus.
     */
    private String QTY;
    private final boolean selected;

    public ItemStock(String ITEMS, String WEIGHT, String SKU, String CATEGORY, String EAN, String MRP, String QTY, boolean selected) {
        this.ITEMS = ITEMS;
        this.WEIGHT = WEIGHT;
        this.SKU = SKU;
        this.CATEGORY = CATEGORY;
        this.EAN = EAN;
        this.MRP = MRP;
        this.QTY = QTY;
        this.selected = selected;
    }

    public String getITEMS() {
        return ITEMS;
    }

    public String getWEIGHT() {
        return WEIGHT;
    }

    public String getSKU() {
        return SKU;
    }

    public String getCATEGORY() {
        return CATEGORY;
    }

    public String getMRP() {
        return MRP;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }
}
