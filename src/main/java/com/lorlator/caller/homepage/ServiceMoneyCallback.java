/*
 * Handles the price reply for an order being edited in OrderFormEditActivity. The base class turns
 * the response into a Bean, and success and failure cast it to JsonBean<ServiceMoneyBean> and
 * forward it. On code "200" the quoted price and discount are written into the shared
 * OrderFormBean. The form and the activity's tip, goods price, edit flag and order identifiers
 * then go to CreateFormActivity. Failure shows the server message as a toast.
 */
package com.lorlator.caller.homepage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorlator.caller.bean.OrderFormBean;
import com.lorlator.caller.bean.ServiceMoneyBean;
import com.lorlator.caller.net.JsonBean;
import com.lorlator.caller.util.ToastUtil;
import com.melrolin.bean.Bean;
import com.melrolin.net.StringRequestCallBackImpl;

import java.lang.reflect.Type;

import org.apache.http.HttpStatus;

class ServiceMoneyCallback extends StringRequestCallBackImpl {

    final OrderFormEditActivity activity;
    final OrderFormBean form;

    /**
     * The form passed here is the same object later put into the intent, so the fee updates below
     * land on it.
     */
    ServiceMoneyCallback(OrderFormEditActivity activity, Context context, Type jsonBeanType, boolean useNewApi
            , OrderFormBean form){
        super(context, jsonBeanType, useNewApi);
        this.activity = activity;
        this.form = form;
    }

    public void onPriceSuccess(JsonBean<ServiceMoneyBean> serviceMoneyBeanJsonBean) {
        activity.dismissProgress();
        // The code arrives as a string, so it is compared to "200" and not to the int constant. A
        // reply with any other code only closes the progress and opens nothing.
        if (serviceMoneyBeanJsonBean.getCode().equals(String.valueOf(HttpStatus.SC_OK))) {
            Intent intent = new Intent(activity.getApplicationContext(), CreateFormActivity.class);
            intent.putExtra("serviceMoney",serviceMoneyBeanJsonBean.getData().getPrice() );
            intent.putExtra("oldTipMoney",activity.tipMoney);
            // The discount and the service price are set on the form's fee object before the form
            // is added as an extra, so the extras carry the quoted values.
            form.getFeePrice().setDiscountPrice(serviceMoneyBeanJsonBean.getData().getDiscountPrice());
            intent.putExtra("serviceTime", form.getRateTime());
            form.getFeePrice().setServiceMoney(serviceMoneyBeanJsonBean.getData().getPrice());
            // An empty or blank goods price is sent as "0".
            intent.putExtra("collectionMoney",
                    TextUtils.isEmpty(activity.goodsPriceEdit.getText().toString().trim()) ? "0" :
                            activity.goodsPriceEdit.getText().toString().trim());
            intent.putExtra("modifyOrder", activity.isEdit);
            intent.putExtra("orderNo", activity.orderNo);
            // The same form object goes in under two keys, "form" and "data".
            intent.putExtra("form", form);
            intent.putExtra("data", form);
            intent.putExtra("id",activity.orderId);
            // CreateFormActivity returns its result to this activity with request code 281.
            activity.startActivityForResult(intent, 281);
        }
    }

    public void onPriceFailure(JsonBean<ServiceMoneyBean> serviceMoneyBeanJsonBean) {
        ToastUtil.show(activity.context, serviceMoneyBeanJsonBean.getMsg());
        activity.dismissProgress();
    }

    @Override
    public void failure(Bean bean) {
        // The cast relies on the jsonBeanType given to the constructor describing
        // JsonBean<ServiceMoneyBean>.
        onPriceFailure((JsonBean<ServiceMoneyBean>) bean);
    }

    @Override
    public void success(Bean bean) {
        onPriceSuccess((JsonBean<ServiceMoneyBean>) bean);
    }
}
