/*
 * Checks the contact form shown in the dialog and saves it with the chosen place. The checks run
 * in order: details, name, phone, then phone format. Only the first failure is shown, as a toast.
 * On success the fields are copied into the given bean, which is stored through historyDao and
 * returned to the caller under "contactInfo" before the activity finishes.
 */
package com.lorlator.caller.homepage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorlator.caller.bean.SendHistoryBean;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.DeleteEditText;

class SaveContactClickListener implements View.OnClickListener {
    final SearchPoiActivity activity;
    final DeleteEditText detailsEdit;
    final DeleteEditText nameEdit;
    final DeleteEditText phoneEdit;
    final SendHistoryBean bean;

    SaveContactClickListener(SearchPoiActivity activity, DeleteEditText detailsInput, DeleteEditText nameInput, DeleteEditText phoneInput, SendHistoryBean contact) {
        this.activity = activity;
        this.detailsEdit = detailsInput;
        this.nameEdit = nameInput;
        this.phoneEdit = phoneInput;
        this.bean = contact;
    }

    @Override
    public void onClick(View v) {
        if(TextUtils.isEmpty(detailsEdit.getText().toString())){
            ToastUtil.show(activity.context, "请输入详细门牌信息");
        }else if(TextUtils.isEmpty(nameEdit.getText().toString())){
            ToastUtil.show(activity.context, "请输入姓名");
        }else if(TextUtils.isEmpty(phoneEdit.getText().toString())){
            ToastUtil.show(activity.context, "请输入电话");
        }else if(!phoneEdit.getText().toString().matches("^(\\+?86)?(1[34578]\\d{9})$")){
            ToastUtil.show(activity.context, "手机号码格式不正确");
        }else{
            bean.setName(nameEdit.getText().toString());
            bean.setMobile(phoneEdit.getText().toString());
            bean.setSendOrReceive(activity.sendOrReceive);
            bean.setDetails(detailsEdit.getText().toString());
            activity.historyDao.insert(bean);
            activity.dialog.dismiss();
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("contactInfo", bean));
            activity.finish();
        }
    }
}
