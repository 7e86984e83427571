/*
 * Holds the views of a provider card in two layout forms, one per constructor. The three cards and
 * the two text views keep fixed types, while the others are declared Object because their types
 * differ. Nothing records which constructor ran, so check with instanceof before casting.
 */
package app.layoutbinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.framex.ui.custom.ProviderTray;

public final class ProviderCardBinding {
  /**
   * Holds a ConstraintLayout or a FrameLayout depending on the constructor.
   */
  @NonNull
  public final Object frame;

  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final MaterialCardView cardThird;

  /**
   * Holds a MaterialCardView from the first constructor and a MaterialButton from the second.
   */
  @NonNull
  public final Object actionButton;

  /**
   * Holds a ConstraintLayout from the first constructor and an ImageView from the second.
   */
  @NonNull
  public final Object headerImage;

  /**
   * Holds a RecyclerView or a ProviderTray depending on the constructor.
   */
  @NonNull
  public final Object listView;

  /**
   * Holds a RecyclerView in the first form and a MaterialButton in the second, so it is a button
   * only for the second constructor.
   */
  @NonNull
  public final Object secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public ProviderCardBinding(@NonNull ConstraintLayout frame, @NonNull MaterialCardView cardFirst,
      @NonNull MaterialCardView cardSecond, @NonNull MaterialCardView cardThird,
      @NonNull MaterialCardView actionButton, @NonNull ConstraintLayout headerImage,
      @NonNull RecyclerView listView, @NonNull RecyclerView secondaryButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.frame = frame;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.actionButton = actionButton;
    this.headerImage = headerImage;
    this.listView = listView;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * The card arguments come first here, whereas the first constructor starts with the frame.
   */
  public ProviderCardBinding(@NonNull MaterialCardView cardFirst, @NonNull MaterialCardView cardSecond,
      @NonNull MaterialCardView cardThird, @NonNull FrameLayout frame,
      @NonNull ImageView headerImage, @NonNull MaterialButton actionButton,
      @NonNull ProviderTray listView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull MaterialButton secondaryButton) {
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.frame = frame;
    this.headerImage = headerImage;
    this.actionButton = actionButton;
    this.listView = listView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.secondaryButton = secondaryButton;
  }

}
