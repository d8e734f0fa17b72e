/*
 * Backs the contact screen's buttons with four binding commands. One opens a mail composer
 * addressed to the support address, one saves a bundled image to the pictures folder, and two copy
 * the Facebook or e-mail string to the clipboard. Each command reads its text from string
 * resources through ResourcesUtils and reports the outcome with a short toast. The context held by
 * the base view model is the one the activity passes in, and every command uses it.
 */
package com.syralix.teamtalk.view.main.mine.contact;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.syralix.hollylib.mvvm.base.BaseViewModel;
import com.syralix.hollylib.mvvm.binding.command.BindingAction;
import com.syralix.hollylib.mvvm.binding.command.BindingCommand;
import com.syralix.hollylib.utils.AlbumNotifyHelper;
import com.syralix.hollylib.utils.ImageUtils;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.util.ResourcesUtils;

public class ContactUsViewModel extends BaseViewModel {
    public ContactUsViewModel(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 发送在线客服
     */
    public final BindingCommand contactCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes the view model's own context, which is the hosting activity.
            openCustomerService(context);
        }
    });

    /**
     * 保存图片到本地
     */
    public final BindingCommand saveImageCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The folder part ends in a slash, so appending the file name later gives a full file
            // path.
            String path = DataUtil.getRootPath(Environment.DIRECTORY_PICTURES) + "/contact/";
            Bitmap bitmap = BitmapFactory.decodeResource(ResourcesUtils.getResourcesInstance(), R.mipmap.ic_wechat);
            // The file name here must match the one joined to path below; otherwise the album
            // refresh points at a file that was not written.
            boolean isOk = ImageUtils.saveBitmap(context, bitmap, path, "moma_contact.jpg");
            if (isOk) {
                ToastUtils.showShort(ResourcesUtils.getStringValue(R.string.save_to_ablum_success));
                // Tells the system gallery about the new file so it shows up in the album.
                AlbumNotifyHelper.notifyAlbum(context, path + "moma_contact.jpg", 0);
            } else {
                ToastUtils.showShort(ResourcesUtils.getStringValue(R.string.save_to_ablum_failed));
            }

        }
    });

    /**
     * 复制facebook
     */
    public final BindingCommand copyFacebookCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is null, so only the resource string is copied. The same toast text
            // serves both copy commands.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ResourcesUtils.getStringValue(R.string.facebook_address)));
            ToastUtils.showShort(ResourcesUtils.getStringValue(R.string.text_copy_ok));

        }
    });

    /**
     * 复制email
     */
    public final BindingCommand copyEmailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null,ResourcesUtils.getStringValue(R.string.email_address)));
            ToastUtils.showShort(ResourcesUtils.getStringValue(R.string.text_copy_ok));

        }
    });

    /**
     * Online customer service: a message to the support e-mail address this screen shows.
     */
    private void openCustomerService(Context context) {
        // Because the context is an activity, startActivity needs no new-task flag. ACTION_SENDTO
        // with a mailto URI limits the chooser to mail apps.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ResourcesUtils.getStringValue(R.string.email_address))));
    }
}
