/*
 * Binds home-page sections to list rows: each WidgetData gives an ad image on top and five goods,
 * the first shown large and the next four small, each with image, name, price and a struck-through
 * second price. getView inflates a row once and caches its views in a Holder kept as the row's
 * tag. On every bind it loads images through the shared Universal Image Loader, fills text and
 * sets click listeners again. Taps go to the host through SetCommodityCallback: a goods panel
 * passes its goods id to ProductDetails, and a cart icon passes that item's id, image, spec id,
 * name and price to PlusShoppingCart.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.Options;
import com.example.lovehomesupermarket.bean.ImageGoodsListData;
import com.example.lovehomesupermarket.bean.WidgetData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy, so the empty list made here is replaced in the
     * constructor, and later edits to the caller's list show after notifyDataSetChanged.
     */
    private List<WidgetData> list = new ArrayList<WidgetData>();
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Must be non-null before any tap, as every listener below calls it directly.
     */
    private SetCommodityCallback callback;
    private DisplayImageOptions options;

    /**
     * All three arguments are kept as given; the context is used to inflate rows.
     */
    public HomePageAdapter(Context context, List<WidgetData> list, SetCommodityCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        // Fetched once and shared by every image load in this adapter.
        options = Options.getListOptions();
    }




    @Override
    public int getCount() {
        // One row per WidgetData; an empty list gives no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not goods or widget ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listeners made below can capture this row's data.
        final WidgetData bean = (WidgetData) getItem(position);
        Holder holder = null;

        // A null convertView means a fresh row, so it is inflated and its views are looked up
        // once; a recycled row brings its Holder back from the tag, so nothing below may assume
        // its views are blank.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_page_list_item, null);
            holder.title_image = (ImageView) convertView.findViewById(R.id.title_image);
            holder.product_details_rl1 = (RelativeLayout) convertView.findViewById(R.id.product_details_rl1);
            holder.product_details_rl2 = (RelativeLayout) convertView.findViewById(R.id.product_details_rl2);
            holder.product_details_rl3 = (RelativeLayout) convertView.findViewById(R.id.product_details_rl3);
            holder.product_details_rl4 = (RelativeLayout) convertView.findViewById(R.id.product_details_rl4);
            holder.product_details_rl5 = (RelativeLayout) convertView.findViewById(R.id.product_details_rl5);
            holder.shopping_cart_rl = (ImageView) convertView.findViewById(R.id.shopping_cart_rl);
            holder.shopping_cart1 = (ImageView) convertView.findViewById(R.id.shopping_cart1);
            holder.shopping_cart2 = (ImageView) convertView.findViewById(R.id.shopping_cart2);
            holder.shopping_cart3 = (ImageView) convertView.findViewById(R.id.shopping_cart3);
            holder.shopping_cart4 = (ImageView) convertView.findViewById(R.id.shopping_cart4);
            holder.content_bagiv = (ImageView) convertView.findViewById(R.id.content_bagiv);
            holder.Small_iv1 = (ImageView) convertView.findViewById(R.id.Small_iv1);
            holder.Small_iv2 = (ImageView) convertView.findViewById(R.id.Small_iv2);
            holder.Small_iv3 = (ImageView) convertView.findViewById(R.id.Small_iv3);
            holder.Small_iv4 = (ImageView) convertView.findViewById(R.id.Small_iv4);
            holder.big_nametv = (TextView) convertView.findViewById(R.id.big_nametv);
            holder.small_tv1 = (TextView) convertView.findViewById(R.id.small_tv1);
            holder.small_tv2 = (TextView) convertView.findViewById(R.id.small_tv2);
            holder.small_tv3 = (TextView) convertView.findViewById(R.id.small_tv3);
            holder.small_tv4 = (TextView) convertView.findViewById(R.id.small_tv4);
            holder.big_pricetv = (TextView) convertView.findViewById(R.id.big_pricetv);
            holder.small_price1 = (TextView) convertView.findViewById(R.id.small_price1);
            holder.small_price2 = (TextView) convertView.findViewById(R.id.small_price2);
            holder.small_price3 = (TextView) convertView.findViewById(R.id.small_price3);
            holder.small_price4 = (TextView) convertView.findViewById(R.id.small_price4);
            holder.small_price_0 = (TextView) convertView.findViewById(R.id.small_price_0);
            holder.small_price_1 = (TextView) convertView.findViewById(R.id.small_price_1);
            holder.small_price_2 = (TextView) convertView.findViewById(R.id.small_price_2);
            holder.small_price_3 = (TextView) convertView.findViewById(R.id.small_price_3);
            holder.small_price_4 = (TextView) convertView.findViewById(R.id.small_price_4);
            convertView.setTag(holder);
        } else {
            // This cast relies on every row from this adapter having received a Holder tag when it
            // was inflated.
            holder = (Holder) convertView.getTag();
        }

        // With no ad url, the loader clears the title image, so a recycled row does not keep the
        // previous row's image.
        imageLoader.displayImage(bean.getAd_image_url(), holder.title_image, options);
        // Goods 0 feeds the large slot (content_bagiv, big_nametv, big_pricetv, small_price_0) and
        // goods 1 to 4 feed the small slots numbered 1 to 4, in order.
        String imgUrl1 = null;
        String imgUrl2 = null;
        String imgUrl3 = null;
        String imgUrl4 = null;
        String imgUrl5 = null;

        // Each widget's goods list needs at least five entries, indices 0 to 4; a shorter list
        // makes these get calls throw IndexOutOfBoundsException.
        imgUrl1 = bean.getImg_goods_list().get(0).getDefault_image();
        imgUrl2 = bean.getImg_goods_list().get(1).getDefault_image();
        imgUrl3 = bean.getImg_goods_list().get(2).getDefault_image();
        imgUrl4 = bean.getImg_goods_list().get(3).getDefault_image();
        imgUrl5 = bean.getImg_goods_list().get(4).getDefault_image();

        // A null image url starts no load; the loader only clears that view.
        imageLoader.displayImage(imgUrl1, holder.content_bagiv, options);

        imageLoader.displayImage(imgUrl2, holder.Small_iv1, options);

        imageLoader.displayImage(imgUrl3, holder.Small_iv2, options);

        imageLoader.displayImage(imgUrl4, holder.Small_iv3, options);

        imageLoader.displayImage(imgUrl5, holder.Small_iv4, options);


        holder.big_nametv.setText(bean.getImg_goods_list().get(0).getGoods_name());
        holder.small_tv1.setText(bean.getImg_goods_list().get(1).getGoods_name());
        holder.small_tv2.setText(bean.getImg_goods_list().get(2).getGoods_name());
        holder.small_tv3.setText(bean.getImg_goods_list().get(3).getGoods_name());
        holder.small_tv4.setText(bean.getImg_goods_list().get(4).getGoods_name());

        // The ￥ prefix is joined by string concatenation, so a null price shows as "￥null" instead
        // of failing.
        holder.big_pricetv.setText("￥"+bean.getImg_goods_list().get(0).getPrice());
        holder.small_price1.setText("￥"+bean.getImg_goods_list().get(1).getPrice());
        holder.small_price2.setText("￥"+bean.getImg_goods_list().get(2).getPrice());
        holder.small_price3.setText("￥"+bean.getImg_goods_list().get(3).getPrice());
        holder.small_price4.setText("￥"+bean.getImg_goods_list().get(4).getPrice());

        // The second price takes the same prefix; its view is struck through below and hidden when
        // it holds nothing to show.
        holder.small_price_0.setText("￥"+bean.getImg_goods_list().get(0).getPrice2());
        holder.small_price_1.setText("￥"+bean.getImg_goods_list().get(1).getPrice2());
        holder.small_price_2.setText("￥"+bean.getImg_goods_list().get(2).getPrice2());
        holder.small_price_3.setText("￥"+bean.getImg_goods_list().get(3).getPrice2());
        holder.small_price_4.setText("￥"+bean.getImg_goods_list().get(4).getPrice2());

        // Strike-through is added to the paint's other flags.
        holder.small_price_0.getPaint().setStrikeThruText(true);
        holder.small_price_1.getPaint().setStrikeThruText(true);
        holder.small_price_2.getPaint().setStrikeThruText(true);
        holder.small_price_3.getPaint().setStrikeThruText(true);
        holder.small_price_4.getPaint().setStrikeThruText(true);

        // The struck-through price is hidden when it is null, empty or exactly "0.00", and shown
        // again otherwise, because a reused row may hold another row's hidden price.
        if(bean.getImg_goods_list().get(0).getPrice2()==null||bean.getImg_goods_list().get(0).getPrice2().equals("")||bean.getImg_goods_list().get(0).getPrice2().equals("0.00")){
            // GONE, not INVISIBLE, so the hidden price takes no room in the row.
            holder.small_price_0.setVisibility(View.GONE);
        } else {
            holder.small_price_0.setVisibility(View.VISIBLE);
        }

        // The same hide-or-show rule for goods 1, repeated below for goods 2 to 4.
        if(bean.getImg_goods_list().get(1).getPrice2()==null||bean.getImg_goods_list().get(1).getPrice2().equals("")||bean.getImg_goods_list().get(1).getPrice2().equals("0.00")){
            holder.small_price_1.setVisibility(View.GONE);
        } else {
            holder.small_price_1.setVisibility(View.VISIBLE);
        }

        if(bean.getImg_goods_list().get(2).getPrice2()==null||bean.getImg_goods_list().get(2).getPrice2().equals("")||bean.getImg_goods_list().get(2).getPrice2().equals("0.00")){
            holder.small_price_2.setVisibility(View.GONE);
        } else {
            holder.small_price_2.setVisibility(View.VISIBLE);
        }

        if(bean.getImg_goods_list().get(3).getPrice2()==null||bean.getImg_goods_list().get(3).getPrice2().equals("")||bean.getImg_goods_list().get(3).getPrice2().equals("0.00")){
            holder.small_price_3.setVisibility(View.GONE);
        } else {
            holder.small_price_3.setVisibility(View.VISIBLE);
        }

        if(bean.getImg_goods_list().get(4).getPrice2()==null||bean.getImg_goods_list().get(4).getPrice2().equals("")||bean.getImg_goods_list().get(4).getPrice2().equals("0.00")){
            holder.small_price_4.setVisibility(View.GONE);
        } else {
            holder.small_price_4.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind, so a tap on a recycled row refers to the goods now
        // shown, through the captured bean.
        holder.product_details_rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Panel 1 opens goods 0, so panel n opens goods n-1.
                HomePageAdapter.this.callback.ProductDetails(bean.getImg_goods_list().get(0).getGoods_id());

            }
        });
        holder.product_details_rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageAdapter.this.callback.ProductDetails(bean.getImg_goods_list().get(1).getGoods_id());

            }
        });
        holder.product_details_rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageAdapter.this.callback.ProductDetails(bean.getImg_goods_list().get(2).getGoods_id());

            }
        });
        holder.product_details_rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageAdapter.this.callback.ProductDetails(bean.getImg_goods_list().get(3).getGoods_id());

            }
        });
        holder.product_details_rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePageAdapter.this.callback.ProductDetails(bean.getImg_goods_list().get(4).getGoods_id());

            }
        });
        // The large item's cart icon sends goods 0; shopping_cart1 to shopping_cart4 send goods 1
        // to 4.
        holder.shopping_cart_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read at tap time from the captured bean, so it reflects that list
                // as it stands when tapped.
                ImageGoodsListData image= bean.getImg_goods_list().get(0);

                // Arguments follow the callback's order (goods id, default image, spec id, goods
                // name, price), so gg1 receives the spec id and gg2 the name.
                HomePageAdapter.this.callback.PlusShoppingCart(image.getGoods_id(),image.getDefault_image(),image.getSpec_id(),image.getGoods_name(),image.getPrice());
            }
        });

        holder.shopping_cart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageGoodsListData image= bean.getImg_goods_list().get(1);

                HomePageAdapter.this.callback.PlusShoppingCart(image.getGoods_id(),image.getDefault_image(),image.getSpec_id(),image.getGoods_name(),image.getPrice());
            }
        });
        holder.shopping_cart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageGoodsListData image= bean.getImg_goods_list().get(2);

                HomePageAdapter.this.callback.PlusShoppingCart(image.getGoods_id(),image.getDefault_image(),image.getSpec_id(),image.getGoods_name(),image.getPrice());
            }
        });
        holder.shopping_cart3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageGoodsListData image= bean.getImg_goods_list().get(3);

                HomePageAdapter.this.callback.PlusShoppingCart(image.getGoods_id(),image.getDefault_image(),image.getSpec_id(),image.getGoods_name(),image.getPrice());
            }
        });
        holder.shopping_cart4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageGoodsListData image= bean.getImg_goods_list().get(4);

                HomePageAdapter.this.callback.PlusShoppingCart(image.getGoods_id(),image.getDefault_image(),image.getSpec_id(),image.getGoods_name(),image.getPrice());
            }
        });
        // Returns the bound row, whether recycled or newly inflated.
        return convertView;
    }


    /**
     * Per-row cache of view lookups, built once when a row is inflated and stored as that row's
     * tag so later binds skip findViewById.
     */
    class Holder {
        ImageView title_image, content_bagiv, shopping_cart_rl, shopping_cart1, shopping_cart2, shopping_cart3, shopping_cart4, Small_iv1, Small_iv2, Small_iv3, Small_iv4;
        RelativeLayout product_details_rl1, product_details_rl2, product_details_rl3, product_details_rl4, product_details_rl5;
        TextView big_nametv, small_tv1, small_tv2, small_tv3, small_tv4, big_pricetv, small_price1, small_price2, small_price3, small_price4,        small_price_0, small_price_1, small_price_2, small_price_3, small_price_4;


    }

    /**
     * Implemented by the list's host; the adapter only forwards taps and handles neither carts nor
     * navigation itself.
     */
    public interface SetCommodityCallback {
        /**
         * Called from the five cart icons with that goods entry's id, default image, spec id, name
         * and price.
         */
        void PlusShoppingCart(String id, String image, String gg1, String gg2, String price);
        /**
         * Called from the five goods panels with the tapped goods id.
         */
        void ProductDetails(String id);
    }

}
