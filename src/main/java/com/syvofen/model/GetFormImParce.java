/*
 * Parcelable wrapper around a list of GetForm and one single GetForm. writeToParcel writes the
 * list and then the form, and the Parcel constructor reads them back in that same order. Instances
 * are made only from a Parcel, through CREATOR.
 */
package com.syvofen.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GetFormImParce implements Parcelable {

	private ArrayList<GetForm> list = new ArrayList<GetForm>();
	private GetForm getForm;

	public GetFormImParce(Parcel in) {
		// The read order must match writeToParcel: list first, then the single form.
		list = in.readArrayList(GetForm.class.getClassLoader());
		getForm = (GetForm) in.readSerializable();
	}

	/**
	 * Android uses CREATOR to rebuild instances and arrays of this type from a Parcel.
	 */
	public static final Parcelable.Creator<GetFormImParce> CREATOR = new Creator<GetFormImParce>() {

		public GetFormImParce[] newArray(int size) {
			return new GetFormImParce[size];
		}

		public GetFormImParce createFromParcel(Parcel in) {
			return new GetFormImParce(in);
		}
	};

	public ArrayList<GetForm> getList() {
		return list;
	}

	public void setList(ArrayList<GetForm> list) {
		this.list = list;
	}

	public GetForm getGetForm() {
		return getForm;
	}

	public void setGetForm(GetForm getForm) {
		this.getForm = getForm;
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// writeList writes each GetForm as a Serializable, which readArrayList reads back with the
		// GetForm class loader.
		dest.writeList(list);
		dest.writeSerializable(getForm);
	}

}
