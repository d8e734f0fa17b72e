/*
 * Binds a MineViewModel's observable fields and click commands to the views of fragment_me.
 * Pending work is a bit mask in mDirtyFlags: setViewModel, invalidateAll and the field-change
 * callbacks set bits under the instance lock, and executeBindings takes and clears the mask, then
 * rereads and pushes only the values whose bits are set. Each observed field uses a numbered slot
 * (0 to 7) registered through updateRegistration, so a later change to that field returns through
 * onFieldChange with the same number. Construction maps the layout's views into a slot array,
 * clears their tags and schedules a full rebind at once.
 */
package com.syralix.teamtalk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syralix.hollylib.mvvm.binding.command.BindingCommand;
import com.syralix.hollylib.mvvm.binding.viewadapter.view.ViewAdapter;
import com.syralix.teamtalk.BR;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.view.main.mine.MineViewModel;

public class FragmentMeBindingImpl extends FragmentMeBinding {

    /**
     * Null because the layout has no included layouts to pass to mapBindings.
     */
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    /**
     * Views found only by id, placed at slots 11 to 14 of the mapped array; the other slots come
     * from views that carry bindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_language_next, 11);
        sViewsWithIds.put(R.id.iv_app_next, 12);
        sViewsWithIds.put(R.id.iv_fv_next, 13);
        sViewsWithIds.put(R.id.tv_contact, 14);
    }
    /**
     * These views fill slots 0 to 6, 8, 9, 15 and 16 of the mapped array; the constructor takes
     * each one from its slot.
     */
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final RelativeLayout rlAppNext;
    @NonNull
    public final TextView tvAppValue;
    @NonNull
    public final RelativeLayout rlFvNext;
    @NonNull
    public final TextView tvFvValue;
    @NonNull
    public final TextView tvLanguageValue;
    @NonNull
    public final RelativeLayout rlLanguageNext;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final RelativeLayout rlContact;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSsid;
    // Bits 0x1-0x20 and 0x100-0x200: observable fields of the view model, 0x40: view model,
    // 0x80: full rebind
    public long mDirtyFlags = -1;

    public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the total slot count: 13 bound views (0 to 10, 15 and 16) plus the 4 id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    public FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices here must match those in sViewsWithIds and the layout order; for
        // example slot 12 is iv_app_next and slot 10 is tvLink.
        super(bindingComponent, root, 8, (ImageView) bindings[12], (ImageView) bindings[13],
                (ImageView) bindings[11], (TextView) bindings[14], (TextView) bindings[10], (TextView) bindings[7]
        );
        this.llRoot = (LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used to place the view in its slot, freeing the
        // tag for other use; the same holds for each setTag(null) below.
        this.llRoot.setTag(null);
        this.rlAppNext = (RelativeLayout) bindings[1];
        this.rlAppNext.setTag(null);
        this.tvAppValue = (TextView) bindings[2];
        this.tvAppValue.setTag(null);
        this.rlFvNext = (RelativeLayout) bindings[3];
        this.rlFvNext.setTag(null);
        this.tvFvValue = (TextView) bindings[4];
        this.tvFvValue.setTag(null);
        this.tvLanguageValue = (TextView) bindings[5];
        this.tvLanguageValue.setTag(null);
        this.rlLanguageNext = (RelativeLayout) bindings[6];
        this.rlLanguageNext.setTag(null);
        this.tvVersion = (TextView) bindings[8];
        this.tvVersion.setTag(null);
        this.rlContact = (RelativeLayout) bindings[9];
        this.rlContact.setTag(null);
        this.tvTitle = (TextView) bindings[15];
        this.tvTitle.setTag(null);
        this.tvSsid = (TextView) bindings[16];
        this.tvSsid.setTag(null);
        // tvLink and tvLoading are assigned by the superclass constructor, so only their tags are
        // cleared here.
        this.tvLink.setTag(null);
        this.tvLoading.setTag(null);
        // Stores this binding on the root view so that later lookups on that view return this same
        // object.
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings pushes every view; until a model
        // is set the views receive null text and false flags.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; any other id returns false, so the caller can tell the
        // variable is not part of this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the initial -1 before the constructor resets it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers are those given to updateRegistration in executeBindings; for example
        // slot 6 is titleText and maps to 0x100. A true result makes the base class request a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoadingVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelPrivacyText((ObservableField<CharSequence>) object, fieldId);
            case 2:
                return onChangeViewModelVersionText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelDeviceVersion((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelUpgradeTipVisible((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeViewModelLanguageName((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelTextField((ObservableField<String>) object, fieldId, 0x100L);
            case 7:
                return onChangeViewModelTextField((ObservableField<String>) object, fieldId, 0x200L);
        }
        return false;
    }

    private boolean onChangeViewModelLoadingVisible(ObservableBoolean ViewModelLoadingVisible, int fieldId) {
        // Only BR._all, which the observable fields send on set, marks the bit; any other field id
        // leaves the mask unchanged and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPrivacyText(ObservableField<CharSequence> ViewModelPrivacyText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVersionText(ObservableField<String> ViewModelVersionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDeviceVersion(ObservableField<String> ViewModelDeviceVersion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUpgradeTipVisible(ObservableBoolean ViewModelUpgradeTipVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLanguageName(ObservableField<String> ViewModelLanguageName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Shared by slots 6 and 7, which pass their own bit: 0x100 for titleText and 0x200 for
     * ssidText.
     */
    private boolean onChangeViewModelTextField(ObservableField<String> ViewModelTextField, int fieldId, long flag) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, replacing pending bits with 0x80, which every mask
            // includes, so the full rebind covers them.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The mask is copied and cleared under the lock, so a change that arrives while views are
        // being set adds fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses the same model even if setViewModel runs meanwhile.
        MineViewModel viewModel = mViewModel;
        boolean viewModelLoadingVisibleGet = false;
        BindingCommand viewModelContactCommand = null;
        BindingCommand viewModelLanguageCommand = null;
        BindingCommand viewModelUpgradeCommand = null;
        String viewModelVersionTextGet = null;
        boolean viewModelUpgradeTipVisibleGet = false;
        CharSequence viewModelPrivacyTextGet = null;
        BindingCommand viewModelCheckCommand = null;
        ObservableBoolean viewModelLoadingVisible = null;
        String viewModelDeviceVersionGet = null;
        ObservableField<CharSequence> viewModelPrivacyText = null;
        ObservableField<String> viewModelVersionText = null;
        ObservableField<String> viewModelDeviceVersion = null;
        ObservableBoolean viewModelUpgradeTipVisible = null;
        ObservableField<String> viewModelLanguageName = null;
        String viewModelLanguageNameGet = null;
        ObservableField<String> viewModelTitleText = null;
        ObservableField<String> viewModelSsidText = null;

        // 0x3ff covers all ten bits; with none set nothing is read from the model.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0xc1 is the loadingVisible bit 0x1 plus 0x40 and 0x80; a change to loadingVisible
            // alone (mask 0x1) enters only this block and the tvLoading update at the end.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        viewModelLoadingVisible = viewModel.loadingVisible;
                    }
                    // Moves slot 0's listener to the current field, or drops it when the field is
                    // null, and happens before the read so that later sets are observed.
                    updateRegistration(0, viewModelLoadingVisible);
    
                // With no model or no field the default false is bound.
                if (viewModelLoadingVisible != null) {
                    viewModelLoadingVisibleGet = viewModelLoadingVisible.get();
                }
            }
            // The commands are not observable, so they are reread only for a new model or a full
            // rebind (0x40 or 0x80).
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (viewModel != null) {
                        viewModelContactCommand = viewModel.contactCommand;
                        viewModelUpgradeCommand = viewModel.upgradeCommand;
                        viewModelLanguageCommand = viewModel.languageCommand;
                        viewModelCheckCommand = viewModel.checkCommand;
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        viewModelPrivacyText = viewModel.privacyText;
                    }
                    // Slot 1 follows privacyText; its bit 0x2 plus 0xc0 gives the 0xc2 mask used
                    // here and at the tvLink update.
                    updateRegistration(1, viewModelPrivacyText);
    
                if (viewModelPrivacyText != null) {
                    viewModelPrivacyTextGet = viewModelPrivacyText.get();
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        viewModelVersionText = viewModel.versionText;
                    }
                    updateRegistration(2, viewModelVersionText);
    
                if (viewModelVersionText != null) {
                    viewModelVersionTextGet = viewModelVersionText.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        viewModelDeviceVersion = viewModel.deviceVersion;
                    }
                    // deviceVersion uses slot 3 and bit 0x8, so its value feeds tvVersion, while
                    // versionText (slot 2) feeds tvAppValue.
                    updateRegistration(3, viewModelDeviceVersion);
    
                if (viewModelDeviceVersion != null) {
                    viewModelDeviceVersionGet = viewModelDeviceVersion.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        viewModelUpgradeTipVisible = viewModel.upgradeTipVisible;
                    }
                    updateRegistration(4, viewModelUpgradeTipVisible);
    
                if (viewModelUpgradeTipVisible != null) {
                    viewModelUpgradeTipVisibleGet = viewModelUpgradeTipVisible.get();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        viewModelLanguageName = viewModel.languageName;
                    }
                    updateRegistration(5, viewModelLanguageName);
    
                if (viewModelLanguageName != null) {
                    viewModelLanguageNameGet = viewModelLanguageName.get();
                }
            }
        }
        // 0x1c0 is the titleText bit 0x100 plus 0x40 and 0x80; the value is read and set in one
        // step.
        if ((dirtyFlags & 0x1c0L) != 0) {
            if (viewModel != null) {
                viewModelTitleText = viewModel.titleText;
            }
            updateRegistration(6, viewModelTitleText);
            // A null field binds null text rather than skipping the update.
            TextViewBindingAdapter.setText(this.tvTitle, viewModelTitleText != null ? viewModelTitleText.get() : null);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {
            if (viewModel != null) {
                viewModelSsidText = viewModel.ssidText;
            }
            updateRegistration(7, viewModelSsidText);
            // Same pattern as titleText with slot 7 and bit 0x200, mask 0x2c0.
            TextViewBindingAdapter.setText(this.tvSsid, viewModelSsidText != null ? viewModelSsidText.get() : null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // tvAppValue shows versionText; the value was read in the 0xc4 block above.
            TextViewBindingAdapter.setText(this.tvAppValue, viewModelVersionTextGet);
        }
        // Wires each row to one command: rlAppNext to upgradeCommand, rlFvNext to checkCommand,
        // rlLanguageNext to languageCommand, rlContact to contactCommand; with no model all four
        // are null.
        if ((dirtyFlags & 0xc0L) != 0) {

            ViewAdapter.onClickCommand(this.rlAppNext, viewModelUpgradeCommand, false, null);
            ViewAdapter.onClickCommand(this.rlFvNext, viewModelCheckCommand, false, null);
            ViewAdapter.onClickCommand(this.rlLanguageNext, viewModelLanguageCommand, false, null);
            ViewAdapter.onClickCommand(this.rlContact, viewModelContactCommand, false, null);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // When upgradeTipVisible is absent the flag defaults to false.
            com.syralix.hollylib.mvvm.binding.viewadapter.textview.ViewAdapter.setFlag(this.tvFvValue, viewModelUpgradeTipVisibleGet);
        }
        // Shows languageName; bit 0x20 plus 0xc0 gives the 0xe0 mask.
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.tvLanguageValue, viewModelLanguageNameGet);
        }
        // Shows deviceVersion, read in the 0xc8 block above.
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.tvVersion, viewModelDeviceVersionGet);
        }
        // privacyText is a CharSequence, so the value reaches the TextView as read, without a
        // String conversion.
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.tvLink, viewModelPrivacyTextGet);
        }
        // Passes loadingVisible, defaulting to false when the model or field is absent.
        if ((dirtyFlags & 0xc1L) != 0) {

            com.syralix.hollylib.mvvm.binding.viewadapter.textview.ViewAdapter.setFlag(this.tvLoading, viewModelLoadingVisibleGet);
        }
    }
}
