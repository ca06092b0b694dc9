/*
 * Holds a visitor's name, email and optional pass, and turns the pass state into a localized
 * status text and a matching color resource for display. It travels between Android components as
 * a Parcelable, written and read in the order name, email, pass.
 */
package ru.velrefen.repository.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.velrefen.App;
import ru.velrefen.R;

public class Visitor implements Parcelable{

	private String name;
	private String email;
	private PassData pass;

	public static final Creator<Visitor> CREATOR = new Creator<Visitor>() {
		@Override
		public Visitor createFromParcel(Parcel in) {
			return new Visitor(in);
		}

		@Override
		public Visitor[] newArray(int size) {
			return new Visitor[size];
		}
	};

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, so changing one method
	 * without the other breaks the restored object.
	 */
	protected Visitor(Parcel in) {
		name = in.readString();
		email = in.readString();
		pass = in.readParcelable(PassData.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(email);
		dest.writeParcelable(pass, flags);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public PassData getPass() {
		return pass;
	}

	public void setPass(PassData pass) {
		this.pass = pass;
	}

	/**
	 * Has three cases: with no pass it returns the no-pass text, with an unblocked pass the issued
	 * text, and with a blocked pass the blocked text, formatted with the pass's blocking reason.
	 * It takes its context from App, so callers need none.
	 */
	public String getPassStatus() {
		Context context = App.getContext();
		if (pass == null)
			return context.getString(R.string.request_kpp_no_pass);
		if (!pass.isBlocked())
			return context.getString(R.string.request_kpp_pass_issued);
		return context.getString(R.string.request_kpp_pass_blocked, pass.getBlockingReason());
	}

	/**
	 * Follows getPassStatus case for case, and returns a color resource id rather than a resolved
	 * color.
	 */
	public int getPassStatusColor() {
		if (pass == null)
			return R.color.statuses_hold;
		else {
			if (!pass.isBlocked())
				return R.color.statuses_success;
			else
				return R.color.statuses_alert;
		}
	}

	public Visitor() {
	}

	/**
	 * A null argument leaves this object unchanged, and the pass reference is shared rather than
	 * cloned.
	 */
	public void copy(Visitor visitor) {
		if (visitor != null) {
			this.name = visitor.name;
			this.email = visitor.email;
			this.pass = visitor.pass;
		}
	}

	@Override
	public boolean equals(Object obj) {
		// Names and emails compare ignoring case, so "Anna" matches "ANNA". An empty or null value
		// here matches only an empty or null value on the other side, and the pass is not
		// compared.
		if (!(obj instanceof Visitor)) return false;
		if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(((Visitor) obj).getName()))
			return false;
		if (!TextUtils.isEmpty(name) && !name.equalsIgnoreCase(((Visitor) obj).getName()))
			return false;

		if (TextUtils.isEmpty(email) && !TextUtils.isEmpty(((Visitor) obj).getEmail()))
			return false;
		if (!TextUtils.isEmpty(email) && !email.equalsIgnoreCase(((Visitor) obj).getEmail()))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = 3;
		result = 53 * result + name.hashCode();
		result = 53 * result + email.hashCode();
		return result;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
