/*
 * Shows the items in the shopping cart and tracks which ones are ticked, in a map from item id to
 * 1 (selected) or 0 (not selected). getView binds each row and attaches listeners: ticking a box
 * flips that item's map entry, redraws the list and calls getnumber. getnumber splits the list
 * into all, selected and unchecked items, adds up price × quantity for the selected ones, and
 * sends the map, the lists and the formatted total to the GetChoiceNumber callback. The plus/minus
 * control and the delete button only forward their events to that callback, which owns the actual
 * cart changes and hands back new data through updateListView.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.custom.AddAndSubView;
import com.example.LHsupermarket.activity.utils.Options;
import com.example.lovehomesupermarket.bean.Sortmodel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 购物车内商品的适配器
 * <p/>
 * //在适配器中设计要注意效率和流畅度问题。最基本的是Holder，必须Holder。另外，一些简单的业务逻辑可以缓存起来
 */
public class ShoppingCartListAdapter extends BaseAdapter implements AddAndSubView.OnAddReduceNumLinstener {

    private Context context;
    private ArrayList<Sortmodel> list = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * getnumber clears and refills these lists on every call and passes these same instances to
     * the callback, so any list the callback kept changes on the next getnumber call.
     */
    private ArrayList<Sortmodel> sortmodel = new ArrayList<Sortmodel>();
    private ArrayList<Sortmodel> selected_sortmodel = new ArrayList<Sortmodel>();//选中的子菜单的数量以及商品的信息
    private ArrayList<Sortmodel> unchecked_sortmodel = new ArrayList<Sortmodel>();//没选中的子菜单的数量以及商品的信息
    public GetChoiceNumber callback;//将点击商品的数量传回
    /**
     * Keyed by Sortmodel id: 1 means selected, and any other value counts as unchecked. Items that
     * share an id share one entry.
     */
    private Map<String, Integer> map = null;
    private String spec_id = "";//商品规格id
    /**
     * Passed to the callback in getchildchioceList. Select-all and checkbox toggles set it to
     * true.
     */
    private boolean isBoolean = false;//选项改变添加数量改变的时候为true
    /**
     * Checked in getView to decide whether images are requested again; select-all sets it to true,
     * while checkbox toggles and plus/minus clicks set it to false.
     */
    private boolean isTuBoolean = true;//判断是否刷新图片，当为点击显示图片
    private DisplayImageOptions options = Options.getListOptions();

    public ShoppingCartListAdapter(Context context, ArrayList<Sortmodel> list, GetChoiceNumber mcalback) {
        super();
        // Sets up the shared ImageLoader singleton with a default configuration, so the
        // displayImage calls in getView have a configured loader.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        this.context = context;
        this.list = list;
        callback = mcalback;
        map = new HashMap<String, Integer>();
        // Every id present at construction starts at 0, so nothing is selected at first. Items
        // that arrive later through updateListView get no entry here.
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getId(), 0);
            Log.i("------->", list.get(i).getId() + "");
        }
    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void updateListView(ArrayList<Sortmodel> list) {
        // Only swaps the list reference; the selection map and the computed totals are left as
        // they were until the next getnumber call.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 是否全选
     *
     * @param tools
     */
    public void WhetherAll(boolean tools) {
        // Sets every current item to 1 or 0. The redraw runs in a later layout pass, so the flags
        // set after notifyDataSetChanged still affect it, and getnumber then reports the new
        // totals.
        if (tools == true) {
            for (int i = 0; i < list.size(); i++) {
                map.put(list.get(i).getId(), 1);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                map.put(list.get(i).getId(), 0);
            }
        }
        notifyDataSetChanged();
        isBoolean = true;
        isTuBoolean = true;
        getnumber();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Sortmodel bean = (Sortmodel) getItem(position);
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shopping_cart_list_item, null);
            holder.shopping_checkbox = (CheckBox) convertView.findViewById(R.id.shopping_checkbox);
            holder.commodity_name_tv = (TextView) convertView.findViewById(R.id.commodity_name_tv);
            holder.commodity_price = (TextView) convertView.findViewById(R.id.commodity_price);
            holder.linearLayout1 = (LinearLayout) convertView.findViewById(R.id.linearLayout1);
            holder.shopping_delete = (TextView) convertView.findViewById(R.id.shopping_delete);
            holder.shopping_item_iv = (ImageView) convertView.findViewById(R.id.shopping_item_iv);
            holder.Specifications = (TextView) convertView.findViewById(R.id.Specifications);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The AddAndSubView is rebuilt on every bind, seeded with this item's quantity and
        // spec_id, so a recycled row steps the item it now shows.
        holder.linearLayout1.removeAllViews();
        // The quantity is held as a string; text that is not a number makes Integer.valueOf throw
        // NumberFormatException.
        Integer mInteger = Integer.valueOf(bean.getQuantity());
        //在这里进行读取。把数量取出
        AddAndSubView subView1 = new AddAndSubView(context, mInteger, bean.getSpec_id());
        holder.linearLayout1.addView(subView1);
        subView1.setOnAddReduceNumListener(this);
        holder.commodity_name_tv.setText(bean.getCommodityName());
        holder.commodity_price.setText("￥" + bean.getPrice());
        // A specification of "0" hides the label. Any other text, including an empty string, is
        // shown.
        if (bean.getSpecifications().equals("0")) {
            holder.Specifications.setVisibility(View.GONE);
        } else {
            holder.Specifications.setVisibility(View.VISIBLE);
        }
        holder.Specifications.setText(bean.getSpecifications());
        // Images reload while isTuBoolean is true, or when the row's tag holds another item's URL.
        // Checkbox and plus/minus changes clear the flag, so their redraws leave images alone. An
        // empty URL is skipped.
        if (isTuBoolean || !bean.getPictureUrl().equals(holder.shopping_item_iv.getTag())) {
            if (!bean.getPictureUrl().equals("")) {
                imageLoader.displayImage(bean.getPictureUrl(), holder.shopping_item_iv, options);
                holder.shopping_item_iv.setTag(bean.getPictureUrl());
            }
        }

        // Rows whose id has no map entry leave the checkbox state that the recycled view already
        // had.
        if (map.containsKey(list.get(position).getId())) {
            if (map.get(list.get(position).getId()) == 1) {
                holder.shopping_checkbox.setSelected(true);
            } else {
                holder.shopping_checkbox.setSelected(false);
            }
        }

        // A new listener replaces the old one on every bind, so a recycled row toggles the item at
        // its current position.
        holder.shopping_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The entry is flipped from its stored value, not from isChecked: a map value of 1
                // becomes 0, and anything else becomes 1.
                if (map.get(list.get(position).getId()) == 1) {
                    map.put(list.get(position).getId(), 0);
                } else {
                    map.put(list.get(position).getId(), 1);
                }
                notifyDataSetChanged();
                isBoolean = true;
                // Turning the flag off keeps the redraw this toggle causes from requesting the
                // images again.
                isTuBoolean = false;
                getnumber();
            }
        });

        holder.shopping_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the record id leaves the adapter. The callback removes the item and, if it
                // wants, calls updateListView with the new list.
                callback.DeleteCommodity(bean.getRec_id());
            }
        });
        set();
        return convertView;
    }

    /**
     * Keeps the child views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class Holder {
        /**
         * 是否选中
         */
        CheckBox shopping_checkbox;
        /**
         * 商品名称
         */
        TextView commodity_name_tv;
        /**
         * 商品价格
         */
        TextView commodity_price;
        /**
         * 添加和减少的包裹的盒子
         */
        LinearLayout linearLayout1;
        /**
         * 删除商品
         */
        TextView shopping_delete;
        /**
         * 商品图片
         */
        ImageView shopping_item_iv;
        /**
         * 说明
         */
        TextView Specifications;
    }

    /**
     * 加减按钮的的回调方法
     */
    @Override
    public void AddReduceNum(int num, String spec_id) {
        Log.i("------->", "被点击了：" + spec_id);
        // The adapter does not change the item's quantity itself. The callback gets the new count
        // and the spec id, and the row shows the updated quantity once it is bound again with new
        // data.
        isTuBoolean = false;
        callback.AddReduce(num, spec_id);
    }

    /**
     * 获取选中状态为true的菜的数量
     */
    public void getnumber() {
        sortmodel.clear();
        selected_sortmodel.clear();
        unchecked_sortmodel.clear();
        // Example: selected A has price "2.50" and quantity "3", selected B has "1.20" and "1";
        // 7.5 + 1.2 = 8.7, which is formatted as "8.70". With nothing selected the total is
        // "0.00".
        float Prices = 0;
        int number = 0;
        for (int i = 0; i < list.size(); i++) {
            sortmodel.add(list.get(i));
            // One pass fills all three lists in list order and counts the selected items; number
            // is the count of selected items, not the sum of their quantities.
            if (map.get(list.get(i).getId()) == 1) {
                number++;
                selected_sortmodel.add(list.get(i));
            } else {
                unchecked_sortmodel.add(list.get(i));
            }
        }
        for (int i = 0; i < selected_sortmodel.size(); i++) {
            Float price = Float.valueOf(selected_sortmodel.get(i).getPrice());
            Integer integer = Integer.valueOf(selected_sortmodel.get(i).getQuantity());
            Prices = Prices + price * integer;
        }
        // The pattern gives at least one integer digit and exactly two decimals, so 0.5 becomes
        // "0.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        String currency = df.format(Prices);
        // setMap is called before getchildchioceList, so the callback already holds the current
        // selection when it receives the totals.
        callback.setMap(map);
        callback.getchildchioceList(number, isBoolean, sortmodel, selected_sortmodel, unchecked_sortmodel, currency);
    }

    /**
     * 选项改变添加和减少的时候数量还有价格也会改变
     */
    public void set() {
        float Prices = 0;
        for (int i = 0; i < selected_sortmodel.size(); i++) {
            Float price = Float.valueOf(selected_sortmodel.get(i).getPrice());
            Integer integer = Integer.valueOf(selected_sortmodel.get(i).getQuantity());
            Prices = Prices + price * integer;
        }
        DecimalFormat df = new DecimalFormat("######0.00");
        df.format(Prices);
    }

    /**
     * querenxiugai 此监听回调用于确认用户点击选项上的增加或者减少的时候的对于商品数量的改变
     */
    public interface GetChoiceNumber {
        /**
         * @param number
         * @param isBoolean
         * @param sortmodel
         * @param selected_sortmodel
         * @param unchecked_sortmodel
         * @param currency
         */
        public void getchildchioceList(int number, boolean isBoolean, ArrayList<Sortmodel> sortmodel, ArrayList<Sortmodel> selected_sortmodel, ArrayList<Sortmodel> unchecked_sortmodel, String currency);

        /**
         * 对map集合添加数据
         *
         * @param map
         */
        public void setMap(Map<String, Integer> map);

        /**
         * 添加减号的点击事件
         *
         * @param num
         * @param spec_id
         */
        public void AddReduce(int num, String spec_id);

        /**
         * 删除选中
         *
         * @param rec_id
         */
        public void DeleteCommodity(String rec_id);

    }

}
