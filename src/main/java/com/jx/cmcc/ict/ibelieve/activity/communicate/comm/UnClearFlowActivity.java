/*
 * Shows a flow summary screen built around one ListView. A header shows the total and remaining
 * flow from the model, each body row shows one product from model.products, and a footer holds a
 * row of flow packages. Each package is drawn as a square one third of the screen wide, with its
 * background and text colour cycling through three entries. onCreate loads both data sets before
 * initViews, because the header texts and footer items are built once from them there and are not
 * refreshed later.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.comm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.List;

public class UnClearFlowActivity extends BaseActivity implements View.OnClickListener
{
    private RelativeLayout backButton;
    private TextView titleView;
    private ListView listView;

    private NoClearFlowTaocanListAdapter adapter;

    /**
     * Groups the totals with the list of products shown as body rows; all amounts are kept as
     * strings.
     */
    public class UnclearFlowTaocanModel
    {
        public String totalFlow;
        public String totalUsedFlow;
        public String totalLeftFlow;
        List<UnclearFlowProduct> products = new ArrayList<UnclearFlowProduct>();
    }

    public class UnclearFlowProduct
    {
        public String productName;
        public String totalCount;
        public String usedCount;
        public String leftCount;
        public String scope;
    }


    /**
     * Parallel to text_color_resids and indexed by position % 3; both arrays have three entries,
     * so a non-negative position always gives a valid index.
     */
    public static final int[] ring_bg_resids = new int[] {
            R.drawable.ring_orange, R.drawable.ring_green, R.drawable.ring_red };
    public static final int[] text_color_resids = new int[] {
            R.color.text_color_orange, R.color.text_color_green_2, R.color.text_color_red };

    /**
     * Single instance read by the header in initViews and by the adapter for every row.
     */
    private UnclearFlowTaocanModel model = new UnclearFlowTaocanModel();

    public class FlowProduct
    {
        public String flow;
        public String price;
    }

    /**
     * Source of the footer package squares, one square per element.
     */
    private List<FlowProduct> flowProducts = new ArrayList<FlowProduct>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_no_clear_flow);

        // Both loads must precede initViews, since the header and footer read model and
        // flowProducts only at that moment.
        loadUnclearProducts();
        loadFlowProducts();
        initViews();
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(StringUtils.getString(R.string.comm_unclear_flow_title));

        listView = (ListView) findViewById(R.id.lv_list);

        adapter = new NoClearFlowTaocanListAdapter();

        LinearLayout headLayout = (LinearLayout) LayoutInflater
                .from(UnClearFlowActivity.this)
                .inflate(R.layout.lv_comm_header_unclear_flow, null);

        TextView tv_total_left = (TextView)headLayout.findViewById(R.id.tv_total_left);
        // getString substitutes totalLeftFlow into the comm_flow_left pattern, then the unit
        // string is appended.
        tv_total_left.setText(getResources().getString(R.string.comm_flow_left,model.totalLeftFlow)+StringUtils.getString(R.string.comm_unit_flow));

        TextView tv_total_value = (TextView)headLayout.findViewById(R.id.tv_total_value);
        tv_total_value.setText(getResources().getString(R.string.comm_flow_total,model.totalFlow)+StringUtils.getString(R.string.comm_unit_flow));

        // Header and footer are added before setAdapter, which older platform versions require.
        listView.addHeaderView(headLayout);

        initFooter();
        listView.setAdapter(adapter);
    }

    private void initFooter() {

        LinearLayout footLayout = (LinearLayout) LayoutInflater
                .from(UnClearFlowActivity.this)
                .inflate(R.layout.lv_comm_footer_unclear_flow, null);

        LinearLayout ll_container = (LinearLayout) footLayout.findViewById(R.id.ll_container);

        int scrWidth = Util.getScreenWidth(UnClearFlowActivity.this);
        ViewGroup.LayoutParams containerLp = ll_container.getLayoutParams();

        // Integer division: a 1080 px wide screen gives a 360 px container and 360×360 squares, so
        // three packages fill the width. On a 1081 px screen the squares are still 360 px.
        containerLp.height = scrWidth/3;

        // Each package item is a square a third of the screen wide
        int rootLayoutWidth = scrWidth/3;
        // Index i picks the colours, so the first three packages get the first, second and third
        // entries, and a fourth would reuse the first.
        for (int i = 0; i < flowProducts.size(); i ++)
        {
            LinearLayout layout = (LinearLayout) LayoutInflater
                    .from(UnClearFlowActivity.this)
                    .inflate(R.layout.item_comm_flow_taocan,null);

            LinearLayout ll_root = (LinearLayout) layout.findViewById(R.id.ll_root);
            ll_root.setBackgroundResource(getRingBg(i));

            TextView tv_divider = (TextView)layout.findViewById(R.id.tv_divider);

            TextView tv_taocan_price = (TextView) layout.findViewById(R.id.tv_taocan_price);
            TextView tv_taocan_flow = (TextView) layout.findViewById(R.id.tv_taocan_flow);

            // Resolved colour value, used for the divider background and for both texts so each
            // square is drawn in one colour.
            int textColor = getTextColor(i);
            tv_divider.setBackgroundColor(textColor);

            tv_taocan_price.setTextColor(textColor);
            tv_taocan_price.setText(flowProducts.get(i).price + StringUtils.getString(R.string.comm_unit_yuan));
            tv_taocan_flow.setTextColor(textColor);
            tv_taocan_flow.setText(flowProducts.get(i).flow + StringUtils.getString(R.string.comm_unit_flow));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(rootLayoutWidth,rootLayoutWidth);
            ll_container.addView(layout,lp);

            // Clicks go to onClick, which acts only on btn_back.
            layout.setOnClickListener(this);
        }

        listView.addFooterView(footLayout);
    }

    /**
     * Sets the totals, then appends four products; each leftCount comes from Util.getLeftCount
     * with the used amount first and the total second.
     */
    private void loadUnclearProducts() {

        model.totalFlow = "1500";
        model.totalUsedFlow = "825";
        model.totalLeftFlow = Util.getLeftCount(model.totalUsedFlow, model.totalFlow);

        UnclearFlowProduct p = new UnclearFlowProduct();
        p.productName = "4G公务套餐170-国内流量包3.5GB";
        p.totalCount = "3584";
        p.usedCount = "100";
        p.leftCount = Util.getLeftCount(p.usedCount, p.totalCount);
        p.scope = "国内";
        model.products.add(p);

        p = new UnclearFlowProduct();
        p.productName = "10-20-30自动升档包";
        p.totalCount = "70";
        p.usedCount = "29.1";
        p.leftCount = Util.getLeftCount(p.usedCount, p.totalCount);
        p.scope = "国内";
        model.products.add(p);

        p = new UnclearFlowProduct();
        p.productName = "我信摇一摇";
        p.totalCount = "150";
        p.usedCount = "11";
        p.leftCount = Util.getLeftCount(p.usedCount, p.totalCount);
        p.scope = "国内";
        model.products.add(p);

        p = new UnclearFlowProduct();
        p.productName = "大转盘抽奖";
        p.totalCount = "2000";
        p.usedCount = "343";
        p.leftCount = Util.getLeftCount(p.usedCount, p.totalCount);
        p.scope = "国内";
        model.products.add(p);
    }

    /**
     * Appends three packages, each a flow amount and a price, shown in this order in the footer.
     */
    private void loadFlowProducts() {

        FlowProduct p = new FlowProduct();
        p.flow = "500";
        p.price = "30";
        flowProducts.add(p);

        p = new FlowProduct();
        p.flow = "1000";
        p.price = "50";
        flowProducts.add(p);

        p = new FlowProduct();
        p.flow = "2000";
        p.price = "70";
        flowProducts.add(p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    public class NoClearFlowTaocanListAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Counts only products. ListView wraps this adapter to add the header and footer, so
            // position i here is already an index into model.products.
            return model.products != null ? model.products.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return model.products != null ? model.products.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            ProductHolder holder = null;
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = View.inflate(UnClearFlowActivity.this,
                        R.layout.item_comm_unclear_flow_record, null);

                holder = new ProductHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.totalView = (TextView) convertView.findViewById(R.id.tv_total);
                holder.leftView = (TextView) convertView.findViewById(R.id.tv_left);
                holder.scopeView = (TextView) convertView.findViewById(R.id.tv_location_scope);
                convertView.setTag(holder);
            } else {
                holder = (ProductHolder)convertView.getTag();
            }

            UnclearFlowProduct p = model.products.get(i);

            // A null name or scope shows as empty, and a null total shows as "0".
            if (p.productName != null) holder.nameView.setText(p.productName);
            else holder.nameView.setText("");
            if (p.totalCount != null)
                holder.totalView.setText(getResources().getString(
                        R.string.comm_flow_total,
                        p.totalCount)+StringUtils.getString(R.string.comm_unit_flow));
            else
                holder.totalView.setText(getResources().getString(
                        R.string.comm_flow_total,
                        "0")+StringUtils.getString(R.string.comm_unit_flow));

            // Uses the same pattern and unit as the header's remaining-flow text, filled with this
            // product's leftCount.
            holder.leftView.setText(getResources().getString(
                    R.string.comm_flow_left,
                    p.leftCount)+StringUtils.getString(R.string.comm_unit_flow));

            if (p.scope != null)
                holder.scopeView.setText(p.scope);
            else
                holder.scopeView.setText("");

            return convertView;
        }

        class ProductHolder {
            public TextView nameView;
            public TextView totalView;
            public TextView leftView;
            public TextView scopeView;
        }
    }

    /**
     * Cycles every three positions; for example, position 4 gives 4 % 3 = 1, the second ring.
     */
    public int getRingBg(int position) {
        int mod = position%3;
        return ring_bg_resids[mod];
    }

    /**
     * getColor turns the resource id into the colour value that setTextColor and
     * setBackgroundColor expect.
     */
    public int getTextColor(int position) {
        int mod = position%3;
        return getResources().getColor(text_color_resids[mod]);
    }
}
