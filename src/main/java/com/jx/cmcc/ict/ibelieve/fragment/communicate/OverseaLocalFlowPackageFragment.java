/*
 * Shows overseas local data packages in a grid, built from a list of string maps. One package at a
 * time is highlighted, and its description is shown below the grid. The maps come through the
 * constructor, or from the arguments bundle when the system recreates the fragment. onCreateView
 * turns them into ProductInfo entries in loadProducts. The adapter reads those entries and
 * selectedPosition to draw each cell. The OK button opens DoPaymentActivity.
 */
package com.jx.cmcc.ict.ibelieve.fragment.communicate;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.roaming.DoPaymentActivity;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.widget.MyCustomGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 * 境外本地流量包
 * </pre>
 */
public class OverseaLocalFlowPackageFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled from the map keys "productName", "productId" and "productDesc"; a missing key leaves
     * its field null.
     */
    class ProductInfo {
        public String name; // 产品名称
        public String id;
        public String desc;
    }

    private MyCustomGridView gridView;
    private ProductGridAdapter adapter;
    private List<ProductInfo> products;
    private Button okButton;
    private TextView detailView;
    private TextView descView;
    
    /**
     * Starts at 0, which matches loadProducts showing the first product's description before any
     * tap.
     */
    private int selectedPosition;
    
    private List<HashMap<String,String>> localItems;
    
    /**
     * With this constructor localItems stays null, so onCreateView takes the list only from the
     * "localItems" argument.
     */
    public OverseaLocalFlowPackageFragment() {
    	products = new ArrayList<ProductInfo>();
    }

    public OverseaLocalFlowPackageFragment(List<HashMap<String,String>> localItemList) {
    	
    	products = new ArrayList<ProductInfo>();
    	this.localItems = localItemList;
    	// Kept in the arguments too, so the fragment the system recreates from its saved state
    	// lists the same products.
    	Bundle args = new Bundle();
    	// Copied into an ArrayList because putSerializable needs a Serializable value and the List
    	// interface is not one.
    	args.putSerializable("localItems", new ArrayList<HashMap<String,String>>(localItemList));
    	setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The field is null after the system recreates the fragment with the no-argument
        // constructor, so the list saved in the arguments is used.
        if (localItems == null) {
            localItems = (List<HashMap<String,String>>) getArguments().getSerializable("localItems");
        }
        View view = inflater.inflate(R.layout.fragment_oversea_local_flow_package, container, false);

        gridView = (MyCustomGridView)view.findViewById(R.id.gridview);
        adapter = new ProductGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the tapped position and shows its description; notifyDataSetChanged then
                // makes getView repaint every cell, moving the blue highlight.
                selectedPosition = position;
                descView.setText(products.get(position).desc);
                adapter.notifyDataSetChanged();
            }
        });

        okButton = (Button) view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        detailView = (TextView)view.findViewById(R.id.tv_detail);
        // Wraps the label in an underline tag so it renders as underlined text.
        detailView.setText(Html.fromHtml("<u>" + StringUtils.getString(R.string.label_detail) + "</u>"));
        detailView.setOnClickListener(this);

        descView = (TextView)view.findViewById(R.id.tv_desc);

        loadProducts();
        return view;
    }

    /**
     * 加产品明细信息
     */
    private void loadProducts() {
        // Cleared first so that calling this again, after the view is rebuilt, does not repeat
        // entries.
        products.clear();
        for (int i=0; i< localItems.size(); i++) {
            ProductInfo op = new ProductInfo();
            op.name = localItems.get(i).get("productName");
            op.id = localItems.get(i).get("productId");
            op.desc = localItems.get(i).get("productDesc");
            products.add(op);
        }

        adapter.notifyDataSetChanged();
        // With no products, the description view keeps its text from the layout.
        if (!products.isEmpty()) {
            descView.setText(products.get(0).desc);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Only btn_ok is handled here, and the payment screen is started without extras.
                startActivity(new Intent(getActivity(), DoPaymentActivity.class));
                break;
        }
    }

    
    // 网格适配器
    public class ProductGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while products is null, so the grid draws no cells.
            return products != null ? products.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return products != null ? products.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every cell reports id 0, so the click listener goes by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // A recycled view is reused only if it is a LinearLayout. In that case its tag holds
            // the ItemHolder set when it was inflated.
            if (convertView == null || !(convertView instanceof LinearLayout))
            {
            	convertView = View.inflate(getActivity(), R.layout.item_oversea_flow_package, null);
                holder = new ItemHolder();
                holder.priceView = (TextView)convertView.findViewById(R.id.tv_prize);
                holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.itemLayout);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ItemHolder) convertView.getTag();
            }
            
            // The selected cell gets blue text and a blue rounded border, and all other cells get
            // gray, so every bind resets the colors of a recycled view.
            if (selectedPosition == position) {
            	holder.priceView.setTextColor(getResources().getColor(R.color.text_color_blue));
            	holder.itemLayout.setBackgroundResource(R.drawable.corner_rect_ring_blue);
            } else {
            	holder.priceView.setTextColor(getResources().getColor(R.color.text_color_gray1));
            	holder.itemLayout.setBackgroundResource(R.drawable.corner_rect_ring_gray);
            }

            ProductInfo m = products.get(position);
            // The product name is shown in priceView.
            holder.priceView.setText(m.name);
            return convertView;
        }

        class ItemHolder
        {
            public TextView priceView;
            public LinearLayout itemLayout;
        }

    }

}
