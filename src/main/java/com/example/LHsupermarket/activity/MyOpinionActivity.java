/*
 * Collects written feedback, an optional contact and up to five photos, then posts them to the
 * feedback endpoint. The grid shows the picked photos followed by an add button. Tapping the
 * button opens the image picker, whose result rebuilds images, imagePaths and path together, and
 * tapping a photo drops it from all three. On submit, the non-empty text and a thumbnail of each
 * path in imagePaths are sent in one request, and a "200" response clears the form back to the add
 * button alone.
 */
package com.example.LHsupermarket.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minonia.lifemarket.R;
import com.example.LHsupermarket.activity.adapter.ChooseImageAdapterItem;
import com.example.LHsupermarket.activity.adapter.ChooseImagesAdapter;
import com.example.LHsupermarket.activity.custom.GlideLoader;
import com.example.LHsupermarket.activity.utils.FileUtil;
import com.example.LHsupermarket.activity.utils.ImageUtils;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.helper.AppConfig;
import com.example.LHsupermarket.helper.HoldAll;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.imageseselector.ImageConfig;
import com.example.imageseselector.ImageSelector;
import com.example.lovehomesupermarket.bean.BaseBean;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的意见
 */
public class MyOpinionActivity extends BaseActivity implements
		View.OnClickListener {
	
	/****** TextView *******/
	private TextView determine_content, determine;
	
	/** GridView */
	private GridView send_mail_gridView;
	
	/** LinearLayout */
	private LinearLayout finish_determine;
	
	/** 输入的意见 */
	private EditText opinion_ed,opinion_ednubmer;

	/**
	 * Grid items: photo items of type 1 in the order they were picked, with the add button (type
	 * 2) last; photo item i matches imagePaths entry i.
	 */
	private ArrayList<ChooseImageAdapterItem> images = new ArrayList<ChooseImageAdapterItem>();
	/**
	 * Source files of the picked photos; FeedBack reads these to build the uploaded thumbnails.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();
	
	/** 上次选中图片路径**/
	private ArrayList<String> path=new ArrayList<>();
	
	/** 适配器*/
	private ChooseImagesAdapter ciAdapter;
	
	
	/**
	 * Request code passed to the picker and matched in onActivityResult.
	 */
	public static final int REQUEST_CODE = 1000;
	
	/** 添加图片的按钮项 **/
	private ChooseImageAdapterItem ciai;

	
	/**
	 * The "isLogin" preferences file; setDialogEmptyCache writes a flag into it before opening the
	 * picker.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor ed;
	
	/** 加载等待框 **/
	private ProgressHUD mProgressHUD;
	
	
    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_my_opinion);
    	// Pans the window instead of resizing it when the keyboard opens.
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);  
    	BitmapDrawable bd = (BitmapDrawable)getResources().getDrawable(R.drawable.camera_default);  
    	Bitmap bitmap = bd.getBitmap();  
    	// The shared add-button item: the default camera bitmap with type 2, which the grid click
    	// handler treats as a request to open the picker.
    	ciai=new ChooseImageAdapterItem(bitmap, 2);
    	sp=getSharedPreferences("isLogin", MODE_PRIVATE);

    	init();
    	
    	addGridviewData();
    }
    
	private void init(){
    	finish_determine=(LinearLayout) findViewById(R.id.finish_determine);
    	finish_determine.setOnClickListener(this);
    	
    	determine_content=(TextView) findViewById(R.id.determine_content);
    	determine_content.setText("我的意见");
    	determine=(TextView) findViewById(R.id.determine);
    	determine.setText("提交");
    	determine.setOnClickListener(this);
    	
    	opinion_ed=(EditText) findViewById(R.id.opinion_ed);
    	send_mail_gridView=(GridView) findViewById(R.id.send_mail_gridView);
    	opinion_ednubmer=(EditText) findViewById(R.id.opinion_ednubmer);
    }
    
    
    /** 加载适配器数据 **/
    private void addGridviewData() {
    	// The form starts with only the add button.
    	images.add(ciai);
    	ciAdapter= new ChooseImagesAdapter(this,images);
    	send_mail_gridView.setAdapter(ciAdapter);
    	send_mail_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    	setGridviewOnItemClickListener();
    }
    
    /**
     * 点击添加按钮打开图片选择，点击图片则移除该图片
     */
    private void setGridviewOnItemClickListener(){
    	send_mail_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ChooseImageAdapterItem ciai=images.get(position);
				// Type 2 is the add button; any other item is a picked photo.
				if(ciai.getType()==2){
					setDialogEmptyCache();
				}else{
					// The same index is removed from the three lists, path too, so the picker
					// doesn't return the photo. This holds only because the add button is the
					// last item and never reaches this branch.
					images.remove(position);
					imagePaths.remove(position);
					path.remove(position);
					ciAdapter.notifyDataSetChanged();
				}
			}
		});
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_determine:
			finish();
			break;
		case R.id.determine:
			String content=opinion_ed.getText().toString().trim();
			String number=opinion_ednubmer.getText().toString().trim();
			 // Only the feedback text is required; an empty contact is sent as an empty string.
			 if(content==null || content.equals("")){
				HoldAll.SetShowToast(this, "请先输入内容！");
				return;
			}
			FeedBack(content,number);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 打开图片选择器
	 */
	public void setDialogEmptyCache() {
		// Multi-select of up to 5 images with cropping and camera; the current path list is passed
		// so earlier choices show as selected.
		ImageConfig imageConfig
                = new ImageConfig.Builder(
                // 加载方式
                new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.lh_yellow))   //toolbar颜色
                .titleBgColor(getResources().getColor(R.color.lh_yellow)) //标题的背景颜色
                .titleSubmitTextColor(getResources().getColor(R.color.white)) //标题完成字体颜色
                .titleTextColor(getResources().getColor(R.color.white))  //标题字体颜色
                // 开启多选
                .mutiSelect()
                // 开启裁剪功能
                .crop()
                .mutiSelectMaxSize(5)  
                
                // 已选择的图片路径
                .pathList(path)
                // 拍照后存放的图片路径
                .filePath("/com.minonia.lifemarket/Pictures")
                // 开启拍照功能
                .showCamera()
                .requestCode(REQUEST_CODE)
                .build();
		// Sets "iamgeselector" to true in the "isLogin" preferences before the picker opens;
		// commit writes it synchronously.
		ed=sp.edit();
		ed.putBoolean("iamgeselector", true);
		ed.commit();
		ImageSelector.open(MyOpinionActivity.this, imageConfig); // 开启图片选择器   
	}
	
	/**
	 * 接收选中的图片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);  
        // 识别请求码，和响应码
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && null != data) {    
            List<String> pathList = data.getStringArrayListExtra("select_result");  
            Log.i("------>", ""+path);  
            path.clear();
            // The picker returns the whole selection, not just new picks, so all three lists are
            // replaced rather than extended.
            path.addAll(pathList);
            images.clear();
            imagePaths.clear();
            imagePaths.addAll(pathList);
            for (String path : pathList) {
            	// decodeFile returns null when the file cannot be decoded, and the item is added
            	// anyway.
            	// The grid shows an 80dp preview, so the photo is read at a fraction of its size.
            	BitmapFactory.Options options = new BitmapFactory.Options();
            	options.inJustDecodeBounds = true;
            	BitmapFactory.decodeFile(path, options);
            	// With only the bounds decoded, the longer side divided by 320 gives the sample
            	// size. For example, a 4000x3000 photo gives 12, which the decoder rounds down to
            	// 8 for a 500x375 bitmap, and a 300x200 photo gives 0, which is raised to 1.
            	options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 320);
            	options.inJustDecodeBounds = false;
            	Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            	ChooseImageAdapterItem ciaItem=new ChooseImageAdapterItem(bitmap, 1);
            	images.add(ciaItem);  
            }  
            // The add button is added again last, so positions 0 to n-1 stay aligned with
            // imagePaths and path.
            images.add(ciai);
            ciAdapter.notifyDataSetChanged();
        }  
	}
	
	
	/***
	 * 意见反馈*/
	public void FeedBack(String content,String contact) {
			mProgressHUD = ProgressHUD.show(this, "数据加载中...", true, true,
					null);
			RequestParams params = new RequestParams();
			params.put("token", UserUtil.getToken(this));
			params.put("uuid", UserUtil.getOnly_data(this));
			params.put("content",content);
			params.put("contact",contact);
			for (int i = 0; i < imagePaths.size(); i++) {
				// Each photo is rewritten as a thumbnail into the camera folder under its own file
				// name, with 600 and 80 passed to createImageThumbnail.
				String savePath = ImageUtils.getCamerPath();
				//截取文件名称
		    	String largeFileName = FileUtil.getFileName(imagePaths.get(i));
		    	String largeFilePath = savePath + largeFileName;
		    	try {
		    		ImageUtils.createImageThumbnail(this, imagePaths.get(i), largeFilePath,
							600, 80);	
						    	    // Keys are numbered from the list index, so if the second of
						    	    // three thumbnails fails, only photo1 and photo3 are sent.
						    	    String key = "photo" + (i+1);
									params.put(key, new File(largeFilePath));
								
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	} 
			}
			// The response goes to mfAsyncHttpResponseHandler_update, which dismisses the progress
			// dialog on every outcome.
			MFCoreRestClient.post(this, AppConfig.FeedBack(), params,
					mfAsyncHttpResponseHandler_update);
		
	}

	MFAsyncHttpResponseHandler mfAsyncHttpResponseHandler_update = new MFAsyncHttpResponseHandler(
			this, BaseBean.class,
			new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {
				@Override
				public void callback(Object bean) {
					mProgressHUD.dismiss();
					BaseBean bb = (BaseBean) bean;
					// Only code "200" resets the form. imagePaths, path and images are cleared
					// together, and the add button is put back as the only item.
					if (bb.getCode().equals("200")) {
						HoldAll.SetShowToast(MyOpinionActivity.this, "提交成功！");
						imagePaths.clear();
						path.clear();
						opinion_ed.setText("");
						opinion_ednubmer.setText("");
						// 重置图片列表
						images.clear();
						images.add(ciai);
						ciAdapter.notifyDataSetChanged();
					}else{
						// Any other code shows the text from getReson and keeps the form as it is.
						HoldAll.SetShowToast(MyOpinionActivity.this, bb.getReson());
					}
				}

				@Override
				public void fail() {
					mProgressHUD.dismiss();
					// On a failed request the form is kept, so the user can submit again.
					Toast.makeText(MyOpinionActivity.this, "数据请求错误！",
							Toast.LENGTH_SHORT).show();
				}
			});
	
	
}
