/*
 * Shows the logged-in promoter's product list with a search filter and a transaction-type spinner,
 * then posts a stock quantity for every listed product to the server. onCreate reads the stored
 * user id, name and outlet first, because all three requests send them. getCategory fills
 * Trnarray, which backs the spinner through trnAdapter, and getList fills stockList, which backs
 * StockAdapter. The save button turns stockList into a JSON array under "products" and passes it
 * to addStock. addStock swaps btnStock for pbStocksave while its request runs.
 */
package com.dalbetix.neelanalyticemporio.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.dalbetix.neelanalyticemporio.Adapter.StockAdapter;
import com.dalbetix.neelanalyticemporio.Functions.CallBack;
import com.dalbetix.neelanalyticemporio.Functions.Config;
import com.dalbetix.neelanalyticemporio.Functions.Functions;
import com.dalbetix.neelanalyticemporio.Functions.SharedPreferencesDatabase;
import com.dalbetix.neelanalyticemporio.Items.ItemStock;
import com.dalbetix.neelanalyticemporio.R;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStock extends AppCompatActivity implements CallBack {

    private Toolbar toolbarStock;
    private RecyclerView rvList;
    private EditText et_search_product;
    private TextView tvNodata;
    private Spinner sp_category;
    private Button  btnRetryCommonRecyclerView, btnStock;
    private ProgressBar pbPendingInvoiceList, pbStocksave;
    private Button btnPlus;
    private Button btnMinus;
    WebView webviewMain;
    private SharedPreferencesDatabase sharedPreferencesDatabase;
    private StockAdapter stockAdapter;
    ArrayAdapter<String> trnAdapter;
    /**
     * These start as empty strings and hold the stored login values once onCreate has read them.
     */
    private String userid = "", username = "", outletName="";
    int count = 0;
    /**
     * getList fills this list from the server, and the save button reads the same instance to
     * build the upload payload.
     */
    private ArrayList<ItemStock> stockList = new ArrayList<>();
    /**
     * These are the transaction types shown in sp_category. getCategory clears and refills the
     * list, and trnAdapter reads it directly.
     */
    private List<String> Trnarray = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);

        sharedPreferencesDatabase = new SharedPreferencesDatabase(this);
        sharedPreferencesDatabase.createDatabase();
        if (sharedPreferencesDatabase != null) {
            userid = sharedPreferencesDatabase.getData(Config.LOGIN_UID);
            username = sharedPreferencesDatabase.getData(Config.LOGIN_NAME);
            outletName = sharedPreferencesDatabase.getData(Config.LOGIN_OUTLET);

        }

        // initView must run before the adapters and listeners below, because they use the views it
        // assigns.
        initView();
        // The request is asynchronous. Its response is handled later, after trnAdapter has been
        // assigned below, so its notifyDataSetChanged call finds an adapter.
        getCategory();
        // The adapter wraps Trnarray itself, so refilling that list and notifying the adapter
        // updates the spinner without building a new adapter.
        trnAdapter = new ArrayAdapter<String>(ActivityStock.this,
                android.R.layout.simple_spinner_item, Trnarray);
        trnAdapter.setDropDownViewResource(R.layout.sp_dialog);
        sp_category.setAdapter(trnAdapter);

        Functions.hideKeyboardFrom(this, et_search_product);

        sp_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection requests the transaction types again, which clears and refills
                // Trnarray.
                getCategory();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // getList starts the product request and returns stockList at once, still empty. The
        // response fills it later and notifies stockAdapter, which has been assigned by then.
        stockAdapter = new StockAdapter(this,  getList());

        Functions.setToolBar(this, toolbarStock, "Stock", true);
        Functions.setDatatoRecyclerViewa(rvList, stockAdapter, this, true);


        btnStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one JSON object per product in stockList. Each is tagged with the
                // selected transaction type, the outlet, the promoter name and two date strings.
                JSONArray arr = new JSONArray();

                String currentDate;
                final Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();
                // df gives a numeric month and sdf a full month name in the default locale.
                // trndate gets the first form and timestamp gets the second.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMMM-dd");

                currentDate =  df.format(date);
                String currentDate2 = sdf.format(date);

                // This check comes before the loop because the loop calls
                // getSelectedItem().toString() for each row, which would throw on null.
                if (sp_category.getSelectedItem() == null) {
                    Toasty.warning(ActivityStock.this, "Please select a transaction type", Toast.LENGTH_SHORT, true).show();
                    return;
                }

                // Every row is sent, including rows still at the quantity "0" that getList gave
                // them.
                for (int i = 0; i < stockList.size(); i++) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("Outlet", outletName);
                        obj.put("Item", stockList.get(i).getITEMS());
                        obj.put("Category", stockList.get(i).getCATEGORY());
                        obj.put("Qty", stockList.get(i).getQTY());
                        obj.put("Trn", sp_category.getSelectedItem().toString());
                        obj.put("timestamp", currentDate2);
                        obj.put("Promoter", username);
                        obj.put("Off_flag", "1");
                        obj.put("trndate", currentDate);

                        arr.put(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                JSONObject wrapper = new JSONObject();

                try {
                    wrapper.put("products", arr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // arr is empty only when stockList is empty or every row failed to serialize, so
                // this warning covers a product list that has not loaded.
                if (arr.length() == 0){
                    Toasty.warning(ActivityStock.this, "Please select atleast one product", Toast.LENGTH_SHORT, true).show();
                }
                else {
                    // The whole wrapper, {"products":[...]}, is sent as a single string form
                    // field.
                    addStock(userid, wrapper.toString());
                }
            }
        });

        et_search_product.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering is handed to StockAdapter's Filter on every keystroke.
                stockAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    private void initView() {
        toolbarStock = findViewById(R.id.toolbar_stock);
        rvList = findViewById(R.id.rvList);
        et_search_product = findViewById(R.id.et_search_product);
        tvNodata = findViewById(R.id.tv_nodata);
        btnRetryCommonRecyclerView = findViewById(R.id.btn_retry_common_recyclerView);
        pbPendingInvoiceList = findViewById(R.id.pb_pending_invoice_list);
        btnStock  = findViewById(R.id.btnStock);
        pbStocksave = findViewById(R.id.pbStocksave);
        sp_category = findViewById(R.id.sp_category);
    }


    /**
     * Clears stockList, shows the list progress bar and posts the user name and id. The returned
     * reference is filled only when the response arrives.
     */
    public ArrayList<ItemStock> getList() {
        stockList.clear();
        btnVisiblity(false, pbPendingInvoiceList);

        AndroidNetworking.post(Config.getProducts)
                .addBodyParameter("user_name", username)
                .addBodyParameter("user_id", userid)
                .setTag("getproducts")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only status "1" counts as success. Any other value, or a missing
                            // status, goes to the message branch; if "message" is missing there,
                            // get throws and the catch below handles it.
                            if (response.has("status") && response.getString("status").equals("1")) {
                                JSONArray products = response.getJSONArray("products");
                                // Cleared again here so the list holds exactly this response's
                                // rows, whatever was added after the request started.
                                stockList.clear();
                                for (int i = 0; i < products.length(); i++) {
                                    JSONObject jsonobject = products.getJSONObject(i);
                                    String getITEMS = jsonobject.getString("ITEMS");
                                    String getWEIGHT = jsonobject.getString("WEIGHT");
                                    // These keys contain spaces and dots and must match exactly.
                                    // getString throws on a missing key, which ends the loop and
                                    // keeps only the rows parsed so far.
                                    String getSKU = jsonobject.getString("SKU NO.");
                                    String gettCATEGORY = jsonobject.getString("CATEGORY");
                                    String getEAN = jsonobject.getString("EAN .NO");
                                    String getMRP = jsonobject.getString("MRPSP");
                                    // Each row starts with quantity "0" and the trailing flag set
                                    // to false.
                                    stockList.add(new ItemStock(getITEMS, getWEIGHT, getSKU, gettCATEGORY, getEAN, getMRP, "0", false));

                                }
                            } else {
                                String message = response.get("message").toString();
                                Toasty.error(ActivityStock.this, message, Toast.LENGTH_SHORT, true).show();
                            }

                            // stockAdapter is assigned only after getList returns in onCreate, so
                            // this null check covers a response handled before that assignment.
                            if (stockAdapter != null) {
                                stockAdapter.notifyDataSetChanged();
                            }

                            // The progress bar is hidden on every path, success, error message or
                            // exception, so it never stays on screen after a response.
                            btnVisiblity(true, pbPendingInvoiceList);
                        } catch (Exception e) {
                            Toasty.error(ActivityStock.this, e.getMessage(), Toast.LENGTH_SHORT, true).show();
                            btnVisiblity(true, pbPendingInvoiceList);
                        }
                    }


                    @Override
                    public void onError(ANError anError) {
                        // The library reports a missing network as the detail "connectionError".
                        // That case gets a fixed message, and any other detail is shown as it is.
                        if (TextUtils.equals(anError.getErrorDetail(), "connectionError")) {
                            Toasty.error(ActivityStock.this, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
                        } else {
                            Toasty.error(ActivityStock.this, anError.getErrorDetail(), Toast.LENGTH_SHORT, true).show();
                        }
                        btnVisiblity(true, pbPendingInvoiceList);

                    }
                });


        return stockList;
    }

    /**
     * true hides the progress bar (loading finished) and false shows it.
     */
    public void btnVisiblity(boolean visibility, ProgressBar pb) {
        if (visibility) {
            pb.setVisibility(View.GONE);
        } else {
            pb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the user id and the serialized products wrapper. btnStock is hidden while the request
     * runs, so it cannot be pressed again until a response or error restores it.
     */
    public void addStock(String userId,String products) {
        btnVisiblity(false, pbStocksave, btnStock);

        AndroidNetworking.post(Config.updateProductsStock)
                .addBodyParameter("user_id", userId)
                .addBodyParameter("products", products)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // resultCheck decides whether the body is read at all. In either case the
                        // button and the bar are restored afterwards.
                        if (Functions.resultCheck(ActivityStock.this, response)) {
                            try {
                                if (response.has("status") && response.getString("status").equals("1")) {

                                    Toasty.success(ActivityStock.this,"Data added " + response.getString("message"), Toast.LENGTH_SHORT, true).show();

                                } else {
                                    Toasty.error(ActivityStock.this, response.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Functions.jsonException(ActivityStock.this, e);
                            }
                        }
                        btnVisiblity (true, pbStocksave, btnStock);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Functions.networkingError(ActivityStock.this, anError);
                        btnVisiblity (true, pbStocksave, btnStock);

                    }
                });

    }

    /**
     * Swaps a button with its progress bar. true shows the button and hides the bar. false makes
     * the button INVISIBLE, which keeps its layout space, and shows the bar.
     */
    public static void btnVisiblity(boolean visibility, ProgressBar pb, Button btn) {
        if (visibility) {
            btn.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.INVISIBLE);
            pb.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Posts the name, id and outlet, then rebuilds Trnarray from each "trn_type" in the response's
     * "products" array.
     */
    private void getCategory() {
        AndroidNetworking.post(Config.getStockInteriorsType)
                .addBodyParameter("user_name",username)
                .addBodyParameter("user_id",userid)
                .addBodyParameter("user_outlet",outletName)
                .setPriority(Priority.HIGH)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The list is cleared before parsing, so a non-success status or a parse
                        // error leaves Trnarray empty.
                        Trnarray.clear();
                        try {
                            if (response.has("status") && response.getString("status").equals("1")) {
                                JSONArray jsonArray = response.getJSONArray("products");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject temp = jsonArray.getJSONObject(i);
                                    String getTrnType = temp.getString("trn_type");
                                    Trnarray.add(getTrnType);
                                }
                                trnAdapter.notifyDataSetChanged();
                            } else {
                                String message = response.getString("message");
                                Toast.makeText(ActivityStock.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Functions.jsonException(ActivityStock.this, e);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Functions.networkingError(ActivityStock.this, anError);
                    }
                });

    }

    /**
     * Required by CallBack. This activity does nothing with the item it receives.
     */
    @Override
    public void getValue(ItemStock l) {}



}
