/*
 * Full-screen page that shows either the privacy policy or the user agreement, chosen by the
 * string extra that PrivateProtocolDialog puts in its launch intent. The extra holds the tapped
 * link text, so it is matched against both the button labels and the titles. The chosen HTML
 * resource is rendered into a scrolling TextView, and the back icon closes the page.
 */
package com.syralix.teamtalk.view.main.splash;

import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.syralix.hollylib.mvp.base.BaseActivity;
import com.syralix.teamtalk.R;

public class PrivateProtocolActivity extends BaseActivity {
    @BindView(R.id.tv_private_content)
    public TextView tv_private_content;
    @BindView(R.id.tv_private_title)
    public TextView tv_private_title;
    @BindView(R.id.iv_private_back)
    public ImageView iv_private_back;
    public String protocolKey = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_private;
    }

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        // Null when the page is started without the extra; then neither text is set and the
        // layout's own content stays.
        protocolKey = getIntent().getStringExtra(PrivateProtocolDialog.EXTRA_PRIVATE_INTENT);
        if(null != tv_private_content){
            // ScrollingMovementMethod lets long text scroll inside the TextView itself.
            tv_private_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        if(null != protocolKey){
            if(getResources().getString(R.string.private_policy_btn).equals(protocolKey)
                    || getResources().getString(R.string.private_policy_title).equals(protocolKey)){
                // The resource holds HTML markup, so Html.fromHtml turns its tags into styled
                // spans before display.
                tv_private_content.setText(Html.fromHtml(getResources().getString(R.string.privacy_policy)));
                tv_private_title.setText(getResources().getString(R.string.private_policy_title));
            }else if(getResources().getString(R.string.user_agreement_btn).equals(protocolKey)
                    || getResources().getString(R.string.user_agreement_title).equals(protocolKey)){
                tv_private_content.setText(Html.fromHtml(getResources().getString(R.string.user_agreement)));
                tv_private_title.setText(getResources().getString(R.string.user_agreement_title));
            }
        }
        if(null != iv_private_back) {
            iv_private_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }
}
