/*
 * Lets the user pick a higher tip on a range bar while the order waits. It reads and compares
 * against the static WaitOrderRecActivity.tipMoney in whole units. The right pin's value is kept
 * as the add button's tag. On release, the button is disabled unless the value is above the
 * current tip. A click turns the tag into hundredths and either asks for confirmation or switches
 * back to the default bottom fragment.
 */
package com.lorlator.caller.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.lorlator.caller.R;
import com.lorlator.caller.base.CallerFragment;
import com.lorlator.caller.util.ToastUtil;
import com.lorlator.caller.widget.CustomDialogBuilder;

public class WaitOrderRecTipFragment extends CallerFragment implements View.OnClickListener,
        RangeBar.OnRangeBarChangeListener, RangeBar.OnActionUpListener {
    Button addButton;

    TextView tipText;

    RangeBar rangeBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wait_order_rec_bottom2, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        addButton = (Button) view.findViewById(R.id.tip_add_and_cancel_button);
        tipText = (TextView) view.findViewById(R.id.tip_add_txt);
        // The tag holds the selected tip as a string in whole units; it starts at the current tip
        // so an unchanged click is treated as no raise.
        addButton.setTag("" + WaitOrderRecActivity.tipMoney);
        addButton.setText("确定加价");
        addButton.setOnClickListener(this);
        rangeBar = (RangeBar) view.findViewById(R.id.tip_bar);
        rangeBar.setOnRangeBarChangeListener(this);
        rangeBar.setOnActionUpListener(this);
        // The pin index is half the tip, so a current tip of 10 places the pin at index 5.
        rangeBar.setSeekPinByIndex(WaitOrderRecActivity.tipMoney/2);
        tipText.setText(""+WaitOrderRecActivity.tipMoney);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tip_add_and_cancel_button:
                // The tag is parsed and scaled to hundredths: "12" becomes 1200.
                int tipToAdd = Integer.parseInt( addButton.getTag()+"" ) * 100;
                if (tipToAdd == 0) {
                    ToastUtil.show(getActivity(), "加价金额要大于0元");
                    break;
                }
                // Only a raise asks for confirmation. With a current tip of 10, a selection of 12
                // gives 1200 > 1000 and shows the dialog, while 10 or less returns to the default
                // bottom fragment without a request.
                if (tipToAdd > WaitOrderRecActivity.tipMoney * 100) {
                    new CustomDialogBuilder(getActivity()).
                            setTitle("提示").setMessage("是否要对该订单加价" + addButton.getTag()
                            + "元").setNegativeButton("我要加价", new WaitOrderRecAddTipClickListener(this, tipToAdd))
                            .setPositiveButton("让我想想", null).show();
                }  else {
                    ((WaitOrderRecActivity) getActivity()).switchBottomFragment(false);
                }
                break;
        }
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                  int rightPinIndex, String leftPinValue, String rightPinValue) {
        // Only the right pin's value is used; it becomes both the button tag and the displayed
        // amount.
        addButton.setTag(rightPinValue);
        tipText.setText(rightPinValue);
    }

    @Override
    public void actionUp(String s) {
        // On release, any value not above the current tip shows a warning and disables the button,
        // so a lower or equal tip cannot be confirmed.
        if (Integer.valueOf(s) <= WaitOrderRecActivity.tipMoney) {
            showPriceWarning();
            addButton.setEnabled(false);
        } else {
            addButton.setEnabled(true);
        }
    }

    private void showPriceWarning() {
        new CustomDialogBuilder(getActivity()).
                setMessage("再次出价不能比原来的价格少喔!").setTitle("提示").setPositiveButton("确定", new WaitOrderRecSeekClickListener(this)).
                show();
    }
}
