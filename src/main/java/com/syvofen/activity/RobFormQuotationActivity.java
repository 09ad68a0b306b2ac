/*
 * Shows one freight order taken from a serialized list passed in the launching Intent, lets the
 * driver enter a price, and sends it to the server as a quotation. onCreate reads the logged-in
 * user id and the Intent extras, then findview binds the views before initdata fills them, so
 * initdata must not run first. Submit checks the price, getURLData builds a GET URL on a worker
 * thread, and the result comes back as message 100 to handler on the main thread, which switches
 * the screen to its finished-quotation state. The "intent" extra picks the mode: "Change" edits an
 * existing quote and "Rob" places a new one.
 */
package com.syvofen.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvofen.model.GetForm;
import com.syvofen.util.Tools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RobFormQuotationActivity extends Activity implements View.OnClickListener{
	private Button back_btn;
	private ImageView submit;
	
    private TextView typedesc;
    private TextView goodtype;
    private TextView istax;
    private TextView isLifting;
    private EditText price;
    private TextView price_finish;
    private TextView length;//车长
    private TextView weight;
    private TextView remark;//备注
    private TextView start;//装货地址
    private TextView end;//卸货地址
    private TextView send_time;//送货时间

    private String time_area;
    private String length_area;
    private String weight_area;
    private String goodtype_area;

    private String Change;
    private String resouceId;
    private String pricestr;
	private String price_finishstr;
	/**
	 * Base request URL that already carries a query string, which is why every parameter added in
	 * getURLData begins with "&".
	 */
	private String url="http://appservice.example/driversinformationservice.aspx?cmd=LogisticsQuotationAdd&units=%E5%90%A8";
	
	private String change_url="";
	/**
	 * Index into getForms_list; every field shown and the phone number dialled are read at this
	 * index, so it must be in range.
	 */
	private int position ;
	private ArrayList<GetForm> getForms_list=new ArrayList<GetForm>();
	private LinearLayout Lin_typedesc;
	private LinearLayout Linlogistic_owner;
	private LinearLayout Lin_remark;
	private LinearLayout Lin_quotation;
	private LinearLayout Lin_quotation_finish;
	private TextView logistic_owner;
	private TextView ownerTel;
	private String userid;
	private ProgressDialog dialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rob_form_quotation);
		// Reads the user id saved under "LoginActivity"; if none is stored it is the empty string,
		// and that value is still sent as providerId.
		SharedPreferences sp = this.getSharedPreferences("LoginActivity", MODE_PRIVATE);
		userid = sp.getString("Id", "");
		// The list, position, mode and order id all come from the launching Intent; Change is
		// compared with equals later, so the "intent" extra must be present.
		getForms_list=(ArrayList<GetForm>) getIntent().getSerializableExtra("GetForm");
		position=getIntent().getExtras().getInt("position");
		Change=getIntent().getExtras().getString("intent");
		resouceId=getIntent().getExtras().getString("OrderId");
		findview();
		initdata();
	   
	};
	/**
	 * Each address is built as province + city + district, and the detail address is added only
	 * when it is non-empty and not the literal text "null". For example, an empty Receive_Address
	 * leaves end showing just the three region parts.
	 */
	private void initdata()
	{  
		       int istaxstr=getForms_list.get(position).getIsIncludeTax();
		       int isliftstr=getForms_list.get(position).getIsIncludeLifting();
		       if(!TextUtils.isEmpty(getForms_list.get(position).getReceive_Address())&&!getForms_list.get(position).getReceive_Address().equals("null"))
		       {
		        end.setText(
		    	getForms_list.get(position).getEnd_prov()+getForms_list.get(position).getEnd_city()+getForms_list.get(position).getEnd_District()
		    	+getForms_list.get(position).getReceive_Address()
				);
		       }
		       else
		       {
		    	    end.setText(
		    	    		getForms_list.get(position).getEnd_prov()+getForms_list.get(position).getEnd_city()+getForms_list.get(position).getEnd_District()
						   );
		       }
		       
		       if(!TextUtils.isEmpty(getForms_list.get(position).getDelive_Address())&&!getForms_list.get(position).getDelive_Address().equals("null"))
		       {
		    	   Log.i("fa", getForms_list.get(position).getDelive_Address().equals("null")+getForms_list.get(position).getDelive_Address());
		        start.setText(
		    	getForms_list.get(position).getStart_prov()+getForms_list.get(position).getStart_city()+getForms_list.get(position).getStart_District()
		    	+getForms_list.get(position).getDelive_Address()
				);
		       }
		       else
		       {
		        start.setText(
		    	getForms_list.get(position).getStart_prov()+getForms_list.get(position).getStart_city()+
		    	  getForms_list.get(position).getStart_District()
				);
		       }
		        send_time.setText(getForms_list.get(position).getTime_get().trim());
				// Length gets a metres suffix (米) and weight gets a tonnes suffix (吨) appended to
				// the raw value.
				length.setText(getForms_list.get(position).getLenth()+"米");
				weight.setText(getForms_list.get(position).getWeight()+"吨");
	            goodtype.setText(getForms_list.get(position).getGoodtype().trim());
	            // The owner row is filled in only when a real name exists; otherwise it is hidden,
	            // so its dial click cannot be reached.
	            if(!TextUtils.isEmpty(getForms_list.get(position).getRegisterName())&&!getForms_list.get(position).getRegisterName().equals("null"))
	            {
	            logistic_owner.setText(getForms_list.get(position).getRegisterName());
	            ownerTel.setText(getForms_list.get(position).getRegisterMobile());
	            Linlogistic_owner.setOnClickListener(this);
	            }else
	            {
	              Linlogistic_owner.setVisibility(View.GONE);
	            }
	            if(!TextUtils.isEmpty(getForms_list.get(position).getRemark())&&!getForms_list.get(position).getRemark().equals("null"))
	            {
	            remark.setText(getForms_list.get(position).getRemark());
	            }
	            else
	            {
	            Lin_remark.setVisibility(View.GONE);
	            }
	            if(!TextUtils.isEmpty(getForms_list.get(position).getTypeDesc())&&!getForms_list.get(position).getTypeDesc().equals("null"))
	            {
	            typedesc.setText(getForms_list.get(position).getTypeDesc());
	            }
	            else
	            {
	            Lin_typedesc.setVisibility(View.GONE);
	            }
	            // Code 0 or 1 shows 否 (no), 2 shows 是 (yes) and 3 shows 不限 (no limit); any other
	            // value leaves the layout's default text.
	            if(isliftstr==1||isliftstr==0)
	            {
	            isLifting.setText("否");
	            }else if(isliftstr==2)
	            {
	            	isLifting.setText("是");	
	            }
	            else if(isliftstr==3)
	            {
	            isLifting.setText("不限");
	            }
	          if(istaxstr==1||istaxstr==0)
	            {
	        	  istax.setText("否");
	            }else if(istaxstr==2)
	            {
	            istax.setText("是");
	            }
	            else if(istaxstr==3)
	            {
	            istax.setText("不限");
	            } 
	            
				// In Change mode the existing price is prefilled so the driver edits it; in Rob
				// mode the field is read just after inflation, before the user has typed anything.
				if(Change.equals("Change"))
				{   
					price.setText(getForms_list.get(position).getPrice());
					pricestr=getForms_list.get(position).getPrice();//修改报价
				}
				else if(Change.equals("Rob"))
				{
				pricestr=price.getText().toString().trim();//抢单报价
				}
	}
	private void findview() {
		back_btn=(Button) findViewById(R.id.back_btn);
		submit=(ImageView) findViewById(R.id.submit);
		price=(EditText) findViewById(R.id.price);
		price_finish=(TextView) findViewById(R.id.price_finish);
		remark=(TextView) findViewById(R.id.remark);
		start=(TextView) findViewById(R.id.start);
		end=(TextView) findViewById(R.id.end);
		send_time=(TextView) findViewById(R.id.send_time);
		length=(TextView) findViewById(R.id.length);
		weight=(TextView) findViewById(R.id.weight);
		goodtype=(TextView) findViewById(R.id.goodtype);
		typedesc=(TextView) findViewById(R.id.typedesc);
		istax=(TextView) findViewById(R.id.istax);
		isLifting=(TextView) findViewById(R.id.isLifting);
		logistic_owner=(TextView) findViewById(R.id.logistic_owner);
		ownerTel=(TextView) findViewById(R.id.ownerTel);
		Lin_remark=(LinearLayout) findViewById(R.id.Lin_remark);
		Lin_typedesc=(LinearLayout) findViewById(R.id.Lin_typedesc);	
		Linlogistic_owner=(LinearLayout) findViewById(R.id.Linlogistic_owner);
		Lin_quotation=(LinearLayout) findViewById(R.id.Lin_quotation);
		Lin_quotation_finish=(LinearLayout) findViewById(R.id.Lin_quotation_finish);
		back_btn.setOnClickListener(this);
		submit.setOnClickListener(this);
		Linlogistic_owner.setOnClickListener(this);
	}
	
	/**
	 * Does nothing but show a toast when Tools reports no network; otherwise it shows the progress
	 * dialog that handler later dismisses.
	 */
	private void getURLData(){
		if(Tools.getNetWork(this)){
			dialog=Tools.getDialog(this);//首次加载数据需要显示进度框
		   // A one-element array lets the anonymous Runnable assign the URL, because captured
		   // locals must be effectively final.
		   final String[] Urlstr = {""};
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Change mode sends the order id as resourceIds with resourceId=0, and Rob
					// mode does the reverse. Example in Rob mode with userid "12", order "345" and
					// price "800":
					// url+"&remark=&providerId=12&resourceId=345&price=800&resourceIds=0".
					if(Change.equals("Change"))
					{
					 Urlstr[0] =url+"&remark=&providerId="+userid+"&resourceIds="+resouceId+"&price="+price.getText().toString().trim()+"&resourceId=0";//修改报价
					}
					else
					{
					 Urlstr[0] =url+"&remark=&providerId="+userid+"&resourceId="+resouceId+"&price="+price.getText().toString().trim()+"&resourceIds=0";//抢单
					}
				    String jsonStr=Tools.getURLData(Urlstr[0]);
				    // Message what is 100 and obj is the raw response string, which handler checks
				    // for null.
				    handler.sendMessage(handler.obtainMessage(100, jsonStr));
				}
			}).start();			
		}
		else{
			Toast toast=Toast.makeText(this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT);
		    toast.show();
		}	
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){

		case R.id.back_btn:
			// Returns to MainTabActivity and closes this screen, the same as the hardware Back key
			// in onKeyDown.
			startActivity(new Intent(this,MainTabActivity.class));
			finish();
			break;
		case R.id.submit:
			// The price must be non-empty and, once parsed as an integer, below 9999 before any
			// request is sent. For example, "800" is submitted and "12000" only shows a toast.
			if(!price.getText().toString().trim().equals(""))
			{
			if(Integer.parseInt(price.getText().toString().trim())<9999){
			
			getURLData();
			}  
			else
			{
				Toast.makeText(RobFormQuotationActivity.this, "您输入的数字不能大于9999", Toast.LENGTH_SHORT).show();
			}}
			else
			{
				Toast.makeText(RobFormQuotationActivity.this, "报价不能为空！", Toast.LENGTH_SHORT).show();
			}
			break;
		// ACTION_DIAL opens the dialer with the owner's number filled in; the call itself is left
		// to the user.
		case R.id.Linlogistic_owner:
			Intent intentowner = new Intent();
		        intentowner.setAction(Intent.ACTION_DIAL);
		        intentowner.setData(Uri.parse("tel:" +getForms_list.get(position).getRegisterMobile()));
		        startActivity(intentowner);
			break;
		}
		
		
	}
		
	/**
	 * The response is parsed as an object with "result" text and an integer "code". Codes 1, 4 and
	 * 6 count as accepted: the input row is hidden, and the entered price is shown with 元/每吨 (yuan
	 * per ton) appended. Other codes only toast the server's result text.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String json=(String)msg.obj;
			try {
				if (json != null)
				{
						 if(json.startsWith("{")||json.startsWith("[")){
							JSONObject jsonObject = new JSONObject(json);
							String result = jsonObject.getString("result");
							int code = jsonObject.getInt("code");
	                     if(code==1||code==4||code==6)
	                     {
	                    	 Toast.makeText(RobFormQuotationActivity.this, result, Toast.LENGTH_SHORT).show();
		                     Lin_quotation.setVisibility(View.GONE);
			         			price_finish.setText(price.getText().toString()+"元/每吨");
			         			Lin_quotation_finish.setVisibility(View.VISIBLE);
			         			
	                     }
	                     else{
	                    	  Toast.makeText(RobFormQuotationActivity.this, result, Toast.LENGTH_SHORT).show();	  
	                     }	                    	
		                     }
						 else
						 {
							 // Text that does not start with "{" or "[" is treated as no server
							 // response.
							 Toast.makeText(RobFormQuotationActivity.this, "服务器没有响应，请稍候再试...", Toast.LENGTH_SHORT).show();
						 }
					 
				// The dialog is dismissed only on paths that reach here, which means a non-null
				// response that parsed without a JSONException.
				if(dialog.isShowing())
				dialog.dismiss();
			
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	long oldTime=0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		long currentTime=System.currentTimeMillis();
		boolean b=false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			oldTime=System.currentTimeMillis();
			startActivity(new Intent(this,MainTabActivity.class));
			finish();
			b=true;
			break;
		default:
			b= super.onKeyDown(keyCode, event);
		}
		return b;
	}
	
	
	}
