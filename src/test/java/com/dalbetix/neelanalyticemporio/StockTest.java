/*
 * Tests the stock screen against the server's data: the transaction types and product list it
 * loads, the message for an unknown user, search, the quantity buttons and submitting all rows.
 * openStock saves a session for the given user id, sets up ActivityStock and keeps its spinner and
 * list, and row scrolls a position into view and waits for its holder.
 */
package com.dalbetix.neelanalyticemporio;

import static org.junit.Assert.assertEquals;

import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.dalbetix.neelanalyticemporio.Activity.ActivityStock;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

// stock lists, search, quantities, submit
public class StockTest extends AppTest {

    private ActivityStock stock;
    private Spinner types;
    private RecyclerView products;

    private void openStock(String userId) throws Exception {
        saveLogin(userId);
        stock = Robolectric.buildActivity(ActivityStock.class).setup().get();
        types = stock.findViewById(R.id.sp_category);
        products = stock.findViewById(R.id.rvList);
    }

    private void openStockWithLists() throws Exception {
        openStock("101");
        // Four types and four products are what the server returns for user 101; both loads are
        // waited for because they arrive separately.
        waitFor(() -> types.getCount() == 4 && products.getAdapter().getItemCount() == 4);
    }

    private RecyclerView.ViewHolder row(int position) throws Exception {
        // Scrolling first makes a row off screen get a holder once the looper lays it out.
        products.scrollToPosition(position);
        waitFor(() -> products.findViewHolderForAdapterPosition(position) != null);
        return products.findViewHolderForAdapterPosition(position);
    }

    private String rowText(int position, int id) throws Exception {
        return ((TextView) row(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTypesAndProductsFromServer() throws Exception {
        openStockWithLists();
        assertEquals("Opening Stock", types.getItemAtPosition(0));
        assertEquals("Return", types.getItemAtPosition(3));
        assertEquals("Green Tea", rowText(2, R.id.tvItemName));
        assertEquals("0", rowText(2, R.id.tvQty));
    }

    @Test
    public void unknownUserSeesServersMessage() throws Exception {
        openStock("999");
        waitForToast("Unknown user");
        assertEquals(0, products.getAdapter().getItemCount());
    }

    @Test
    public void searchNarrowsAndWidensTheList() throws Exception {
        openStockWithLists();
        EditText search = stock.findViewById(R.id.et_search_product);
        search.setText("RICE");
        // The filter runs off the UI thread, so the count is polled; "RICE" matches two names
        // regardless of case.
        waitFor(() -> products.getAdapter().getItemCount() == 2);
        assertEquals("Brown Rice", rowText(1, R.id.tvItemName));
        // An empty search brings back the full list of four.
        search.setText("");
        waitFor(() -> products.getAdapter().getItemCount() == 4);
    }

    @Test
    public void plusAndMinusChangeQuantityNotBelowZero() throws Exception {
        openStockWithLists();
        row(0).itemView.findViewById(R.id.btnPlus).performClick();
        row(0).itemView.findViewById(R.id.btnPlus).performClick();
        assertEquals("2", rowText(0, R.id.tvQty));
        // Three minus taps from 2 go 1, 0, 0, since the quantity never drops below zero.
        for (int i = 0; i < 3; i++) {
            row(0).itemView.findViewById(R.id.btnMinus).performClick();
        }
        assertEquals("0", rowText(0, R.id.tvQty));
    }

    @Test
    public void submitSendsQuantitiesAndChosenType() throws Exception {
        openStockWithLists();
        row(3).itemView.findViewById(R.id.btnPlus).performClick();
        // Index 2 of the types spinner is sent to the server as the transaction type "Sale".
        types.setSelection(2);
        stock.findViewById(R.id.btnStock).performClick();
        waitForToast("Data added for 4 products");

        // Every product is sent, including rows whose quantity stayed "0", as the first row's
        // check shows.
        assertEquals(4, BackendServer.stockRows.size());
        JSONObject almonds = BackendServer.stockRows.get(3);
        assertEquals("Almonds", almonds.getString("Item"));
        assertEquals("Dry Fruits", almonds.getString("Category"));
        assertEquals("1", almonds.getString("Qty"));
        assertEquals("Sale", almonds.getString("Trn"));
        assertEquals("Pune Central", almonds.getString("Outlet"));
        assertEquals("Asha Patil", almonds.getString("Promoter"));
        assertEquals("0", BackendServer.stockRows.get(0).getString("Qty"));
    }

    @Test
    public void submitBeforeTypesLoadWarns() throws Exception {
        openStockWithLists();
        ((ArrayAdapter<?>) types.getAdapter()).clear();
        stock.findViewById(R.id.btnStock).performClick();
        assertEquals("Please select a transaction type", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.stockRows.size());
    }
}
