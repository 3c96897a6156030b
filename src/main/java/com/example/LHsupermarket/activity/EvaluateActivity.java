/*
 * Collects a rating and a comment for each item of one order and posts them to the server
 * together. onCreate takes the order and its id from the intent, numbers the goods and hands them
 * to EvaluateAdapter, which reports edits through ClickCallback. Each callback rebuilds the
 * entries for all goods, carrying earlier ones forward from idStrings2, and GetJsonContent turns
 * them into a JSON object keyed by rec_id. After the submit button sets isBoolean, the next
 * callback posts that JSON; a "200" reply returns RESULT_OK, closes the screen and sends an
 * ordered broadcast.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minonia.lifemarket.R;
import com.alibaba.fastjson.JSONObject;
import com.example.LHsupermarket.activity.adapter.EvaluateAdapter;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.example.lovehomesupermarket.bean.JosnContentBean;
import com.example.lovehomesupermarket.bean.OrderGoodsData;
import com.example.lovehomesupermarket.bean.OrdersData;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 我要评价
 * 
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener, EvaluateAdapter.EvaluateCallback {
	private LinearLayout finish_determine;
	private TextView determine_content, determine;
	private ProgressHUD mProgressHUD;
	private ListView evaluate_list;
	private EvaluateAdapter adapter;
	private  OrdersData list;
	private ArrayList<OrderGoodsData> data = new ArrayList<OrderGoodsData>();
	private String order_id, personInfos;
	/**
	 * Entries built by the latest ClickCallback, one per good, in the order of data.
	 */
	private ArrayList<JosnContentBean> idStrings = new ArrayList<JosnContentBean>();
	private String comment = "";
	/**
	 * Set by the submit button and cleared in GetJsonContent just before the post, so each press
	 * sends at most one request.
	 */
	private boolean isBoolean = false;
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); 
		setContentView(R.layout.activity_evaluate);
		list = (OrdersData) getIntent().getSerializableExtra("data");
		order_id = getIntent().getStringExtra("order_id");
		// The "data" extra is dereferenced directly here, so the caller has to supply it.
		data.addAll(list.getOrder_goods());
		// Runs before init so the adapter is built over items that are already numbered.
		setData();
		init();
	}

	private void init() {
		finish_determine = (LinearLayout) findViewById(R.id.finish_determine);
		finish_determine.setOnClickListener(this);
		determine_content = (TextView) findViewById(R.id.determine_content);
		determine_content.setText("我要评价");
		determine = (TextView) findViewById(R.id.determine);
		determine.setOnClickListener(this);
		determine.setText("提交");
		evaluate_list = (ListView) findViewById(R.id.evaluate_list);
		adapter = new EvaluateAdapter(EvaluateActivity.this, data,this);
		evaluate_list.setAdapter(adapter);
	}
	/**
	 * Gives each good its position as its id string, e.g. the third item gets "2".
	 */
	public void setData(){
		for(int i=0;i<data.size();i++){
			data.get(i).setId(i+"");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine:
			finish();
			break;
		case R.id.determine:// 提交
			// This does not post anything. It only sets the flag and tells the adapter. The
			// request goes out when the adapter next calls ClickCallback, once per press.
			isBoolean = true;
			adapter.Setisboolean(true);
			break;
		default:
			break;
		}
	}

	private void getUpdataHead() {
		mProgressHUD = ProgressHUD.show(this, "评价中...", true, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UserUtil.getToken(this));
		params.put("uuid", UserUtil.getOnly_data(this));
		params.put("order_id", order_id);
		// personInfos is the JSON built by the most recent GetJsonContent.
		params.put("evaluations", personInfos);
		MFCoreRestClient.post(this, AppConfig.EvaluateSubmit(), params,
				mfAsyncHttpResponseHandler_updateHead);
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_updateHead = new MFAsyncHttpResponseHandler(
			EvaluateActivity.this, BaseBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object data) {
					mProgressHUD.dismiss();
					BaseBean bean = (BaseBean) data;
					HoldAll.SetShowToast(EvaluateActivity.this,
							bean.getReson());
					// The result is set before finish so the caller receives RESULT_OK.
					if (bean.getCode().equals("200")) {
						setResult(RESULT_OK);
						finish();
						Intent intents=new Intent();
						intents.setAction("com.loveHome.orders_ok");
						sendOrderedBroadcast(intents, null);
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					HoldAll.SetShowToast(EvaluateActivity.this,
							"数据请求失败!");
				}

			});

	@Override
	public void ClickCallback(String id, int evaluation, String comment) {
		this.comment = comment;
		String comment2="";
		idStrings.clear();
		for (int i = 0; i < data.size(); i++) {
			String goods_id = data.get(i).getRec_id();
			// idStrings2 is empty only before the first callback. After that it holds one entry
			// per good in the same order, so index i lines up with data.
			if(idStrings2.size()!=0){
			comment2 = idStrings2.get(i).getComment();
			}
			JosnContentBean bean = new JosnContentBean();
			bean.setId(goods_id);
			
			// Only the good whose rec_id equals id takes the new values; the others keep the
			// previous round's values, or an empty comment and evaluation 3 on the first round.
			if (id.equals(goods_id)) {
				
				bean.setComment(comment);
				bean.setEvaluation(String.valueOf(evaluation));
				
			}else if(idStrings2.size()!=0){
				bean.setComment(idStrings2.get(i).getComment());
				bean.setEvaluation(idStrings2.get(i).getEvaluation());
			}else{
				bean.setComment("");
				bean.setEvaluation(String.valueOf(3));
			}
			idStrings.add(bean);
		}
			
		// The snapshot lets the next callback carry these values forward.
		idStrings2.clear();
		idStrings2.addAll(idStrings);

		  Log.i("----->",""+idStrings);
		GetJsonContent();
	}

	public void GetJsonContent() {
		JSONObject jsonObject = new JSONObject();
		// Example: two goods with rec_id "a" and "b", where only "a" was rated 5 with comment
		// "ok", give {"a":{"comment":"ok","evaluation":"5"},"b":{"comment":"","evaluation":"3"}},
		// key order aside.
		for (int i = 0; i < idStrings.size(); i++) {
			JSONObject tmpObj = new JSONObject();
			tmpObj.put("comment", idStrings.get(i).getComment());
			tmpObj.put("evaluation", idStrings.get(i).getEvaluation());
			jsonObject.put(idStrings.get(i).getId(), tmpObj);
		}
		personInfos = jsonObject.toString();
		Log.i("---personInfos---->", personInfos);
		if (isBoolean) {
			isBoolean = false;
			getUpdataHead();
		}
	}
/**
 * Previous round's entries, read back by ClickCallback.
 */
private ArrayList<JosnContentBean> idStrings2 = new ArrayList<JosnContentBean>();
}
