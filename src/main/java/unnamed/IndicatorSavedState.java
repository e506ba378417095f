/*
 * Parcelable view state that carries three int positions alongside the parent state so they
 * survive recreation, and the framework rebuilds it through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved view state holding three positions.
 */
public class IndicatorSavedState extends View.BaseSavedState {

  private int currentPosition;
  private int scrollPosition;
  private int selectedPosition;

  /**
   * Wraps the given superclass state, and the positions stay 0 until their setters are called.
   */
  public IndicatorSavedState(Parcelable superState) {
    super(superState);
  }

  /**
   * Reads the ints in the order writeToParcel writes them (current, scroll, selected) after the
   * superclass state. Changing one order without the other swaps the values.
   */
  private IndicatorSavedState(Parcel in) {
    super(in);
    currentPosition = in.readInt();
    scrollPosition = in.readInt();
    selectedPosition = in.readInt();
  }

  /**
   * Required by the Parcelable contract, and createFromParcel delegates to the private Parcel
   * constructor.
   */
  public static final Parcelable.Creator<IndicatorSavedState> CREATOR = new Creator<IndicatorSavedState>() {
    public IndicatorSavedState createFromParcel(Parcel source) {
      return new IndicatorSavedState(source);
    }

    public IndicatorSavedState[] newArray(int size) {
      return new IndicatorSavedState[size];
    }
  };

  public int getCurrentPosition() {
    return currentPosition;
  }

  public void setCurrentPosition(int currentPosition) {
    this.currentPosition = currentPosition;
  }

  public int getScrollPosition() {
    return scrollPosition;
  }

  public void setScrollPosition(int scrollPosition) {
    this.scrollPosition = scrollPosition;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  @Override public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(currentPosition);
    out.writeInt(scrollPosition);
    out.writeInt(selectedPosition);
  }
}
