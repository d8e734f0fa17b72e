/*
 * Attaches the seven views of a pocket content row to the public fields of a
 * PocketsListAdapter.ContentViewHolder and detaches them again. The constructor fills every field
 * from the row view, and unbind nulls the same fields and forgets the holder, so each binding can
 * be released only once.
 */
package com.syralix.teamtalk.view.rru.pocket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.teamtalk.R;

public class PocketsListAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    public PocketsListAdapter.ContentViewHolder target;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the stated class;
     * the quoted field name is used in that message.
     */
    @UiThread
    public PocketsListAdapter$ContentViewHolder_ViewBinding(PocketsListAdapter.ContentViewHolder target, View source) {
        this.target = target;

        target.pocketContent = Utils.findRequiredViewAsType(source, R.id.tv_pocket_content, "field 'pocketContent'", TextView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.lin_name_show, "field 'nameView'", LinearLayout.class);
        target.editView = Utils.findRequiredViewAsType(source, R.id.lin_edit_show, "field 'editView'", LinearLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvName'", TextView.class);
        target.hookCb = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'hookCb'", HookCheckBox.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    }

    /**
     * Clearing target before the fields makes a second call hit the null check and throw instead
     * of nulling the fields again.
     */
    @Override
    @CallSuper
    public void unbind() {
        PocketsListAdapter.ContentViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pocketContent = null;
        target.nameView = null;
        target.editView = null;
        target.etName = null;
        target.tvName = null;
        target.hookCb = null;
        target.ivClear = null;
    }
}
