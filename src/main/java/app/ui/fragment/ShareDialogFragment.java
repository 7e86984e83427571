/*
 * Builds a share dialog whose buttons send share content to a chosen app, the clipboard or the
 * system chooser, and logs sharing events to analytics and the local logger. The Factory creates
 * an instance that carries the content. onCreateView inflates the layout and fills the binding.
 * onViewCreated logs the start, shares at once if shareTarget is set, and then gives each button a
 * click listener. shareTo builds an ACTION_SEND intent, attaches an image as a content URI when
 * the content has a bitmap or an existing file, and starts a chooser. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.fennotra.framex.R;

import org.jetbrains.annotations.NotNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.layoutbinding.ShareDialogBinding;
import app.transport.migration.CallbackDispatcher;
import share.ClipboardShareHelper;
import share.ShareDirectory;
import share.ShareContent;
import share.ShareTarget;

/**
 * shareTo and confirmShare do nothing while shareData is null, so a dialog created without content
 * shows buttons that take no share action.
 */
public final class ShareDialogFragment extends FullScreenDialogFragment {
    @NotNull
    public static final Factory FACTORY = new Factory(null);
    @NotNull
    public static final String TAG = ShareDialogFragment.class.getSimpleName();
    @Nullable
    public ShareTarget shareTarget;
    @Nullable
    public ShareContent shareData;
    /**
     * Set only by onCreateView and cleared by onDestroyView; onViewCreated reads it through
     * checkNotNull, so it must be filled by then.
     */
    public ShareDialogBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater,"inflater");
        View root = inflater.inflate(R.layout.dialog_fragment_share, null, false);
        // i records the ID currently being looked up, so when a lookup returns null the exception
        // names that view; for example, a missing btn_gmail leaves i at R.id.btn_gmail.
        int i = R.id.btn_close;
        // Each lookup sits inside the previous non-null check, so the first missing view ends the
        // chain and control drops to the throw.
        MaterialButton btnClose = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_close);
        if (btnClose != null) {
            i = R.id.btn_copy;
            MaterialButton btnCopy = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_copy);
            if (btnCopy != null) {
                i = R.id.btn_facebook;
                MaterialButton btnFacebook = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_facebook);
                if (btnFacebook != null) {
                    i = R.id.btn_gmail;
                    MaterialButton btnGmail = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_gmail);
                    if (btnGmail != null) {
                        i = R.id.btn_instagram;
                        MaterialButton btnInstagram = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_instagram);
                        if (btnInstagram != null) {
                            i = R.id.btn_messenger;
                            MaterialButton btnMessenger = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_messenger);
                            if (btnMessenger != null) {
                                i = R.id.btn_other;
                                MaterialButton btnOther = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_other);
                                if (btnOther != null) {
                                    i = R.id.btn_telegram;
                                    MaterialButton btnTelegram = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_telegram);
                                    if (btnTelegram != null) {
                                        i = R.id.btn_twitter;
                                        MaterialButton btnTwitter = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_twitter);
                                        if (btnTwitter != null) {
                                            i = R.id.btn_whatsapp;
                                            MaterialButton btnWhatsapp = (MaterialButton) ViewBindings.findChildViewById(root, R.id.btn_whatsapp);
                                            if (btnWhatsapp != null) {
                                                i = R.id.container_share_buttons;
                                                LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(root, R.id.container_share_buttons);
                                                if (buttonsContainer != null) {
                                            // The cast assumes the layout root is a
                                            // ConstraintLayout; any other root type throws
                                            // ClassCastException here.
                                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                                            // The ten buttons share one type, so a swapped
                                            // argument would still compile but bind the wrong
                                            // button to the wrong field.
                                            binding = new ShareDialogBinding(
                                                    rootLayout,
                                                    btnClose, btnCopy, btnFacebook, btnGmail, btnInstagram, btnMessenger, btnOther, btnTelegram, btnTwitter, btnWhatsapp, buttonsContainer
                                            );
                                            return rootLayout;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; getResourceName turns i into a readable
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance itself stays alive.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view,"view");
        // The event name comes out as share_initiated_ followed by the campaign, for example
        // share_initiated_promo.
        logSharingEvent("initiated");
        if (shareData != null) {
            // createLink receives a CallbackDispatcher bound to this fragment, and its return
            // value becomes part of the event name after preparing_.
            logSharingEvent("preparing" + "_" + shareData.createLink(new CallbackDispatcher(this, 10)));
        }
        if (shareTarget != null) {
            // A preset target is shared immediately, before the buttons are wired.
            shareTo(shareTarget);
        }

        ShareDialogBinding _binding = this.binding;
        // Each button is read again from binding behind a checkNotNull, so a null binding fails at
        // the first check.
        Intrinsics.checkNotNull(_binding);
        MaterialButton btn_instagram = (MaterialButton) _binding.btnInstagram;
        // The same listener class serves two buttons, told apart only by the int passed with it: 0
        // here, 1 for messenger.
        btn_instagram.setOnClickListener(new ShareTargetClickListener(this, 0));
        _binding = this.binding;
        Intrinsics.checkNotNull(_binding);
        MaterialButton btn_copy = _binding.btnCopy;
        btn_copy.setOnClickListener(new ShareClickListener(this, 0));
        _binding = this.binding;
        Intrinsics.checkNotNull(_binding);
        MaterialButton btn_other = (MaterialButton) _binding.btnOther;
        btn_other.setOnClickListener(new ShareSheetClickListener(this, 0));
        _binding = this.binding;
        Intrinsics.checkNotNull(_binding);
        MaterialButton btn_twitter = (MaterialButton) _binding.btnTwitter;
        btn_twitter.setOnClickListener(new ShareSocialClickListener(this, 0));
        _binding = this.binding;
        Intrinsics.checkNotNull(_binding);
        MaterialButton btn_gmail = (MaterialButton) _binding.btnGmail;
        // Gmail uses DismissClickListener, the same class as the close button, with code 1 against
        // the close button's 0.
        btn_gmail.setOnClickListener(new DismissClickListener(this, 1));
        _binding = this.binding;
        Intrinsics.checkNotNull(_binding);
        MaterialButton btn_messenger = (MaterialButton) _binding.btnMessenger;
        btn_messenger.setOnClickListener(new ShareTargetClickListener(this, 1));
        _binding = this.binding;
        Intrinsics.checkNotNull(_binding);
        MaterialButton btn_telegram = (MaterialButton) _binding.btnTelegram;
        btn_telegram.setOnClickListener(new ShareClickListener(this, 1));
        _binding = this.binding;
        Intrinsics.checkNotNull(_binding);
        MaterialButton btn_facebook = (MaterialButton) _binding.btnFacebook;
        btn_facebook.setOnClickListener(new ShareSheetClickListener(this, 1));
        _binding = this.binding;
        Intrinsics.checkNotNull(_binding);
        MaterialButton btn_whatsapp = (MaterialButton) _binding.btnWhatsapp;
        btn_whatsapp.setOnClickListener(new ShareSocialClickListener(this, 1));
        _binding = this.binding;
        Intrinsics.checkNotNull(_binding);
        MaterialButton btn_close = _binding.btnClose;
        btn_close.setOnClickListener(new DismissClickListener(this, 0));
    }

    /**
     * With content present, shows an alert naming the target and leaves the share to
     * ShareAppDialogListener when OK is tapped. Without content it shares at once. shareTarget
     * must be non-null in the alert branch, because its toString fills the message.
     */
    public final void confirmShare(final ShareTarget shareTarget) {
        if (shareData != null) {
            if (shareData.hasContent()) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
                builder.setTitle(requireContext().getString(com.fennotra.framex.R.string.caption_copied_to_clipboard));
                builder.setMessage(requireContext().getString(com.fennotra.framex.R.string.caption_share_copied_msg, shareTarget.toString()));
                builder.setPositiveButton(requireContext().getString(com.fennotra.framex.R.string.ok), new ShareAppDialogListener(ShareDialogFragment.this,shareTarget));
                // The dialog cannot be closed with back or by tapping outside; only the single
                // positive button closes it.
                builder.setCancelable(false);
                builder.show();
            } else {
                shareTo(shareTarget);
            }
        }
    }

    public final String buildEventName(String action) {
        // String concatenation turns a null shareData or campaign into the literal "null": action
        // "initiated" with campaign "promo" gives share_initiated_promo, and with no data it gives
        // share_initiated_null.
        String appName = shareData == null ? null : shareData.getCampaign();
        return  "share_" +
                action +
                "_" +
                appName;
    }
    public final void shareTo(ShareTarget target) {
        if (shareData != null) {
            ClipboardShareHelper shareHelper = new ClipboardShareHelper(requireContext(), shareData);
            // COPY only copies to the clipboard. SMS matches neither branch, so no action is taken
            // for it. Every other target, null included, builds an ACTION_SEND intent.
            if (ShareTarget.COPY == target) {
                shareHelper.copyToClipboard();
            } else if (ShareTarget.SMS != target) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String shareText = shareHelper.content.getShareText();
                // The text extra is set in every case, even when an image is attached as well.
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                // Attach the image through the file provider; fall back to plain text on failure
                if (shareHelper.content.getBitmap() != null) {
                    try {
                        // The bitmap is written as a JPEG at quality 100 to a file named by
                        // getFileName in the share directory, replacing any existing file of that
                        // name.
                        File outputDir = ShareDirectory.get(shareHelper.context);
                        File photo = new File(outputDir, shareHelper.content.getFileName());
                        // try-with-resources closes the stream even if compress throws.
                        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(photo))) {
                            shareHelper.content.getBitmap().compress(Bitmap.CompressFormat.JPEG,100,os);
                            os.flush();
                        }
                        // getUriForFile accepts the file only if the authority matches a declared
                        // FileProvider whose paths cover the share directory.
                        Uri photoURI = FileProvider.getUriForFile(shareHelper.context,
                                "com.fennotra.framex.fileprovider", photo);
                        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                        intent.setType("image/*");
                        // Grants the receiving app read access to the content URI, which it needs
                        // to open the image.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On an I/O failure the intent keeps only its text extra and is sent as
                        // plain text.
                        intent.setType("text/plain");
                    }
                } else if (shareHelper.content.getFile() != null && shareHelper.content.getFile().exists()) {
                    try {
                        String filename = shareHelper.content.getImageFileName();
                        // With no image file name, the source file keeps its own name; for
                        // example, /x/a.png is copied as a.png.
                        if (filename == null)
                            filename = shareHelper.content.getFile().getName();
                        File outputDir = ShareDirectory.get(shareHelper.context);
                        File photo = new File(outputDir, filename);
                        // Copy the file into the shared directory before exposing it
                        java.nio.file.Files.copy(shareHelper.content.getFile().toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                        Uri photoURI = FileProvider.getUriForFile(shareHelper.context, "com.fennotra.framex.fileprovider", photo);
                        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (IOException e) {
                        e.printStackTrace();
                        intent.setType("text/plain");
                    }
                } else {
                    // With neither a bitmap nor an existing file, only the text is sent.
                    intent.setType("text/plain");
                }

                // A null target, or one without a package, copies the text to the clipboard and
                // leaves the chooser open to every app. Otherwise setPackage limits the chooser to
                // that one app.
                if (target == null || target.getPackageName() == null) {
                    shareHelper.copyToClipboard();
                } else {
                    intent.setPackage(target.getPackageName());
                    // Instagram and Facebook also get the text copied to the clipboard whenever
                    // there is content.
                    if (shareHelper.content.hasContent() && (ShareTarget.INSTAGRAM == target || ShareTarget.FACEBOOK == target)) {
                        shareHelper.copyToClipboard();
                    }
                }
                Intent chooser = Intent.createChooser(intent, shareHelper.context.getString(com.fennotra.framex.R.string.share));
                // FLAG_ACTIVITY_NEW_TASK is required whenever startActivity is called from a
                // context that is not an Activity.
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareHelper.context.startActivity(chooser);
            }
        }
    }
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog,"dialog");
        // The listener, when set, is told about the dismiss before the superclass handles it.
        if(dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    public final void logSharingEvent(String name) {
        String eventName = buildEventName(name);
        // analytics is created in onAttach, so events logged before attach reach only the local
        // logger below.
        if(analytics != null)
            analytics.logEvent(eventName);
        this.logger.log("Logged sharingEvent %s", eventName);
    }
    /**
     * Creates instances that have content and no preset target, so an opened dialog waits for a
     * button tap instead of sharing at once.
     */
    public static final class Factory{
        public Factory(kotlin.jvm.internal.DefaultConstructorMarker marker) { }

        public final ShareDialogFragment newInstance(ShareContent param1) {
            ShareDialogFragment instance = new ShareDialogFragment();
            instance.shareData = param1;
            instance.shareTarget = null;
            return instance;
        }
    }
}
