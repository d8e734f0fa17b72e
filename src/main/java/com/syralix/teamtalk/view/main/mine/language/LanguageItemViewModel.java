/*
 * Wraps one language entry as a list row, keeping the entity in an observable field for binding
 * along with the row's position.
 */
package com.syralix.teamtalk.view.main.mine.language;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.syralix.hollylib.mvvm.base.BaseViewModel;
import com.syralix.hollylib.mvvm.binding.command.BindingAction;
import com.syralix.hollylib.mvvm.binding.command.BindingCommand;
import com.syralix.hollylib.mvvm.bus.Messenger;

public class LanguageItemViewModel extends BaseViewModel {

    public ObservableField<LanguageCountryEntity> entity = new ObservableField<>();

    public int position;

    public LanguageItemViewModel(Context context, LanguageCountryEntity countryEntity, int position) {
        super(context);
        entity.set(countryEntity);
        this.position = position;
    }

    public final BindingCommand changeLanguageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Sends only the row index, not the entity, to receivers registered under this tag.
            // The position must therefore match the row's place in their list.
            Messenger.getDefault().send(position, "TAG_Language_Change");
        }
    });
}
