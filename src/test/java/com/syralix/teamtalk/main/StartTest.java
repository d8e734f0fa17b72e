/*
 * Walks the splash screen through privacy consent and the permission request to the home screen.
 * startUntilConsent builds the splash and pumps the main looper until the consent dialog is the
 * latest dialog; answerPermissions then answers the splash's last permission request by hand,
 * since Robolectric shows no system prompt. The consent choice is read back through DataUtil, and
 * a consent stored before start skips the dialog and asks for permissions at once.
 */
package com.syralix.teamtalk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syralix.teamtalk.R;
import com.syralix.teamtalk.TestRig;
import com.syralix.teamtalk.util.DataUtil;
import com.syralix.teamtalk.view.main.HollyMainActivity;
import com.syralix.teamtalk.view.main.splash.PrivateProtocolActivity;
import com.syralix.teamtalk.view.main.splash.PrivateProtocolDialog;
import com.syralix.teamtalk.view.main.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: splash, privacy consent, permissions, home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The three permissions the splash asks for in one request; only their count is compared.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set by startUntilConsent or directly by a test; answerPermissions reads the last request
     * from it.
     */
    private SplashActivity splash;

    private PrivateProtocolDialog startUntilConsent() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.binding.logoImage.getDrawable());
        // The dialog is polled for, up to five seconds, rather than expected right after setup.
        TestRig.waitUntil("the consent dialog", () -> ShadowDialog.getLatestDialog() instanceof PrivateProtocolDialog, 5000);
        return (PrivateProtocolDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the permission request the splash made; all granted or all refused. */
    private void answerPermissions(boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // All three permissions must come in one request, so one answer covers them.
        assertEquals(3, request.requestedPermissions.length);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            // Granting also records the permissions in the shadow application, so later permission
            // checks by the app agree with the result array.
            shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The callback is called directly with the splash's own request code, as the system would
        // after the prompt; idleFor then lets the splash act on it.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        TestRig.idleFor(100);
    }

    @Test
    public void firstStartAgreeAndGrantOpensHome() {
        PrivateProtocolDialog dialog = startUntilConsent();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.private_dialog_title), dialog.titleView.getText().toString());

        // each link of the consent text opens its document
        Spanned content = (Spanned) dialog.contentView.getText();
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // links[0] is the privacy policy and links[1] the user agreement, as the titles of the
        // pages they open show.
        links[0].onClick(dialog.contentView);
        Intent policy = shadowOf(splash).getNextStartedActivity();
        PrivateProtocolActivity page = Robolectric.buildActivity(PrivateProtocolActivity.class, policy).setup().get();
        assertEquals(splash.getString(R.string.private_policy_title), page.tv_private_title.getText().toString());
        links[1].onClick(dialog.contentView);
        page = Robolectric.buildActivity(PrivateProtocolActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals(splash.getString(R.string.user_agreement_title), page.tv_private_title.getText().toString());

        // Confirm stores the consent and closes the dialog; the permission request answered next
        // follows from it.
        dialog.confirmButton.performClick();
        assertTrue(DataUtil.isPrivacyPolicyAccepted());
        assertFalse(dialog.isShowing());
        answerPermissions(true);
        // With everything granted the splash starts the home screen and finishes itself.
        assertEquals(HollyMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void oneButtonLabelLeavesOnlyThatButton() {
        PrivateProtocolDialog dialog = startUntilConsent();
        // Only the confirm label is given; the null cancel label hides the cancel button.
        dialog.setButtons(splash.getString(R.string.agree), null, null, null);
        assertEquals(View.VISIBLE, dialog.confirmButton.getVisibility());
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());
    }

    @Test
    public void disagreeStoresTheRefusalAndCloses() {
        // Refusing consent stores the refusal and finishes the splash without asking for any
        // permission.
        startUntilConsent().cancelButton.performClick();
        assertFalse(DataUtil.isPrivacyPolicyAccepted());
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void storedConsentGoesStraightToPermissionsAndARefusalOffersTheSettings() {
        // Consent is stored before the splash starts, so no dialog appears and the request comes
        // straight away.
        DataUtil.setPrivacyPolicyAccepted(true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestRig.waitUntil("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null, 5000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivateProtocolDialog);
        assertEquals(PERMISSIONS.length, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);

        answerPermissions(false);
        // A refused request brings up a MaterialDialog saying permissions are missing.
        MaterialDialog refusal = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.missing_permissions), refusal.getContentView().getText().toString());
        // Positive opens this app's details page in system settings, addressed by a package URI;
        // negative finishes the splash.
        refusal.getActionButton(DialogAction.POSITIVE).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
        refusal.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(splash.isFinishing());
    }
}
