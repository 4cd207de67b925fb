/*
 * Parcelable holder for a list screen's navigation state: the selected item id, its position, the
 * module name, the first visible item position and a top margin. writeToParcel writes the fields
 * in a fixed order: id, selected position, module, first visible position, margin. readFromParcel
 * reads them back in that same order, because a Parcel is read sequentially; reordering either
 * method without the other would shift every value. CREATOR rebuilds instances through the private
 * Parcel constructor.
 */
package org.valrotor.baselib.view.std;

import android.os.Parcel;
import android.os.Parcelable;

public class NavigationHistory implements Parcelable {

    private Long selectedItemId;
    private int selectedItemPosition;
    private String selectedModuleName;
    private int firstVisibleItemPosition;
    private int recyclerViewMarginTop;

    /**
     * The int fields start at 0, and the id and module name start as null.
     */
    public NavigationHistory() {
        // No initialization needed, default constructor.
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id, which readValue gives back as null.
        dest.writeValue(getSelectedItemId());
        dest.writeInt(getSelectedItemPosition());
        // writeString accepts a null module name, and readString returns it as null.
        dest.writeString(getSelectedModuleName());
        dest.writeInt(getFirstVisibleItemPosition());
        dest.writeInt(getRecyclerViewMarginTop());
    }

    private void readFromParcel(Parcel in) {
        // The class loader is passed so readValue can resolve the Long written by writeValue. The
        // cast must match that written type.
        setSelectedItemId((Long) in.readValue(Long.class.getClassLoader()));
        setSelectedItemPosition(in.readInt());
        setSelectedModuleName(in.readString());
        setFirstVisibleItemPosition(in.readInt());
        setRecyclerViewMarginTop(in.readInt());
    }

    /*
     * Getters and setters
     */
    public Long getSelectedItemId() {
        return selectedItemId;
    }

    public void setSelectedItemId(Long selectedItemId) {
        this.selectedItemId = selectedItemId;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int selectedItemPosition) {
        this.selectedItemPosition = selectedItemPosition;
    }

    public String getSelectedModuleName() {
        return selectedModuleName;
    }

    public void setSelectedModuleName(String selectedModuleName) {
        this.selectedModuleName = selectedModuleName;
    }

    public int getFirstVisibleItemPosition() {
        return firstVisibleItemPosition;
    }

    public void setFirstVisibleItemPosition(int firstVisibleItemPosition) {
        this.firstVisibleItemPosition = firstVisibleItemPosition;
    }

    public int getRecyclerViewMarginTop() {
        return recyclerViewMarginTop;
    }

    public void setRecyclerViewMarginTop(int recyclerViewMarginTop) {
        this.recyclerViewMarginTop = recyclerViewMarginTop;
    }

    @Override
    public String toString() {
        return "ItemId=" + getSelectedItemId() + "; Position=" + getSelectedItemPosition() + "; Module=" + getSelectedModuleName() +
                "; FirstVisibleItemPosition=" + getFirstVisibleItemPosition() + "; RecyclerViewMarginTop=" + getRecyclerViewMarginTop();
    }

    /*
     * Android method for recreating the object from state.
     */
    public static final Parcelable.Creator<NavigationHistory> CREATOR = new Parcelable.Creator<NavigationHistory>() {

        @Override
        public NavigationHistory createFromParcel(Parcel in) {
            return new NavigationHistory(in);
        }

        @Override
        public NavigationHistory[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new NavigationHistory[size];
        }
    };

    /**
     * Private, so unparcelling goes only through CREATOR, which delegates here.
     */
    private NavigationHistory(Parcel parcel) {
        readFromParcel(parcel);
    }
}
