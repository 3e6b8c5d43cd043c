/*
 * Holds the settings for browsing events: a date range as strings, a location, minor category ids,
 * filter flags, a single-date flag and GMT start and end dates. Callers build it with one of three
 * constructors, change it through setters and pass it between components as a Parcelable.
 * writeToParcel and the private Parcel constructor must handle the fields in the same order,
 * because a Parcel is read back in the order it was written.
 */
package com.belrelia.android.fragment.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Date;

public class BrowseOptions implements Parcelable {

	public static final String BROWSE_OPTIONS = "browseOptions";
	public static final String FILTER_LAYOUT = "filterLayout";

	//Filters
	private boolean mIsFiterActive;


	/**
	 * A date or location counts as absent when it is null or "", as TextUtils.isEmpty checks.
	 */
	private String mLocation, mStartDate, mEndDate;
	private boolean mIsFilterLayout;
	private int [] mMinorCatIds;


	/**
	 * No constructor sets this or the GMT dates, so they stay false and null until their setters
	 * run; toString leaves them out.
	 */
	private boolean mIsSingleDateSelected;

	private Date mGMTStartDate, mGMTEndDate;



	@Override
	public String toString(){
		return String.format("StartDate: %s, EndDate %s, Location: %s, isFilterLayout: %b, isFilterActive: %b",
				mStartDate, mEndDate, mLocation, mIsFilterLayout, mIsFiterActive);
	}

	/**
	 * Gives no dates, no categories and an inactive filter.
	 */
	public BrowseOptions( boolean isFilter, String location ){
		this( new int[]{}, null, null, location, isFilter, false );
	}

	public BrowseOptions( String startDate, String endDate, String location, boolean filterActive ){
		// Always a filter layout with no categories.
		this( new int[]{}, startDate, endDate, location, true, filterActive );
	}

	public BrowseOptions(int [] minorCatIds, String startDate, String endDate, String location,
						 boolean isFilterLayout, boolean isFilterActive ){
		mMinorCatIds = minorCatIds;
		mStartDate = startDate;
		mEndDate = endDate;
		mLocation = location;
		mIsFilterLayout = isFilterLayout;
		mIsFiterActive = isFilterActive;
	}

	/**
	 * True only when both dates are null or empty; one set date makes it false.
	 */
	public boolean areDatesEmpty() {
		return isStartDateEmpty() && isEndDateEmpty();
	}

	public boolean isStartDateEmpty(){
		return TextUtils.isEmpty( mStartDate );
	}

	public boolean isEndDateEmpty(){
		return TextUtils.isEmpty( mEndDate );
	}

	public int [] getMinorCatIds(){
		// Returns the array itself, so changes a caller makes to it change this object.
		return mMinorCatIds;
	}

	public String getStartDate() { 
		return mStartDate;
	}

	public String getEndDate() {
		return mEndDate;
	}

	public String getLocation(){
		return mLocation;
	}

	public boolean isFilterLayout() { 
		return mIsFilterLayout; 
	}

	public boolean isFilterActive(){
		return mIsFiterActive;
	}

	public boolean isIsSingleDateSelected() {
		return mIsSingleDateSelected;
	}

	public Date getmGMTStartDate() {
		return mGMTStartDate;
	}

	public Date getmGMTEndDate() {
		return mGMTEndDate;
	}

	public void setMinorCatIds(int[] minorCatIds) { 
		mMinorCatIds = minorCatIds;
	}

	public void setStartDate( String startDate ) {
		mStartDate = startDate;
	}

	public void setEndDate( String endDate ) {
		mEndDate = endDate; 
	}

	public void setDates(String startDate, String endDate ){
		mStartDate = startDate;
		mEndDate = endDate;
	}

	public void setLocation( String location ){
		mLocation = location;
	}

	public void setFilterLayout(boolean isFilterLayout) { 
		mIsFilterLayout = isFilterLayout; 
	}

	public void setFilterActive(boolean isFilterActive){
		mIsFiterActive = isFilterActive;
	}

	public void setIsSingleDateSelected(boolean isSingleDateSelected) {
		mIsSingleDateSelected = isSingleDateSelected;
	}

	public void setGMTStartDate(Date startDate) {
		mGMTStartDate = startDate;
	}

	public void setGMTEndDate(Date endDate) {
		mGMTEndDate = endDate;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the reads in BrowseOptions(Parcel): ids, start, end, location, three
		// flags, then the two dates.
		dest.writeIntArray( this.mMinorCatIds );
		dest.writeString( this.mStartDate );
		dest.writeString( this.mEndDate );
		dest.writeString( this.mLocation );
		// Booleans are written as byte 1 or 0 and read back as true for any value other than 0.
		dest.writeByte((byte) ( mIsFilterLayout ? 1 : 0 ));
		dest.writeByte((byte) ( mIsFiterActive ? 1 : 0 ));

		dest.writeByte( ( byte ) ( mIsSingleDateSelected ? 1 : 0 ));

		// Date is Serializable, so the GMT dates are written as serialized objects.
		dest.writeSerializable( this.mGMTStartDate);
		dest.writeSerializable(this.mGMTEndDate);
	}

	private BrowseOptions(Parcel in) {
		this.mMinorCatIds = in.createIntArray();
		this.mStartDate = in.readString();
		this.mEndDate = in.readString();
		this.mLocation = in.readString();
		this.mIsFilterLayout = in.readByte() != 0;
		this.mIsFiterActive = in.readByte() != 0;

		this.mIsSingleDateSelected = in.readByte() != 0;

		this.mGMTStartDate = ( Date ) in.readSerializable();
		this.mGMTEndDate = ( Date ) in.readSerializable();
	}

	/**
	 * Android looks up this CREATOR field to rebuild the object from a Parcel.
	 */
	public static final Creator<BrowseOptions> CREATOR = new Creator<BrowseOptions>() {
		public BrowseOptions createFromParcel(Parcel source) {
			return new BrowseOptions(source);
		}

		public BrowseOptions[] newArray(int size) {
			// Returns an array of the given size with every slot null.
			return new BrowseOptions[size];
		}
	};
}
