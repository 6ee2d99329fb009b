/*
 * Flow layout that places children left to right with a 20 dp gap and starts a new row when the
 * next child would pass the view's width. onMeasure prepares each child (padding, wrap-content
 * LinearLayout params, an unconstrained measure) and derives the total height. onLayout repeats
 * the same row walk on the measured sizes to position the children. Both methods must use the same
 * gaps, or the measured height and the placement disagree.
 */
package com.lorlator.caller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlator.caller.util.DensityUtil;

public class WordWrapView extends ViewGroup{

    /**
     * Kept for the DensityUtil.dpToPx conversions of the fixed dp gaps and padding.
     */
    private Context context;

    public WordWrapView(Context context) {
        super(context);
        this.context = context;
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int width = r - l;
        int line = 1;
        // 上一个子View的右坐标
        int pre_right = 0;

        for(int i = 0; i < childCount; i++){
            View child = getChildAt(i);
            int widthSize = child.getMeasuredWidth();
            int heightSize = child.getMeasuredHeight();

            // Example at 2x density (20 dp = 40 px) in a 300 px view with child widths 120, 100
            // and 90: the right edges are 120 and 260, then 390 exceeds 300, so the third child
            // starts row 2 with its right edge at 90.
            if(i == 0){
                pre_right += widthSize;
            }else{
                pre_right += DensityUtil.dpToPx(context,20) + widthSize;
            }

            // 如果超过一行后自动换行
            if(pre_right > width){
                pre_right = widthSize;
                line++;
            }

            //line==1  第一行高度不需要添加
            int childBottom = (DensityUtil.dpToPx(context, line==1?0:6)+heightSize) * line;
            // Rows below the first add a 6 dp gap per row. With height 50 and a 12 px gap, row 2
            // ends at 124 and starts at 74, while row 1 spans 0 to 50.
            child.layout(pre_right - widthSize
                    , childBottom - heightSize
                    , pre_right
                    , childBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //根据子控件的高度和最大父控件可使用的宽度来确定父控件的高度
        int viewWidthSize = widthSize;
        int viewHeightSize = 0;

        // 统计子view个数
        int childCount = getChildCount();
        int line = 1;
        int pre_right = 0;

        for(int i = 0; i < childCount; i ++){
            View child = getChildAt(i);

            // 设置子View的padding
            child.setPadding(DensityUtil.dpToPx(context,22)
                    , DensityUtil.dpToPx(context,5)
                    , DensityUtil.dpToPx(context,10)
                    , DensityUtil.dpToPx(context,0));

            LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            child.setLayoutParams(cp);

            // Both specs are 0, which means UNSPECIFIED mode, so each child reports its natural
            // size regardless of this view's width.
            child.measure(0, 0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            if (i == 0){
                //第一个不用考虑水平间距
                pre_right += childWidth;
            }else{
                pre_right += childWidth + DensityUtil.dpToPx(context,20);
            }

            //如果空间不够，就摆放在新的一行，行数加1
            if(pre_right > viewWidthSize){
                line++;
                //换行后，给pre_right重新赋值
                pre_right = childWidth;
            }

            // Recomputed for every child from that child's height and the current row count, so
            // after the loop it reflects the last child; with no children it stays 0.
            viewHeightSize = (childHeight + DensityUtil.dpToPx(context, line==1?0:6)) * line;
        }

        setMeasuredDimension(viewWidthSize, viewHeightSize);
    }
}
