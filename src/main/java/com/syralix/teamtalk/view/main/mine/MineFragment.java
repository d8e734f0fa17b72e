/*
 * Profile screen fragment bound to MineViewModel through data binding: the layout's viewModel
 * variable receives a model created with the fragment's context, and connection changes from
 * outside are forwarded to that model.
 */
package com.syralix.teamtalk.view.main.mine;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syralix.hollylib.mvvm.base.BaseFragment;
import com.syralix.teamtalk.BR;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.databinding.FragmentMeBinding;
import com.syralix.teamtalk.util.DataUtil;

public class MineFragment extends BaseFragment<FragmentMeBinding, MineViewModel> {


    @Override
    public void initView() {
        super.initView();
        // The link shows only in default mode; INVISIBLE keeps its layout space so the views next
        // to it do not shift.
        binding.tvLink.setVisibility(DataUtil.isDefaultMode()?View.VISIBLE:View.INVISIBLE);
        // LinkMovementMethod makes link spans in the text respond to taps, and the transparent
        // highlight hides the tap background.
        binding.tvLink.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvLink.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public boolean isIdle() {
        // Idle means the view model reports that its progress indicator is hidden.
        return viewModel.isProgressHidden();
    }

    @Override
    public MineViewModel initViewModel() {
        return new MineViewModel(getContext());
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    public void setConnectState(boolean connectState, String connectSsid) {
        // Calls that arrive before the view model exists are dropped, not queued.
        if (viewModel != null) {
            viewModel.setDeviceConnected(connectState, connectSsid);
        }
    }
}
