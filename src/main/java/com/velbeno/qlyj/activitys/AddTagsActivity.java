/*
 * Shows one checkbox for each entry of the travel_tags string array and returns the checked labels
 * to the caller as one comma-joined result. initData builds the boxes, setData wires the two
 * clicks, and onClick either closes with no result or returns the labels.
 */
package com.velbeno.qlyj.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbeno.qlyj.R;
import com.velbeno.qlyj.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/****************************************************************
 * Discription:  选择旅行标签 (返回 resultCode 100, "values" = 标签用逗号连接)
 ****************************************************************/

public class AddTagsActivity extends BaseActivity {
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;
    private List<CheckBox> checkBoxList;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_tags;
    }

    @Override
    protected void initData() {
        tv_title_name.setText("选择标签");
        // checkBoxList keeps the boxes in array order, so the returned string follows that order,
        // not the order in which boxes were ticked.
        checkBoxList = new ArrayList<>();
        for (String tag : getResources().getStringArray(R.array.travel_tags)) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(tag);
            ll_tags.addView(checkBox);
            checkBoxList.add(checkBox);
        }
    }

    @Override
    protected void setData() {
        rl_finish.setOnClickListener(this);
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing here sets no result, so the caller never receives code 100.
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_right://确定
                StringBuilder values = new StringBuilder();
                for (CheckBox checkBox : checkBoxList) {
                    if (checkBox.isChecked()) {
                        // A separator goes before every label except the first. Ticking A and C
                        // yields "A,C". Ticking none still returns code 100, with an empty string.
                        if (values.length() > 0) {
                            values.append(",");
                        }
                        values.append(checkBox.getText().toString());
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("values", values.toString());
                setResult(100, intent);
                finish();
                break;
        }
    }
}
