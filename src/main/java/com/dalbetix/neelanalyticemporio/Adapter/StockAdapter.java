/*
 * Lists stock items with a quantity that plus and minus buttons change, and narrows the list by a
 * search on item names. Both the full list and the filtered list hold the same ItemStock objects,
 * so a quantity changed in a filtered view stays on the item when the search is cleared. Each
 * quantity change is reported at once to the hosting activity through CallBack.
 */
package com.dalbetix.neelanalyticemporio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbetix.neelanalyticemporio.Functions.CallBack;
import com.dalbetix.neelanalyticemporio.Items.ItemStock;
import com.dalbetix.neelanalyticemporio.R;

import java.util.ArrayList;

public class StockAdapter extends RecyclerView.Adapter<StockAdapter.ViewHolder> implements Filterable {

    private final Context context;
    // the activity's own list, filled after the adapter is made
    private final ArrayList<ItemStock> list;
    // what is shown: list itself, or the rows that match the search
    private ArrayList<ItemStock> filteredList;

    public StockAdapter(Context context, ArrayList<ItemStock> list) {
        this.context = context;
        this.list = list;
        // Both start as the same list, so rows added to it later show once the adapter is
        // notified, even before any search.
        this.filteredList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stock, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Binds from filteredList, so positions refer to the visible rows, not the full list.
        final ItemStock item = filteredList.get(position);
        holder.tvItemName.setText(item.getITEMS());
        holder.tvDetails.setText(item.getCATEGORY() + " | " + item.getWEIGHT() + " | SKU " + item.getSKU() + " | MRP " + item.getMRP());
        holder.tvQty.setText(item.getQTY());
        // The listeners capture this holder and item, and rebinding replaces them, so a recycled
        // row never changes the item it showed before.
        holder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQty(holder, item, 1);
            }
        });
        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeQty(holder, item, -1);
            }
        });
    }

    /**
     * QTY must hold a decimal integer, or parseInt throws NumberFormatException. Math.max keeps
     * the result at zero or above: "2" with -1 gives 1, and "0" with -1 gives max(0, -1) = 0. The
     * row text is set directly rather than through notify, and the changed item is then passed to
     * the context, which must implement CallBack.
     */
    private void changeQty(ViewHolder holder, ItemStock item, int change) {
        int qty = Math.max(0, Integer.parseInt(item.getQTY()) + change);
        item.setQTY(String.valueOf(qty));
        holder.tvQty.setText(item.getQTY());
        ((CallBack) context).getValue(item);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The match is case-insensitive: "RICE" becomes "rice" and matches any name
                // containing that text.
                String search = constraint.toString().trim().toLowerCase();
                // An empty or blank search returns list itself rather than a copy, so the shown
                // rows track later changes to the activity's list.
                ArrayList<ItemStock> result = list;
                if (!search.isEmpty()) {
                    result = new ArrayList<>();
                    for (ItemStock item : list) {
                        // A null item name would throw here.
                        if (item.getITEMS().toLowerCase().contains(search)) {
                            result.add(item);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread after performFiltering, so swapping the
                // list and redrawing everything is done where views may be touched.
                filteredList = (ArrayList<ItemStock>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemName, tvDetails, tvQty;
        private final Button btnPlus, btnMinus;

        ViewHolder(View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvDetails = itemView.findViewById(R.id.tvDetails);
            tvQty = itemView.findViewById(R.id.tvQty);
            btnPlus = itemView.findViewById(R.id.btnPlus);
            btnMinus = itemView.findViewById(R.id.btnMinus);
        }
    }
}
