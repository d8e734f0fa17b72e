/*
 * Hosts the RRU configuration screen: on creation it attaches an RRUConfigPresenter, shows a
 * loading dialog and starts the device search, which later ends in showConnectionResult dismissing
 * the dialog and showing a toast. A CenterNavigationView lists three entries whose positions 0 to
 * 2 select a pocket, group or parameter page, each shown as a fragment in the content container
 * with a matching title. The on-screen back text and the back key share one path that removes the
 * page shown and closes the activity only once no page is attached.
 */
package com.syralix.teamtalk.view.rru;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralix.hollylib.mvp.base.BaseActivity;
import com.syralix.hollylib.utils.FragmentUtils;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.view.rru.center.CenterNavigationView;
import com.syralix.teamtalk.view.rru.group.GroupFragment;
import com.syralix.teamtalk.view.rru.pocket.PocketFragment;
import com.syralix.teamtalk.view.rru.settings.RRUSettingsFragment;

import io.reactivex.disposables.Disposable;

@Route(path = "/app/rru")

/**
 * rru设置
 */
public class RRUConfigActivity extends BaseActivity implements RRUConfigContract.RRUConfigMvpView {
    @BindView(R.id.rru_center_nav)
    public CenterNavigationView centerNavigationView;

    @BindView(R.id.rel_rru_content)
    public RelativeLayout relContent;

    @BindView(R.id.tv_back)
    public TextView tvBack;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Each page fragment is created the first time it is selected and then reused, so switching
     * pages keeps the same instance.
     */
    public PocketFragment pocketFragment;
    public GroupFragment groupFragment;
    public RRUSettingsFragment settingsFragment;
    public RRUConfigPresenter<RRUConfigContract.RRUConfigMvpView> mPresenter;
    public Disposable disposable;

    private void showLoading() {
        showLoadingDialog(getResources().getString(R.string.loading));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rru_config;
    }

    @Override
    public void initCreate(View contentView) {
        super.initCreate(contentView);
        // The activity is passed in as the presenter's context, and the presenter casts it to
        // Activity to post to the UI thread and check whether it is destroyed, so it must stay an
        // Activity.
        mPresenter = new RRUConfigPresenter<>(this);
        mPresenter.attachView(this);
        // The dialog shown here stays up until the presenter reports a connection result, whether
        // success or failure.
        showLoading();
        this.startPresenter();
        this.bindListeners();
    }

    private void startPresenter() {
        mPresenter.startSearch();
    }

    @Override
    public void showConnectionResult(boolean isSuccess, String msg) {
        // The presenter calls this on the main thread for both the success message and the failure
        // message, so either outcome closes the dialog.
        dismissLoadingDialog();
        ToastUtils.showShort(msg);
    }

    private void bindListeners() {
        this.tvBack.setOnClickListener(view -> backOrFinish());
        this.centerNavigationView.setOnItemClickListener(this::showPage);
    }

    /**
     * The position comes straight from the navigation list and follows its icon and title order; a
     * position outside 0 to 2 replaces nothing but still makes the container visible.
     */
    private void showPage(int position) {
        switch (position) {
            case 0:
                if (this.pocketFragment == null) {
                    this.pocketFragment = new PocketFragment();
                }

                FragmentUtils.replace(this.getSupportFragmentManager(), this.pocketFragment, R.id.rel_rru_content);
                this.tvTitle.setText(R.string.rru_pocket_setting);
                break;
            case 1:
                if (this.groupFragment == null) {
                    this.groupFragment = new GroupFragment();
                }

                FragmentUtils.replace(this.getSupportFragmentManager(), this.groupFragment, R.id.rel_rru_content);
                this.tvTitle.setText(R.string.groups_look);
                break;
            case 2:
                if (this.settingsFragment == null) {
                    this.settingsFragment = new RRUSettingsFragment();
                }

                FragmentUtils.replace(this.getSupportFragmentManager(), this.settingsFragment, R.id.rel_rru_content);
                this.tvTitle.setText(R.string.parameters_setting);
                break;
        }

        this.relContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mPresenter.detachView();
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same route as the on-screen back text instead of the default
        // handling, so it first removes an open page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.backOrFinish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // Closes the page that is shown, or the activity when none is shown
    private void backOrFinish() {
        this.tvTitle.setText(R.string.rru_settings);

        // The checks run in a fixed order, so each press removes at most one fragment.
        if (this.pocketFragment != null && this.pocketFragment.isAdded()) {
            FragmentUtils.remove(this.pocketFragment);
        } else if (this.groupFragment != null && this.groupFragment.isAdded()) {
            FragmentUtils.remove(this.groupFragment);
        } else if (this.settingsFragment != null && settingsFragment.isAdded()) {
            FragmentUtils.remove(this.settingsFragment);
        } else {
            finish();
        }
    }
}
