/*
 * Holds an Android Context, rejecting a null one at construction through Kotlin's parameter check.
 */
package app.quiz.controller;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public class ContextHolder {

    public final Context context;

    public ContextHolder(Context mContext) {

        Intrinsics.checkNotNullParameter(mContext, "mContext");

        this.context = mContext;
    }
}
