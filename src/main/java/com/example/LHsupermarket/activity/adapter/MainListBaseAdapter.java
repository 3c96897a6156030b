/*
 * Shows a list of category names with one row highlighted; setNowSelectedIndex chooses that row,
 * stores a flag and asks the list to redraw. When getView binds the highlighted row, it reports
 * that category's id, its position and the flag to the MainlistCallback, then clears the flag. So
 * only the first report after each setNowSelectedIndex call can carry true.
 */
package com.example.LHsupermarket.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.example.lovehomesupermarket.bean.GcategorysData;

import java.util.ArrayList;

public class MainListBaseAdapter extends BaseAdapter{
    Context context;
    ArrayList<GcategorysData> mainMapList = new ArrayList<GcategorysData>();
    private MainlistCallback callback;
    private boolean isBoolean=false;
    /**
     * Starts at 0, so the first row is highlighted and reported on the first bind.
     */
    private int nowSelectedIndex = 0;

    public int getNowSelectedIndex() {
        return nowSelectedIndex;
    }

    public void setNowSelectedIndex(int nowSelectedIndex, boolean isBoolean) {
        this.nowSelectedIndex = nowSelectedIndex;
        this.isBoolean = isBoolean;
        notifyDataSetChanged();
    }

    public MainListBaseAdapter(Context context, ArrayList<GcategorysData> mainMapList, MainlistCallback callback){
        this.context = context;
        this.mainMapList = mainMapList;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return mainMapList.size();
    }

    @Override
    public Object getItem(int i){
        return mainMapList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GcategorysData bean = (GcategorysData)getItem(position);
        if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.list_items, null);
        }

        TextView tv_list_item = (TextView) convertView.findViewById(R.id.id_tv_list_item);
        tv_list_item.setText(bean.getValue());

        // This runs every time the list binds the selected row, so the callback can fire more than
        // once for one selection; a selected row that is never bound reports nothing.
        if (position == nowSelectedIndex) {
            tv_list_item.setBackgroundColor(context.getResources().getColor(R.color.white));
            tv_list_item.setTextColor(context.getResources().getColor(R.color.lh_yellow));
            callback.ClickCallback(bean.getId(),position,isBoolean);
            isBoolean=false;
        } else {
            // Unselected rows get the default colors back, since a recycled view may have been the
            // highlighted one.
            tv_list_item.setBackgroundColor(context.getResources().getColor(R.color.home_background));
            tv_list_item.setTextColor(context.getResources().getColor(R.color.word_color));
        }

        return convertView;
    }
    public interface MainlistCallback{
        void ClickCallback(String category_id,int position,boolean isBoolean);
    }
}
