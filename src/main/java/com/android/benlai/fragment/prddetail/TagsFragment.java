/*
 * Dialog that lists the product tags passed in its arguments, one row per tag with an icon, a
 * title and a description, plus a finish button that closes it.
 */
package com.android.benlai.fragment.prddetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicDialogFragment;
import com.android.benlai.bean.ProductDetailTag;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class TagsFragment extends BasicDialogFragment {

    private Button finishButton;

    private LinearLayout tagContainer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_prddetail_tags;
    }

    @Override
    public void initViews() {
        finishButton = (Button) findView(R.id.btnFinish);
        tagContainer = (LinearLayout) findView(R.id.llContent);
    }

    @Override
    public void initListeners() {
        finishButton.setOnClickListener(this);
    }

    @Override
    public void loadArguments(){
        Bundle bundle = getArguments();
        // Reads `getArguments()` without a null check, so arguments carrying a serialized tag list
        // under "data" must be set before this runs.
        ArrayList<ProductDetailTag> tags = (ArrayList<ProductDetailTag>) bundle.getSerializable("data");
        if(tags != null && tags.size() > 0){
            for (int i = 0; i < tags.size(); i++) {
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_prddetail_fragment_tag, null);
                ImageView icon = (ImageView) layout.findViewById(R.id.ivTag);
                TextView title = (TextView) layout.findViewById(R.id.tvTitle);
                TextView content = (TextView) layout.findViewById(R.id.tvContent);
                title.setText(tags.get(i).getName());
                content.setText(tags.get(i).getDesc());

                // Types 1 to 5 choose an icon; any other type leaves the image the row layout
                // already has.
                switch (tags.get(i).getType()){
                    case 1:
                        icon.setImageResource(R.drawable.icon_prddetail_tag1);
                        break;

                    case 2:
                        icon.setImageResource(R.drawable.icon_prddetail_tag2);
                        break;

                    case 3:
                        icon.setImageResource(R.drawable.icon_prddetail_tag3);
                        break;

                    case 4:
                        icon.setImageResource(R.drawable.icon_prddetail_tag4);
                        break;

                    case 5:
                        icon.setImageResource(R.drawable.icon_prddetail_tag5);
                        break;
                }

                // Rows are appended in list order without clearing the container, so each call
                // adds a full set of rows.
                tagContainer.addView(layout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            // Finish only closes the dialog; nothing is saved or posted.
            case R.id.btnFinish:
                dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
