/*
 * Shows one order's details. onCreate reads the order id and starts the loading animation, and
 * onResume reloads the order on every return to the screen. The reload is a GET whose response
 * goes to OrderDetailCallback. updateViews renders whatever the orderInfo, orderDetails and runner
 * fields hold when it runs, showing buttons, time and runner info by order status. onClick routes
 * the page's buttons to dialing, route, pay, edit and cancel screens, and a cancel that comes back
 * with RESULT_OK closes this screen too.
 */
package com.lorlator.caller.orderform;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerActivity;
import com.lorlator.caller.bean.FeePriceBean;
import com.lorlator.caller.bean.GoodsBean;
import com.lorlator.caller.bean.OrderDetailsBean;
import com.lorlator.caller.bean.OrderInfoBean;
import com.lorlator.caller.bean.RunnerBean;
import com.lorlator.caller.homepage.CancelOrderActivity;
import com.lorlator.caller.homepage.RouteActivity;
import com.lorlator.caller.homepage.WebActivity;
import com.lorlator.caller.ui.pay.PaymentActivity;
import com.lorlator.caller.util.DensityUtil;
import com.lorlator.caller.util.ImageOptions;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.CustomDialogBuilder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrolin.enums.OrderStatus;
import com.melrolin.net.HttpUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

/**
 * 订单详情
 */
public class OrderDetailActivity extends CallerActivity
{
    /**
     * While null, updateViews skips the order section; the call, pay and cancel handlers expect it
     * set.
     */
    OrderInfoBean orderInfo;
    /**
     * Read only for statuses 5, 6 and 7, where it supplies the cancel or finish time.
     */
    OrderDetailsBean orderDetails;
    /**
     * When null the runner card and location line are hidden.
     */
    RunnerBean runner;
    /**
     * Taken from the "id" extra; used both in the load URL and as the "orderNo" extra for the
     * cancel screen.
     */
    String orderId;
    @ViewInject(R.id.loading)ImageView loadingView;
    @ViewInject(R.id.layout_count)View countLayout;
    @ViewInject(R.id.pay_button)private Button payButton;
    @ViewInject(R.id.null_show_msg)View nullMsgView;
    @ViewInject(R.id.runner_lay)private View runnerLayout;
    @ViewInject(R.id.fa_user_info)private TextView senderInfo;
    @ViewInject(R.id.fa_addr)private TextView senderAddr;
    @ViewInject(R.id.shou_user_info)private TextView receiverInfo;
    @ViewInject(R.id.shou_addr)private TextView receiverAddr;
    @ViewInject(R.id.time_title)private TextView timeTitle;
    @ViewInject(R.id.goods_name)private TextView goodsName;
    @ViewInject(R.id.order_status)private TextView orderStatus;
    @ViewInject(R.id.service_m)private TextView serviceMoney;
    @ViewInject(R.id.serve_type)private TextView serveType;
    @ViewInject(R.id.pay_status)private TextView payStatus;
    /**
     * Looked up in showGoodsImages on each call rather than injected.
     */
    private LinearLayout goodsLayout;
    @ViewInject(R.id.runner_head_portrait)private ImageView runnerAvatar;
    @ViewInject(R.id.runner_name)private TextView runnerName;
    @ViewInject(R.id.dispatching_number)private TextView dispatchNumber;
    @ViewInject(R.id.runner_comment)private TextView runnerComment;
	@ViewInject(R.id.runner_location)private TextView runnerLocation;
    @ViewInject(R.id.runner_type)private ImageView runnerType;
    @ViewInject(R.id.cost)private TextView costView;
    @ViewInject(R.id.original_cost)private TextView originalCost;
    @ViewInject(R.id.time)private TextView timeView;
	@ViewInject(R.id.order_no)private TextView orderNoView;
	@ViewInject(R.id.goods_type)private TextView goodsType;
	@ViewInject(R.id.goods_num)private TextView goodsNum;
	@ViewInject(R.id.remark)private TextView remarkView;

	/**
	 * Clears old thumbnails first, so repeated loads on each resume do not stack duplicates.
	 */
	private void showGoodsImages(OrderInfoBean orderInfo) {
		goodsLayout = (LinearLayout) findViewById(R.id.goods_layout);
		goodsLayout.removeAllViews();
		
		// collect the image paths returned by getImg1 .. getImg4 (the order form uploads goods.img1 .. img4)
		ArrayList<String> imageUrls = new ArrayList<String>(4);
		// The loop has no braces, so the try block is its whole body; a failing getter is logged
		// and that slot skipped.
		for(int i = 1;i <= 4; i ++)
			try {
				Method method = GoodsBean.class.getMethod("getImg"+i);
				method.setAccessible(true);
				Object result = method.invoke(orderInfo.getGoods());
				// Null paths are skipped, so the list is packed: with only img1 and img3 set it
				// has two entries at indexes 0 and 1.
				if (result != null)
				{
					imageUrls.add(result.toString());
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		
		// With no images the whole goods image section is hidden.
		if(imageUrls.size()<1)
		{
			findViewById(R.id.goods_parent_layout).setVisibility(View.GONE);
		}
		else{
			
			int dimen = DensityUtil.dipToPx(getApplicationContext(),10);
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			// Four squares share the width after five gaps; at width 1080 px and 10 dp equal to 30
			// px, each side is (1080 - 150) / 4 = 232 px.
			int imageDimenSize = (size.x - dimen*5)/4;
			LinearLayout.LayoutParams iLayout = new LinearLayout.LayoutParams(imageDimenSize, imageDimenSize);
			iLayout.leftMargin = dimen;
			int imageIndex=0;
			for(String url : imageUrls)
			{
				RoundedImageView iv = new RoundedImageView(getApplicationContext());
				iv.setCornerRadiusDimen(R.dimen.default_btn_radius);
				
				iv.setScaleType(ScaleType.FIT_XY);
				// One LayoutParams object is shared by all thumbnails, each with a left margin of
				// one gap.
				iv.setLayoutParams(iLayout);
				// The tag is the image's position in imageUrls, and the whole list goes to the
				// click listener.
				iv.setTag(Integer.valueOf(imageIndex));
				iv.setOnClickListener(new PhotoPreviewClickListener(this,imageUrls));
				// Stored paths are relative and joined to the static host prefix.
				ImageLoader.getInstance().displayImage("http://static.example"+url,iv,ImageOptions.getInstance().cachedOptions);
				goodsLayout.addView(iv);
				imageIndex++;
			}
		}
	}
	
    /**
     * Four frames of 100 ms each, looping, make a 400 ms cycle.
     */
    private void startLoadingAnimation()
    {
        AnimationDrawable aniDrawable = new AnimationDrawable();  //实例
        aniDrawable.addFrame(getResources().getDrawable(R.drawable.loading_frame_one), 100);
        aniDrawable.addFrame(getResources().getDrawable(R.drawable.loading_frame_two), 100);
        aniDrawable.addFrame(getResources().getDrawable(R.drawable.loading_frame_three), 100);
        aniDrawable.addFrame(getResources().getDrawable(R.drawable.loading_frame_fore), 100);
        aniDrawable.setOneShot(false);
        loadingView.setImageDrawable(aniDrawable);
        aniDrawable.start();
    }

    /**
     * update page views
     */
    final void updateViews()
    {
    	/**update order views and other views*/
        if(orderInfo != null)
        {
            // The status switch below runs afterwards and can show the button again: status 1 sets
            // it visible even when paid.
            payButton.setVisibility(orderInfo.getPayStatus() == 2?View.GONE:View.VISIBLE);
            if(orderInfo.getPayStatus() == 2)
            {
                hideCountLayout();
            }
            switch(orderInfo.getStatus())
            {
                case 1:
					runnerLocation.setVisibility(View.GONE);
                    payButton.setVisibility(View.VISIBLE);
                    payButton.setText("修改订单");
                    // The right-hand title slot is emptied before adding the cancel text, so
                    // repeated updates leave one item; onCreate hides this slot and only status 1
                    // shows it.
                    FrameLayout actionBarRightHolder = (FrameLayout) findViewById(R.id.title_bar_right_layout);
                    TextView actionBarRightItem = new TextView(getApplicationContext());
                    FrameLayout.LayoutParams rightItemLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    actionBarRightHolder.removeAllViews();
                    actionBarRightHolder.addView(actionBarRightItem, rightItemLayoutParams);
                    rightItemLayoutParams.gravity = Gravity.CENTER;
                    actionBarRightItem.setTextColor(Color.BLACK);
                    actionBarRightItem.setText("取消订单");
                    actionBarRightItem.setTextSize(14);
                    actionBarRightHolder.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    payButton.setText("立即支付");
					runnerLocation.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    payButton.setText("配送中");
					runnerLocation.setVisibility(View.VISIBLE);
                    hideCountLayout();
                    break;
                case 4:
					runnerLocation.setVisibility(View.GONE);
                    payButton.setText("订单修改中");
                    break;
                case 5:
					runnerLocation.setVisibility(View.GONE);
                    hideCountLayout();
                    break;
                case 6:
					runnerLocation.setVisibility(View.GONE);
                    hideCountLayout();
                    payButton.setText("已取消");
                    break;
                case 7:
                    hideCountLayout();
                    payButton.setText("已完成");
                    break;
            }
            orderStatus.setText(orderInfo.getStatusText());
            payStatus.setText(orderInfo.getPayStatusText());
            serveType.setText(orderInfo.getOrderTypeText());
            goodsName.setText(orderInfo.getGoods().getName());
        	showGoodsImages(orderInfo);
            // The collection amount shows only for order type 2; amounts are in cents, so 1250
            // becomes 12.5 before formatting.
            findViewById(R.id.collection_layout).setVisibility(orderInfo.getOrderType()==2?View.VISIBLE:View.GONE);
            ((TextView)findViewById(R.id.collection)).setText(moneyFormat.format(orderInfo.getFeePrice().getCollectionMoney()/100F)+"元");
            // Service plus tip: for example 1000 plus 200 cents gives 12.0; with a discount of 900
            // the shown price becomes 9.0 and 12.0 appears struck through.
            String needMoneyStr = moneyFormat.format((orderInfo.getFeePrice().getServiceMoney()+orderInfo.getFeePrice().getTipMoney())/100F);
            if(orderInfo.getFeePrice().hasDiscountPrice())
            {
                needMoneyStr = moneyFormat.format(orderInfo.getFeePrice().getDiscountPrice()/100F);
                originalCost.setText("￥"+moneyFormat.format((orderInfo.getFeePrice().getServiceMoney()+orderInfo.getFeePrice().getTipMoney())/100F)+ " ");
                // setFlags replaces all paint flags, so anti-aliasing is turned back on in the
                // next step.
                originalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalCost.getPaint().setAntiAlias(true);
                originalCost.setVisibility(View.VISIBLE);
                costView.setText(needMoneyStr);
                serviceMoney.setText(needMoneyStr+"元");
            }
            else
            {
                costView.setText(needMoneyStr);
                serviceMoney.setText(needMoneyStr+"元");
            }
            // The time shown depends on status. 2 and 3 show arrival time under 送达时间, the
            // layout's default title. 5 and 6 show cancel time, and 7 shows finish time, both taken from
            // orderDetails. Any other status shows creation time. All values are epoch
            // milliseconds.
            switch(orderInfo.getStatus())
            {
                case 2:
                case 3:timeTitle.setText("送达时间");
                    timeView.setText(timeFormat.format(new Date(orderInfo.getArrivalTime())));
                    break;
                case 5:
                case 6:
                    timeTitle.setText("取消时间");
                    // For statuses 5, 6 and 7, orderDetails must already be loaded.
                    timeView.setText(timeFormat.format(new Date(orderDetails.getOrder().getDelivery().getCancelTime())));
                    break;
                case 7:
                    timeTitle.setText("签收时间");
                    timeView.setText(timeFormat.format(new Date(orderDetails.getOrder().getDelivery().getFinishTime())));
                    break;
                default:
                    timeTitle.setText("发布时间");
                    timeView.setText(timeFormat.format(new Date(orderInfo.getCreateTime())));
                    break;
            }
            orderNoView.setText(orderInfo.getOrderNo());
            goodsType.setText(orderInfo.getGoods().getGoodsTypeText());
            // Appending an empty string makes it text; setText with a bare int would be read as a
            // resource id.
            goodsNum.setText(orderInfo.getGoodsNum() + "");
            findViewById(R.id.remark_layout).setVisibility(TextUtils.isEmpty(orderInfo.getRemark())?View.GONE:View.VISIBLE);
            remarkView.setText(orderInfo.getRemark());
            senderInfo.setText(orderInfo.getFrom().getContact()+"\t\t"+orderInfo.getFrom().getMobile());
            // Details are appended only when non-empty, so a missing value does not print as
            // "null".
            senderAddr.setText(orderInfo.getFrom().getAddress()+" "+(TextUtils.isEmpty(orderInfo.getFrom().getDetails())?"":orderInfo.getFrom().getDetails()));
            receiverInfo.setText(orderInfo.getTo().getContact()+"\t\t"+orderInfo.getTo().getMobile());
            receiverAddr.setText(orderInfo.getTo().getAddress()+" "+(TextUtils.isEmpty(orderInfo.getTo().getDetails())?"":orderInfo.getTo().getDetails()));
        }
        /**update runner info views*/
        if(runner != null){
            runnerLayout.setVisibility(View.VISIBLE);
            runnerName.setText(runner.getName());
            // Types 3 and 4 share an icon; any other value leaves the icon as it was.
            switch(runner.getRunnerType())
            {
                case 1:
                    runnerType.setImageResource(R.drawable.icon_freedom_runner);
                    break;
                case 2:
                    runnerType.setImageResource(R.drawable.icon_exclusive_runner);
                    break;
                case 3:
                    runnerType.setImageResource(R.drawable.icon_kernel_runner);
                    break;
                case 4:
                    runnerType.setImageResource(R.drawable.icon_kernel_runner);
                    break;
            }
            // An avatar path of 10 or fewer characters after trimming is treated as absent and not
            // loaded.
            if(runner != null && runner.getAvatar() != null && runner.getAvatar().trim().length() > 10 ) {
                ImageLoader.getInstance().displayImage("http://static.example" + runner.getAvatar(), runnerAvatar);
            }
			// The distance line shows only while the status equals RECEIVING or ONTHEWAY; an empty
			// distanceText falls back to text built from runnerDistance.
			if(orderInfo != null && (orderInfo.getStatus() == OrderStatus.RECEIVING.getValue() ||
					orderInfo.getStatus() == OrderStatus.ONTHEWAY.getValue())){
				runnerLocation.setVisibility(View.VISIBLE);
				runnerLocation.setText(TextUtils.isEmpty(runner.getDistanceText()) ? "骑手10分钟前离发货地还有" + runner.getRunnerDistance() + "千米" : runner.getDistanceText());
			}
			else
			{
				runnerLocation.setVisibility(View.GONE);
			}
			// Dispatch count and comment are hidden whenever a runner is shown.
			dispatchNumber.setVisibility(View.GONE);
			runnerComment.setVisibility(View.GONE);
        }
        else {
            runnerLayout.setVisibility(View.GONE);
			runnerLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the pay button and gives the count layout full size with a 50 dp top margin; its
     * parent must take RelativeLayout params. Used for paid orders and statuses 3, 5, 6 and 7.
     */
    private void hideCountLayout()
    {
        payButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        infoLayoutParams.topMargin = DensityUtil.dipToPx(context , 50);
        countLayout.setLayoutParams(infoLayoutParams);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_order_detail;
    }

	@Override
	protected void initViews() {
		
	}

	/**
	 * Loading is left to onResume, which runs after this, so the first load and later reloads
	 * share one path.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBar("订单详情");
		// start loading animation
        startLoadingAnimation();
	        orderId = getIntent().getStringExtra("id");
	        findViewById(R.id.title_bar_right_layout).setVisibility(View.GONE);

	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
	 */
	@Override
	public void callPhone(CharSequence phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
	}

	/**
     * 加载订单信息
     * @param orderId
     */
    public void loadOrder(String orderId)
    {
        // Shows the loading view and hides the retry message, which calls this method again when
        // tapped.
        loadingView.setVisibility(View.VISIBLE);//loading动画
        nullMsgView.setVisibility(View.GONE);//loading提示信息
    	new HttpUtil(context,null)
    		.get("https://api.example/book/order/get/"+orderId,
    				new OrderDetailCallback(OrderDetailActivity.this,context,new OrderDetailTypeReference(this).getType(),true));
    }
    
	/** load order info for edit */
	public void loadOrderForEdit(String id)
	{
		// Fetches the edit form of the order from the forEdit endpoint and hands it to
		// OrderInfoCallback.
		new HttpUtil(context,null)
			.get("https://api.example/book/order/forEdit/" + id,
					new OrderInfoCallback(OrderDetailActivity.this, context, new OrderInfoTypeReference(this)
							.getType(), true));
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1, the cancel screen, matters: the result passes on to this
        // screen's caller and the screen closes.
        switch (resultCode){
            case RESULT_OK : switch(requestCode){
                case 1 :
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
            break;
        }
    }

    @OnClick({R.id.runner_call_up,R.id.runner_location,R.id.wenhao_1,R.id.fa_call_up,R.id.shou_call_up,
    	R.id.pay_button,R.id.null_show_msg,R.id.title_bar_right_layout})
    public void onClick(View v)
    {
    	switch(v.getId())
    	{
    	case R.id.runner_call_up :
    		callPhone(runner.getMobile());
    		break;
		case R.id.runner_location:
			// The route needs both endpoints' points; without them a toast shows and nothing
			// opens.
			if(orderInfo == null || orderInfo.getFrom().getPoint() == null || orderInfo.getTo().getPoint() == null)
			{
				ToastUtil.show(getApplicationContext(),"无法获取位置信息");
				return;
			}
			// The runner id is empty when there is no runner; the last argument is 0 for status 2
			// and 1 otherwise.
			RouteActivity.start(this, null, new LatLng(orderInfo.getFrom().getPoint().getLat(), orderInfo.getFrom().getPoint().getLon()),
					new LatLng(orderInfo.getTo().getPoint().getLat(), orderInfo.getTo().getPoint().getLon()),
					runner != null ? runner.getId() : "", orderId, orderInfo.getStatus() == 2 ? 0 : 1);
			break;
		case R.id.wenhao_1:
			Intent tipsIntent = new Intent(this,WebActivity.class);
			tipsIntent.putExtra("url","http://www.example/app/tips.html?param=1");
			tipsIntent.putExtra("title","我的问题");
			startActivity(tipsIntent);
			break;
    	case R.id.fa_call_up :
    		callPhone(orderInfo.getFrom().getMobile());
    		break;
    	case R.id.shou_call_up :
    		callPhone(orderInfo.getTo().getMobile());
    		break;
    	case R.id.pay_button :
    		switch(orderInfo.getStatus())
    		{
                // Confirming here runs ModifyOrderClickListener; the "返回" button just closes the
                // dialog.
                case 1 :
                    new CustomDialogBuilder(OrderDetailActivity.this).setTitle("修改订单").setMessage(getResources().getString(R.string.modify_order_alter_msg)).setPositiveButton("返回", null).
                            setNegativeButton("确认修改", new ModifyOrderClickListener(OrderDetailActivity.this)).show();
                    break;
    		case 2:
    		case 3:
    			FeePriceBean feePrice = orderInfo.getFeePrice();
    			double totalMoney = 0;
    			if(feePrice != null)
    			{
    				// The pay total is tip plus service money, left at 0 when there is no fee
    				// object.
    				totalMoney = feePrice.getTipMoney() + feePrice.getServiceMoney();
    			}
    			Intent toPayIntent = new Intent(OrderDetailActivity.this,PaymentActivity.class);
    			toPayIntent.putExtra("total_money", totalMoney);
    			// The discount goes to PaymentActivity as a double next to the total and order
    			// number.
    			toPayIntent.putExtra("discountPrice", (double)feePrice.getDiscountPrice());
    			toPayIntent.putExtra("order_no", orderInfo.getOrderNo());
    			startActivity(toPayIntent);
    			break;
    		case 4:
    			ToastUtil.show(getApplicationContext(),"该订单修改中");
    			break;
    		// Statuses 5 and 6 only toast; status 7 and any other value do nothing.
    		case 5:
    		case 6:
    			ToastUtil.show(getApplicationContext(),"该订单已取消");
    			break;
    		}
    		break;
    	case R.id.null_show_msg:
    		loadOrder(orderId);
    		break;
    	case R.id.title_bar_right_layout:
    		  // An empty order id stops with an exception before the cancel screen opens; request
    		  // code 1 ties its result to onActivityResult.
    		  if (TextUtils.isEmpty(orderId))
              {
                  throw new IllegalStateException("orderNo 订单号不能为空");
              }
              Intent intent = new Intent(context, CancelOrderActivity.class);
              intent.putExtra("orderNo", orderId);
              startActivityForResult(intent, 1);
    		break;
    	}
    }
    
    /**
     * Reloads on every resume so the details reflect changes made on the payment, cancel or edit
     * screens.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	loadOrder(orderId);
    }


}
