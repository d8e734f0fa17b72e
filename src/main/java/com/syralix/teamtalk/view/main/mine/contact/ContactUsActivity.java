/*
 * Supplies the contact-us screen reached through the router path, giving the base activity its
 * layout, binding variable id and a ContactUsViewModel built with this activity as its context.
 * initView then makes the title's left button close the screen.
 */
package com.syralix.teamtalk.view.main.mine.contact;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syralix.hollylib.mvvm.base.BaseMvvmActivity;
import com.syralix.teamtalk.BR;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.databinding.ActivityContactBinding;
import com.syralix.teamtalk.util.DataUtil;

@Route(path = "/app/contactus")
public class ContactUsActivity extends BaseMvvmActivity<ActivityContactBinding, ContactUsViewModel> {

    /**
     * Binding variable id of the view model.
     */
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView(Bundle bundle) {
        // Any locale for which DataUtil.isChinese returns false gets the English layout. Both
        // layouts must contain left_title, because initView looks it up by id.
        return DataUtil.isChinese() ? R.layout.activity_contact : R.layout.activity_contact_en;
    }

    @Override
    public ContactUsViewModel initViewModel() {
        return new ContactUsViewModel(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Fills any router-injected fields. This class declares none.
        ARouter.getInstance().inject(this);
        // The back arrow only finishes this activity; it returns no result.
        findViewById(R.id.left_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }
}
