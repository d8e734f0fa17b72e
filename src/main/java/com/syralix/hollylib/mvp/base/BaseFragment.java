/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the subclass layout without
 * attaching it and binds ButterKnife to it through initCreate, and onDestroyView releases that
 * binding.
 */
package com.syralix.hollylib.mvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.hollylib.widget.dialog.EasyWaitDialog;

public abstract class BaseFragment extends Fragment implements IMvpView{
    public Unbinder unbinder;
    public EasyWaitDialog waitDialog;


    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager, which adds the returned view to
        // container itself.
        View view = inflater.inflate(getLayoutId(), container,false);
        initCreate(view);
        return view;
    }


    /**
     * 使用Butterknife bind Fragment
     */
    @Override
    public void initCreate(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showWaitDialog(String text) {
        // Unlike the activity version, this runs on the calling thread, so callers need the main
        // thread. The fragment must also be attached, since the dialog is built from
        // getActivity().
        if (waitDialog == null) {
            waitDialog = new EasyWaitDialog(getActivity());
        }
        waitDialog.setText(text);
        waitDialog.showDialog();
    }

    public void showLoading(String text) { showWaitDialog(text); }

    public void hideLoading() { dismissWaitDialog(); }

    @Override
    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissDialog();
        }
    }

}
