/*
 * Text view that holds its full text and shows a prefix of it through setProgress, with fraction 0
 * showing nothing and 1 showing everything. It also owns a looping typing-sound MediaPlayer and a
 * Handler whose callback is a TyperMessageHandler built from this view and that player. On detach,
 * messages of type 1895 are removed and the player is stopped and released. The next attach then
 * creates a new player and a new handler. characterIncrease and typerSpeed start at 2 and 20 and
 * are only stored and read here.
 */
package com.fennotra.framex.ui.custom;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fennotra.framex.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class TyperTextView extends AppCompatTextView {
	public int characterIncrease;
	public int typerSpeed;

	public AnimationListener animationListener;

	public CharSequence fullText;

	public Handler typingHandler;

	public MediaPlayer typingSound;

	public Random random;

	public AtomicBoolean typingActive = new AtomicBoolean(false);

	public int getCharacterIncrease() {
		return characterIncrease;
	}

	public int getTyperSpeed() {
		return typerSpeed;
	}

	public TyperTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		characterIncrease = 2;
		typerSpeed = 20;

		typingSound = MediaPlayer.create(context, R.raw.typing_keyboard);
		typingSound.setLooping(true);

		random = new java.util.Random();

		// Captured once from the text set at inflation; later setText calls, including those from
		// setProgress, do not change it.
		fullText = this.getText();
		typingHandler = new Handler(new TyperMessageHandler(this, typingSound));
	}


	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Null only after a detach, so the first attach keeps the player made in the constructor
		// and later attaches rebuild both the player and the handler.
		if (typingSound == null) {
			typingSound = MediaPlayer.create(getContext(), R.raw.typing_keyboard);
			typingSound.setLooping(true);
			typingHandler = new Handler(new TyperMessageHandler(this, typingSound));
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Pending messages of this type are dropped so none run after detach. The player is
		// released here and created again, with a new handler, on the next attach.
		typingHandler.removeMessages(1895);

		// Checked because a second detach with no attach between them would find the player
		// already released and null.
		if (typingSound != null) {
			typingSound.stop();
			typingSound.release();
			typingSound = null;
		}
	}

	public void setAnimationListener(AnimationListener listener) {
		animationListener = listener;
	}

	public void setCharacterIncrease(int increase) {
		characterIncrease = increase;
	}

	public void setProgress(float progress) {
		CharSequence text = fullText;
		// The visible length is truncated: with 10 characters and a progress of 0.55, 5.5 becomes
		// 5 characters; a progress above 1 would make the end index larger than the text length,
		// so subSequence would throw.
		CharSequence visibleText = text.subSequence(0, (int) ((float) text.length() * progress));
		setText(visibleText);
	}

	public void setTyperSpeed(int speed) {
		typerSpeed = speed;
	}

	public interface AnimationListener {

		void onTypingStep(TyperTextView typerView);
	}

}
