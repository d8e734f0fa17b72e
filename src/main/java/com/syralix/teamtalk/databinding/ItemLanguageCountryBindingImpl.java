/*
 * Binds one LanguageItemViewModel to a list row: the model's entity ObservableField supplies the
 * country name and selection state, and its onItemClick command is attached to the row root. Slot
 * 0 is the only observed field; setViewModel, invalidateAll and entity changes set bits in
 * mDirtyFlags, and executeBindings takes and clears them before pushing the name, the selection
 * icon's visibility and the click handler.
 */
package com.syralix.teamtalk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syralix.hollylib.mvvm.binding.command.BindingCommand;
import com.syralix.hollylib.mvvm.binding.viewadapter.view.ViewAdapter;
import com.syralix.teamtalk.BR;
import com.syralix.teamtalk.view.main.mine.language.LanguageCountryEntity;
import com.syralix.teamtalk.view.main.mine.language.LanguageItemViewModel;

public class ItemLanguageCountryBindingImpl extends ItemLanguageCountryBinding {

    /**
     * Both are null, so mapBindings finds all three views by their binding tags rather than by id.
     */
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final TextView tvCountryName;
    @NonNull
    public final ImageView ivSelected;
    // 0x1: entity field, 0x2: view model, 0x4: full rebind, 0x8/0x10: selection branch
    public long mDirtyFlags = -1;

    /**
     * Three slots: the root, the name text and the selection icon.
     */
    public ItemLanguageCountryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ItemLanguageCountryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, the entity field registered as slot 0.
        super(bindingComponent, root, 1
        );
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.tvCountryName = (TextView) bindings[1];
        this.tvCountryName.setTag(null);
        this.ivSelected = (ImageView) bindings[2];
        this.ivSelected.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((LanguageItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEntityField((ObservableField<LanguageCountryEntity>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEntityField(ObservableField<LanguageCountryEntity> Entity, int fieldId) {
        // Only BR._all, sent when the entity field is set, marks bit 0x1; other ids return false
        // and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 makes executeBindings reread both the entity field and onItemClick from the new
     * model.
     */
    @Override
    public void setViewModel(@Nullable LanguageItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x4 over any pending bits; every mask tested includes it, so the whole row is
        // rebound.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means an entity change during binding schedules
        // another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LanguageItemViewModel viewModel = mViewModel;
        int viewModelSelectedVISIBLEViewVISIBLE = 0;
        String viewModelEntityGetCountry = null;
        LanguageCountryEntity viewModelEntityGet = null;
        boolean viewModelEntityGetSelected = false;
        ObservableField<LanguageCountryEntity> viewModelEntity = null;
        BindingCommand viewModelOnItemClick = null;

        // 0x7 covers the entity change, a new model and a full rebind; each one rereads the
        // entity.
        if ((dirtyFlags & 0x7L) != 0) {



                    if (viewModel != null) {
                        viewModelEntity = viewModel.entity;
                    }
                    // Registered on every pass through this block, so slot 0 follows the entity
                    // field of the current model and is dropped when there is none.
                    updateRegistration(0, viewModelEntity);


            // onItemClick is not observable, so an entity change alone (0x1) leaves it null here
            // and also skips the click update below.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelOnItemClick = viewModel.onItemClick;
                }
            }
            if (viewModelEntity != null) {
                viewModelEntityGet = viewModelEntity.get();
            }


            // With no entity the name stays null and selected stays false, so the icon is hidden.
            if (viewModelEntityGet != null) {
                viewModelEntityGetCountry = viewModelEntityGet.getCountry();
                viewModelEntityGetSelected = viewModelEntityGet.getSelected();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelEntityGetSelected) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }


                // For example selected true gives VISIBLE and false gives GONE, so an unselected
                // icon takes no space in the row.
                viewModelSelectedVISIBLEViewVISIBLE = (viewModelEntityGetSelected) ? View.VISIBLE : View.GONE;
        }
        // Only a new model or a full rebind rebinds the click, matching the read above.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.rlRoot, viewModelOnItemClick, false, null);
        }
        // Name and icon are pushed together on any of the three bits, so they always reflect the
        // same entity.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.tvCountryName, viewModelEntityGetCountry);
            this.ivSelected.setVisibility(viewModelSelectedVISIBLEViewVISIBLE);
        }
    }
}
