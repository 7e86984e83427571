/*
 * Runs a typewriter effect for a TyperTextView: each handled message appends the next chunk of the
 * view's full text and posts another message to the view's own handler, so the text grows by one
 * chunk per message. The media player plays while text remains and is paused near the end. Once
 * nothing is left, the active flag is cleared and the view's listener is told.
 */
package com.fennotra.framex.ui.custom;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

public class TyperMessageHandler implements Handler.Callback {
    public final TyperTextView typerView;
    public final MediaPlayer mediaPlayer;

    public TyperMessageHandler(TyperTextView typerView, MediaPlayer mediaPlayer) {
        this.typerView = typerView;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int currentLettersLength = typerView.getText().length();
        if (currentLettersLength < typerView.fullText.length()) {
            int delay = typerView.typerSpeed;
            int increaseBy = typerView.characterIncrease;
            boolean isSpeaking = typerView.typingActive.get();
            if (isSpeaking) {
                // type faster and in bigger chunks while active
                delay = 4;
                increaseBy = 6;
            }

            // Math.min keeps the last chunk in range: with 10 characters in full, 8 shown and a
            // step of 6, it appends subSequence(8, 10).
            CharSequence text = typerView.fullText.subSequence(currentLettersLength, Math.min(currentLettersLength + increaseBy, typerView.fullText.length()));
            typerView.append(text);
            // Random.nextInt needs a positive bound, so the delay must be above zero; in active
            // mode a delay of 4 becomes 4 to 7 ms.
            delay = delay + typerView.random.nextInt(delay);
            Message message = Message.obtain();
            message.what = 1895;
            typerView.typingHandler.sendMessageDelayed(message, delay);
            if (!mediaPlayer.isPlaying())
                mediaPlayer.start();

            // stop the typing sound shortly before the end of the text
            if ((typerView.fullText.length() - currentLettersLength) <= 3) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
            }
        } else {
            typerView.typingActive.set(false);
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
            if (typerView.animationListener != null) {
                typerView.animationListener.onTypingStep(typerView);
            }
        }
        return false;
    }
}
