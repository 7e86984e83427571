/*
 * Full-screen dialog that looks up a send button and a message field by id and stores them in a
 * binding, then attaches a click handler to the button once the view exists. The binding is
 * cleared when the view is destroyed.
 */
package com.fennotra.framex.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.framex.R;

import app.listeners.ActionClickDispatcher;

import app.ui.fragment.FullScreenDialogFragment;

import binding.ConsumerHelpBinding;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Full-screen dialog with a message body field and a send button. The binding is valid from
 * onCreateView until onDestroyView().
 */
public final class ConsumerHelpFragment extends FullScreenDialogFragment {

    public ConsumerHelpBinding binding;

    public static final Companion2 Companion = new Companion2(null);
    /**
     * The tag is taken from the Kotlin class of Companion2, so it holds that nested class's simple
     * name, not the fragment's.
     */
    public static final String TAG = ((ClassReference) Reflection.getOrCreateKotlinClass(Companion.getClass())).getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
      View viewRoot = inflater.inflate(R.layout.fragment_consumer_help, container, false);
        // idx always holds the id of the view looked up last, so a failed lookup names the missing
        // view in the exception.
        int idx = R.id.btn_send_email;
      MaterialButton btnSendEmail = ViewBindings.findChildViewById(viewRoot, idx);
        if (btnSendEmail != null) {
          idx = R.id.txt_message_body;
          EditText txtMsgBody = ViewBindings.findChildViewById(viewRoot, idx);
            if (txtMsgBody != null) {
                // The root must be a LinearLayout for this cast to succeed.
                binding = new ConsumerHelpBinding((LinearLayout) viewRoot, btnSendEmail, txtMsgBody, 6);
                return viewRoot;
            }
        }
        String missingId = viewRoot.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ConsumerHelpBinding binding = this.binding;
        // Throws if onCreateView did not produce a binding.
        Intrinsics.checkNotNull(binding);
        ((MaterialButton) binding.btnSendEmail).setOnClickListener(new ActionClickDispatcher(this, 9));
    }

    public static final class Companion2 {
        /**
         * The marker argument is ignored; the shared instance above is created with null.
         */
        public Companion2(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
