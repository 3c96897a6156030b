/*
 * Shows flash-sale goods as grid cards. Each card has an image, a name, a price and an optional
 * crossed-out second price, and the status field decides the overlay: "0" shows a countdown to
 * qianggou_time, "1" hides the overlay, "2" shows sold out. A tap on the cart icon checks the
 * status and time again before it calls AddShoppingCart on the callback, and a tap on the card
 * asks the callback to open the product details. start() begins a Handler loop that calls
 * notifyDataSetChanged once a second so the countdowns tick; stop() ends it at the next tick.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.utils.Options;
import com.example.LHsupermarket.helper.Tools;
import com.example.lovehomesupermarket.bean.QiangGouGoodsList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 薄填充器
 *
 */
public class ThePreSaleGridAdatper extends BaseAdapter {
    private Context context;
    /**
     * The caller's list may be null; getCount then reports 0 and getItem returns null.
     */
    private ArrayList<QiangGouGoodsList> data = new ArrayList<QiangGouGoodsList>();
    private ImageLoader imageLoader = ImageLoader.getInstance();//图片缓存
    private ThePreSaleCallcek callcek;
    private boolean shuaxingBoolean = false;

    public ThePreSaleGridAdatper(Context context, boolean tools, ArrayList<QiangGouGoodsList> data, ThePreSaleCallcek callcek) {
        super();
        this.context = context;
        this.data = data;
        this.callcek = callcek;
        shuaxingBoolean = tools;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data != null && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final QiangGouGoodsList bean = (QiangGouGoodsList) getItem(position);
        Holder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.the_presale_grid_item, null);
            holder = new Holder();
            holder.the_presale_iv = (ImageView) convertView.findViewById(R.id.the_presale_iv);
            holder.the_lt = (LinearLayout) convertView.findViewById(R.id.the_lt);
            holder.the_name_tv = (TextView) convertView.findViewById(R.id.the_name_tv);
            holder.the_data_tv = (TextView) convertView.findViewById(R.id.the_data_tv);
            holder.the_presale_tv = (TextView) convertView.findViewById(R.id.the_presale_tv);
            holder.the_shopping_cart = (ImageView) convertView.findViewById(R.id.the_shopping_cart);
            holder.the_price = (TextView) convertView.findViewById(R.id.the_price);
            holder.small_price1 = (TextView) convertView.findViewById(R.id.small_price1);
            holder.the_presale_rl = (RelativeLayout) convertView.findViewById(R.id.the_presale_rl);
            // Sets the overlay background to 89 out of 255, about 35% opaque, so the image shows
            // through the countdown or sold-out text.
            holder.the_lt.getBackground().setAlpha(89);//0~255透明度值
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The URL is stored as the view's tag, so an image is requested again only when the row
        // shows a different URL. Without this the one-second refresh would reload every image on
        // each tick. Without a URL the loader clears the picture a recycled card still shows.
        if (bean.getDefault_image() == null || !bean.getDefault_image().equals(holder.the_presale_iv.getTag())) {
            imageLoader.displayImage(bean.getDefault_image(), holder.the_presale_iv, options);
            holder.the_presale_iv.setTag(bean.getDefault_image());
        }

        holder.the_presale_tv.setText(bean.getGoods_name());
        holder.the_price.setText("￥" + bean.getPrice());
        if (bean.getPrice2() == null || bean.getPrice2().equals("0.00")) {
            holder.small_price1.setVisibility(View.INVISIBLE);
        } else {
            holder.small_price1.setVisibility(View.VISIBLE);
        }
        // The text is set even when the label is then hidden, so a recycled card never keeps the
        // previous item's old price.
        holder.small_price1.setText("￥" + bean.getPrice2());
        // Strike-through is added to the paint's other flags.
        holder.small_price1.getPaint().setStrikeThruText(true);
        // This check sets the final visibility: the second price is removed from layout when it is
        // null, "" or "0.00".
        if (bean.getPrice2() == null || bean.getPrice2().equals("") || bean.getPrice2().equals("0.00")) {
            holder.small_price1.setVisibility(View.GONE);
        } else {
            holder.small_price1.setVisibility(View.VISIBLE);
        }
        // Status values other than "0", "1" and "2" leave the overlay as the recycled view had it.
        if (bean.getStatus().equals("0")) {
            holder.the_lt.setVisibility(View.VISIBLE);
            holder.the_name_tv.setText("开抢倒计时");
            holder.the_data_tv.setVisibility(View.VISIBLE);
            // qianggou_time is in seconds; adding "000" turns it into milliseconds, so "120"
            // becomes 120000. Text that is not a number throws NumberFormatException.
            long longTime = Long.valueOf(bean.getQianggou_time() + "000");
            Date end = new Date(longTime);
            // This formatted time is only written to the log.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String allTime = format.format(longTime);
            Log.i(bean.getGoods_name() + "-->", allTime);
            // The current time goes to a string and back with the same pattern, so begin is cut to
            // whole seconds before the remaining time is worked out.
            String currentDate = Tools.getCurrentDate();
            try {
                Date begin = Tools.stringToDate(currentDate, "yyyy-MM-dd HH:mm:ss");
                String showDate = Tools.formatRemainingTime(begin, end);
                // Once the remaining-time text equals the start marker, the overlay is removed and
                // the card looks like a status "1" card.
                if (showDate.equals("开抢了")) {
                    holder.the_lt.setVisibility(View.GONE);
                }
                holder.the_data_tv.setText(showDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (bean.getStatus().equals("1")) {
            holder.the_lt.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("2")) {
            holder.the_lt.setVisibility(View.VISIBLE);
            holder.the_name_tv.setText("抢完了");
            holder.the_data_tv.setVisibility(View.GONE);
        }

        holder.the_shopping_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The time is checked again at the moment of the click, because the text on screen
                // may be up to one refresh old. Status "0" adds to the cart only after the start
                // time; status "1" adds directly; any other status, including "2", shows the
                // sold-out toast.
                if (bean.getStatus().equals("0")) {
                    long longTime = Long.valueOf(bean.getQianggou_time() + "000");
                    Date end = new Date(longTime);
                    String currentDate = Tools.getCurrentDate();
                    Date begin;
                    try {
                        begin = Tools.stringToDate(currentDate, "yyyy-MM-dd HH:mm:ss");
                        String showDate = Tools.formatRemainingTime(begin, end);
                        if (showDate.equals("开抢了")) {
                            callcek.AddShoppingCart(bean.getGoods_id(), bean.getDefault_image(), bean.getSpec_id(), bean.getGoods_name(), bean.getPrice());
                        } else {
                            Toast.makeText(context, "还没到开抢时间，请等待...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (bean.getStatus().equals("1")) {
                    callcek.AddShoppingCart(bean.getGoods_id(), bean.getDefault_image(), bean.getSpec_id(), bean.getGoods_name(), bean.getPrice());
                } else {
                    Toast.makeText(context, "该商品已被抢完！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.the_presale_rl.setOnClickListener(new View.OnClickListener() {//打开商品的详情

            @Override
            public void onClick(View v) {
                // Stock and the raw qianggou_time string (in seconds) are passed on as they are.
                callcek.SetProductDetails(bean.getGoods_id(), bean.getStock(), bean.getQianggou_time());
            }
        });

        return convertView;
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates the adapter, so the
     * refresh runs on that thread.
     */
    private Handler handler = new Handler();//在Activity对应线程的队列中注册自己，并在以后指定的时间从队列中取出自己

    private boolean isPlay;

    /**
     * While isPlay is true each run posts itself again one second later and redraws the grid. When
     * the flag is false the run does nothing and the chain stops.
     */
    private Runnable runnable = new Runnable() {//一个实现java.lang.Runnable接口的类必须实现一个run方法，该方法用来描述work线程工作内容。
        @Override
        public void run() {
            if (isPlay) {
                handler.postDelayed(this, 1000);//将runnable push到  Handler thread queue ， 即 加入队列，接着一秒执行一次。
                notifyDataSetChanged();
            }
        }
    };

    public void start() {
        isPlay = true;
        // Running it directly refreshes at once and schedules the next tick. Each call begins its
        // own chain, so calling start twice without stop refreshes twice a second.
        runnable.run();
    }

    public void stop() {
        // Nothing is removed from the Handler: a tick already posted still runs once, sees false
        // and ends the chain.
        isPlay = false;
    }

    /**
     * Field initializers run when the object is built, before any getView call, even though this
     * field comes after the methods.
     */
    private DisplayImageOptions options = Options.getListOptions1();


    class Holder {
        ImageView the_presale_iv;//抢购的商品的图片
        LinearLayout the_lt;//开抢时间以及结果
        TextView the_name_tv;//商品的名称
        TextView the_data_tv;//放置的时间
        TextView the_presale_tv;//抢购商品的名称
        TextView the_price;//大字号的价格
        ImageView the_shopping_cart;//购物车
        TextView small_price1;//小字号的价格
        RelativeLayout the_presale_rl;//抢购每一个商品的卡片
    }


    public interface ThePreSaleCallcek {
        /**
         * 添加到购物车
         *
         * @param goods_id
         * @param default_image
         * @param spec_id
         * @param goods_name
         * @param price
         */
        public void AddShoppingCart(String goods_id, String default_image, String spec_id, String goods_name, String price);

        /**
         * 打开商品的详情
         *
         * @param goods_id
         * @param stock    库存
         * @param time     ,开抢时间
         */
        public void SetProductDetails(String goods_id, String stock, String time);

    }
}
