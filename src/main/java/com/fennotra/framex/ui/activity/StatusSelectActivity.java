/*
 * Shows the user's status in an editable field and uploads new text when the done item is tapped.
 * onCreate first runs super, then inflates and binds activity_status_select, and only then reads
 * the "status" extra, because the field is filled from originalStatus. The upload runs as a
 * coroutine on the activity's lifecycle scope.
 */
package com.fennotra.framex.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotra.framex.R;

import analytics.AnalyticsLogger;
import app.layoutbinding.ProgressBinding;
import app.listeners.BaseActivity;
import app.listeners.NavigationClickListener;
import app.listeners.SearchFieldTextWatcher;
import app.listeners.UploadNewStatusCoroutineKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Edits the user's status line. The current status comes under "status"; the done item shows
 * only while the text differs from it, and uploads the new status.
 */
public final class StatusSelectActivity extends BaseActivity {
    /** Request code for starting this screen for a result. */
    public static final int CODE = 301;

    public ProgressBinding binding;
    /**
     * Starts empty, so a missing "status" extra leaves the field blank and no null is ever shown.
     */
    public String originalStatus = "";
    public AnalyticsLogger analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = new AnalyticsLogger(this, "status_select");
        View root = getLayoutInflater().inflate(R.layout.activity_status_select, null, false);
        // The root is cast to ConstraintLayout and each view found by id is cast to its type; a
        // layout whose view types differ throws ClassCastException here.
        binding = new ProgressBinding((ConstraintLayout) root,
                (MaterialCardView) root.findViewById(R.id.card_status),
                (ConstraintLayout) root.findViewById(R.id.progress_overlay),
                (RecyclerView) root.findViewById(R.id.list_status_suggestions),
                (TextInputLayout) root.findViewById(R.id.input_layout_status),
                (MaterialToolbar) root.findViewById(R.id.toolbar),
                (TextView) root.findViewById(R.id.txt_status_message));
        setContentView(root);
        String status = getIntent().getStringExtra("status");
        if (status != null) {
            // Trimmed, so " Watching " is shown as "Watching".
            originalStatus = status.trim();
        }
        MaterialToolbar toolbar = (MaterialToolbar) binding.toolbar;
        // getEditText can return null; then no text is set and no watcher is added, and the done
        // item later uploads nothing.
        EditText editText = ((TextInputLayout) binding.inputLayout).getEditText();
        if (editText != null) {
            editText.setText(originalStatus);
            editText.addTextChangedListener(new SearchFieldTextWatcher(this));
        }
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 4));
        // Done uploads the entered status; any other item is left to other handlers.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() != R.id.menu_item_done) {
                return false;
            }
            // The Editable is read when the item is tapped, so the upload gets the text as typed
            // at that moment.
            Editable text = editText == null ? null : editText.getText();
            if (text != null) {
                // The coroutine belongs to the lifecycle scope, so it is cancelled when the
                // activity is destroyed; the click handler returns without waiting for the upload.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        (scope, continuation) -> UploadNewStatusCoroutineKt.uploadNewStatus(this, text, continuation));
            }
            // Logged even when no text could be read and nothing was uploaded.
            analytics.logEvent("selected_new");
            return true;
        });
    }

}
